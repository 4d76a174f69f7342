/*
 * Wraps NcellPackageRepository.fetchChannelData for the package screen. Each loadChannelData call
 * swaps in a new LiveData, so getChannelData is null until the first load, and observers must
 * attach after loading.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;

import com.caltelix.himalayatv.subscription.ChannelPackageResponse;

public class NcellChannelViewModel extends AndroidViewModel {

    private LiveData<ChannelPackageResponse> channelData;

    public NcellChannelViewModel(Application application) {
        super(application);
    }

    public void loadChannelData(String auth) {
        // Fetch contents from repository
        channelData = NcellPackageRepository.getInstance().fetchChannelData(auth);

    }

    public LiveData<ChannelPackageResponse> getChannelData() {
        return channelData;
    }
}
