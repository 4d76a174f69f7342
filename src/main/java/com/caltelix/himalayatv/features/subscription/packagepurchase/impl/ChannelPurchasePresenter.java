/*
 * Sits between a ChannelPurchaseView and a ChannelPurchaseFetcher. Calls are passed down to the
 * fetcher, and its results come back through this object's MoviePurchaseView methods and go up to
 * the view unchanged.
 */
package com.caltelix.himalayatv.features.subscription.packagepurchase.impl;

import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;

public class ChannelPurchasePresenter implements MoviePackageApi.MoviePurchaseMarker, MoviePackageApi.MoviePurchaseView {
    MoviePackageApi.ChannelPurchaseView view;
    MoviePackageApi.MoviePurchaseCallback fetcher;

    public ChannelPurchasePresenter(MoviePackageApi.ChannelPurchaseView view) {
        this.view = view;
        // Passing this makes the presenter the fetcher's receiver, so showPurchaseData and
        // showError below are where the results arrive.
        this.fetcher = new ChannelPurchaseFetcher(this);
    }

    @Override
    public void showPurchaseData(SubscriptionStatus status, String requestTag) {
        view.showPurchaseData(status, requestTag);
    }


    public void fetchChannelPackagePurchase(String authorization, String channelPackageId, String duration, String timeSpan, String requestTag, String type) {
        fetcher.fetchChannelPackagePurchase(authorization, channelPackageId, duration, timeSpan, requestTag, type);
    }

    /**
     * The premium screen's purchase (PackagePremiumPurchasePresenter, a second copy of this
     * presenter, stays out of the build): its last value comes back with the result; no coupon.
     */
    public void fetchPackagePremiumPurchase(String authorization, String channelPackageId, String duration, String timeSpan, String type) {
        // type fills the requestTag slot and null fills the type slot. A call with type "x" ends
        // in view.showPurchaseData(status, "x"), while the request itself carries a null type.
        fetchChannelPackagePurchase(authorization, channelPackageId, duration, timeSpan, type, null);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }
}
