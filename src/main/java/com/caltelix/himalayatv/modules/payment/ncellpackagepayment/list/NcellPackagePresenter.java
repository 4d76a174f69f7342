/*
 * Passes a package request from the activity to NcellPackageRepository and routes the repository's
 * data or error message back to the activity's showPackages or showError.
 */
package com.caltelix.himalayatv.modules.payment.ncellpackagepayment.list;

import com.caltelix.himalayatv.ui.subscription.ncell.NcellApi;
import com.caltelix.himalayatv.subscription2.PackageListResponse;

public class NcellPackagePresenter implements NcellApi.NcellSubscriptionMarker,
        NcellApi.NcellSubscriptionView {

    NcellApi.NcellSubscriptionListener view;
    NcellApi.NcellErrorListener repository;

    NcellPackagePresenter (NcellApi.NcellSubscriptionListener context) {
        view = context;
        // The repository gets this presenter as its callback, so each presenter owns exactly one
        // repository.
        repository = new NcellPackageRepository(this);

    }

    @Override
    public void onPackagesLoaded (PackageListResponse packageData) {
        view.showPackages(packageData);
    }

    public void fetchPackages(String token) {
        repository.fetchPackages(token);
    }

    @Override
    public void onError (String error) {
        view.showError(error);
    }


}
