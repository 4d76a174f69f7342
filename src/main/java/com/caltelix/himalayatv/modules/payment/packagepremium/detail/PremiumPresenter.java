/*
 * Connects a PurchaseApi.PackagesPresenterView to a PremiumDataLoader it creates.
 * loadPremiumPackage passes its arguments on unchanged, and replies come back through showPackages
 * or showError.
 */
package com.caltelix.himalayatv.modules.payment.packagepremium.detail;

import com.caltelix.himalayatv.features.subscription.packages.PurchaseApi;
import com.caltelix.himalayatv.subscription2.ChannelPackageInfo;

public class PremiumPresenter implements PurchaseApi.PackagesPresenter, PurchaseApi.PackagesView {
    PurchaseApi.PackagesPresenterView view;
    PurchaseApi.PackagesRequester loader;

    /**
     * Package-private, so only classes in this package can create it.
     */
    PremiumPresenter(PurchaseApi.PackagesPresenterView view) {
        this.view = view;
        loader = new PremiumDataLoader(this);
    }


    @Override
    public void showPackages(ChannelPackageInfo data) {
        view.showPackages(data);
    }

    public void loadPremiumPackage(String token, String subscription, boolean pageable, String platform, boolean detailView) {
        loader.requestPackages(token, subscription, pageable, platform, detailView);
    }


    @Override
    public void showError(String msg) {
        // Errors reach the view through showError3.
        view.showError3(msg);
    }
}
