/*
 * Holds the LiveData from the shared repository for the most recent content-usage request; each
 * call to requestContentUsage replaces the stored object.
 */
package com.caltelix.himalayatv.contentusage;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.parcel.ContentDataLegacy;
import com.caltelix.himalayatv.model.parcel.ContentResponse;

public class ContentUsageViewModel extends AndroidViewModel {

    private LiveData<ContentDataLegacy> usageResult;

    public ContentUsageViewModel(Application application) {
        super(application);
    }

    public void requestContentUsage(String authToken, ContentResponse request) {
        this.usageResult = ContentUsageRepository.getInstance().fetchContentUsage(authToken, request);
    }

    /**
     * Returns null until requestContentUsage has run, and a different object after each new
     * request, so observers should subscribe after requesting.
     */
    public LiveData<ContentDataLegacy> getUsageResult() {
        return usageResult;
    }
}
