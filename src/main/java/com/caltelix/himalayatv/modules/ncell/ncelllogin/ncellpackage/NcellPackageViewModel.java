/*
 * Passes the purchase details straight to NcellPackageRepository.fetchPackageData and keeps the
 * LiveData it returns. Each loadPackageData call replaces that LiveData, so getPackageData is null
 * before the first call, and observers must re-attach to see later purchases.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;

import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

public class NcellPackageViewModel extends AndroidViewModel {

    private LiveData<PackageSuccessResponse> packageData;

    public NcellPackageViewModel(Application application) {
        super(application);
    }

    public void loadPackageData(String auth, int packageId, String dateTime, String serialNumber, String sessionId, String packageCode, String transactionId) {
        // Fetch contents from repository
        packageData = NcellPackageRepository.getInstance().fetchPackageData(auth, packageId, dateTime, serialNumber, sessionId, packageCode, transactionId);

    }

    public LiveData<PackageSuccessResponse> getPackageData() {
        return packageData;
    }
}
