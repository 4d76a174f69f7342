/*
 * Lets a screen request the channel package list through ApiRepository and observe it. getContent
 * returns null until fetchContent has run, and each fetch replaces the LiveData, so observers must
 * attach again after a new fetch.
 */
package com.caltelix.himalayatv.data.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.subscription.ChannelPackageResponse;

public class ContentViewModel extends AndroidViewModel {

    private LiveData<ChannelPackageResponse> content;

    public ContentViewModel(Application application) {
        super(application);
    }

    public void fetchContent(String token) {
        content = ApiRepository.getInstance().fetchContent(token);
    }

    public LiveData<ChannelPackageResponse> getContent() {
        return content;
    }
}
