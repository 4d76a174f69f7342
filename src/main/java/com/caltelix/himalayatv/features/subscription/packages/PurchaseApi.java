/*
 * Declares two request methods and the callback interfaces that tie the premium-purchase fetcher,
 * presenter and view together. The fetcher implements PackagePremiumRequester and reports to a
 * PackagePremiumPresenterView, which the presenter implements in order to forward into a
 * PackagePremiumView.
 */
package com.caltelix.himalayatv.features.subscription.packages;

import com.caltelix.himalayatv.subscription2.ChannelPackageInfo;
import com.caltelix.himalayatv.subscription2.PurchaseStatus;

import e.a.g_2;

import j.r;
import j.w.f_2;
import j.w.i_2;
import j.w.j_2;

public interface PurchaseApi {

    /**
     * Argument names differ from their tags: packageGroupId goes as groupId, isWithChannel as
     * channels, channelType as only and isPremium as premium.
     */
    @f_2("packages")
    @j_2("X-Requested-With:XMLHttpRequest")
    g_2<r<ChannelPackageInfo>> getPackages(@i_2("Authorization") String auth,
                                           @j.w.r("groupId") String packageGroupId,
                                           @j.w.r("channels") boolean isWithChannel,
                                           @j.w.r("only") String channelType,
                                           @j.w.r("premium") boolean isPremium);

    /**
     * timeSpanName is tagged timeSpan, and the five arguments keep the order of
     * fetchPackagePremiumPurchase.
     */
    @f_2("purchase/channelPackage")
    @j_2("X-Requested-With:XMLHttpRequest")
    g_2<r<PurchaseStatus>> getChannelPackagePurchase(@i_2("Authorization") String authorization,
                                                     @j.w.r("channelPackageId") String channelPackageId,
                                                     @j.w.r("duration") String duration,
                                                     @j.w.r("timeSpan") String timeSpanName,
                                                     @j.w.r("type") String type);

    interface PackagesView {
        void showPackages(ChannelPackageInfo info);

        void showError(String error);
    }

    /**
     * Declares no methods, and the same holds for PackagePremiumPresenter below.
     */
    interface PackagesPresenter {
    }

    interface PackagesRequester {
        void requestPackages(String auth, String packageGroupId, boolean isWithChannel, String channelType, boolean isPremium);
    }

    interface PackagesPresenterView {
        void showPackages(ChannelPackageInfo info);
        void showError3(String error);
    }

    interface PackagePremiumRequester {
        void fetchPackagePremiumPurchase(String authorization, String channelPackageId, String duration, String timeSpan, String type);
    }

    /**
     * Its second parameter is named type, while PackagePremiumView names the same value
     * requestTag. The presenter passes it straight from one to the other.
     */
    interface PackagePremiumPresenterView {
        void showPremiumPurchaseData(PurchaseStatus status, String type);
        void showError(String error);
    }

    interface PackagePremiumView {
        void showPremiumPurchaseData(PurchaseStatus status, String requestTag);
        void showError(String error);
    }

    interface PackagePremiumPresenter {}

}
