/*
 * Relays premium purchases: fetchPackagePremiumPurchase goes to a PackagePremiumPurchaseFetcher.
 * Its results come back through the PackagePremiumPresenterView methods here and pass to the
 * PackagePremiumView unchanged.
 */
package com.caltelix.himalayatv.features.subscription.packages.impl;

import com.caltelix.himalayatv.features.subscription.packages.PurchaseApi;
import com.caltelix.himalayatv.subscription2.PurchaseStatus;

public class PackagePremiumPurchasePresenter implements PurchaseApi.PackagePremiumPresenter, PurchaseApi.PackagePremiumPresenterView {
    PurchaseApi.PackagePremiumView view;
    PurchaseApi.PackagePremiumRequester fetcher;

    public PackagePremiumPurchasePresenter(PurchaseApi.PackagePremiumView view) {
       this.view = view;
       // Passing this makes the presenter the fetcher's receiver, so showPremiumPurchaseData and
       // showError below are where the results arrive.
       this.fetcher = new PackagePremiumPurchaseFetcher(this);
    }

    @Override
    public void showPremiumPurchaseData(PurchaseStatus status, String requestTag) {
        view.showPremiumPurchaseData(status,requestTag);

    }


    public void fetchPackagePremiumPurchase(String authorization, String channelPackageId, String duration, String timeSpan, String type) {
        fetcher.fetchPackagePremiumPurchase(authorization, channelPackageId,  duration, timeSpan, type);
    }

    @Override
    public void showError(String error) {

        view.showError(error);

    }
}
