/*
 * Holds the LiveData of the latest next-page request. Each load replaces it with a new one from
 * the repository, so getResult is null before the first load and observers must attach after load.
 */
package com.caltelix.himalayatv.modules.main.viewmore;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.channel2.ChannelGroup;

public class ViewMoreViewModel extends androidx.lifecycle.AndroidViewModel {
    private LiveData<ChannelGroup> result;

    public ViewMoreViewModel(Application application) {
        super(application);
    }

    public void load(String nextUrl) {
        result = ViewMoreRepository.getInstance().loadViewMore(nextUrl);
    }

    /** Same as load(String). */
    public void loadNextPage(String nextUrl) {
        load(nextUrl);
    }

    public LiveData<ChannelGroup> getResult() {
        return result;
    }
}
