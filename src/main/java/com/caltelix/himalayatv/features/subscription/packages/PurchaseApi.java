package com.caltelix.himalayatv.features.subscription.packages;

import com.caltelix.himalayatv.subscription2.ChannelPackageInfo;
import com.caltelix.himalayatv.subscription2.PurchaseStatus;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * Request declarations for package lists and premium package purchases, together with the view and
 * presenter contracts that use them.
 */
public interface PurchaseApi {

    @GET("packages")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<ChannelPackageInfo>> getPackages(@Header("Authorization") String auth,
                                           @retrofit2.http.Query("groupId") String packageGroupId,
                                           @retrofit2.http.Query("channels") boolean isWithChannel,
                                           @retrofit2.http.Query("only") String channelType,
                                           @retrofit2.http.Query("premium") boolean isPremium);

    /**
     * PackagePremiumPurchaseFetcher passes its values in this order: authorization, package id,
     * duration, time span, type.
     */
    @GET("purchase/channelPackage")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<PurchaseStatus>> getChannelPackagePurchase(@Header("Authorization") String authorization,
                                                     @retrofit2.http.Query("channelPackageId") String channelPackageId,
                                                     @retrofit2.http.Query("duration") String duration,
                                                     @retrofit2.http.Query("timeSpan") String timeSpanName,
                                                     @retrofit2.http.Query("type") String type);

    interface PackagesView {
        void showPackages(ChannelPackageInfo info);

        void showError(String error);
    }

    /**
     * Declares no methods; PackagePremiumPresenter below is the same.
     */
    interface PackagesPresenter {
    }

    interface PackagesRequester {
        void requestPackages(String auth, String packageGroupId, boolean isWithChannel, String channelType, boolean isPremium);
    }

    /**
     * Its error method is named showError3, so it has a different signature from
     * PackagesView.showError.
     */
    interface PackagesPresenterView {
        void showPackages(ChannelPackageInfo info);
        void showError3(String error);
    }

    interface PackagePremiumRequester {
        void fetchPackagePremiumPurchase(String authorization, String channelPackageId, String duration, String timeSpan, String type);
    }

    /**
     * The fetcher calls showPremiumPurchaseData with the request's type as the second argument.
     */
    interface PackagePremiumPresenterView {
        void showPremiumPurchaseData(PurchaseStatus status, String type);
        void showError(String error);
    }

    /**
     * PackagePremiumPurchasePresenter forwards to this; the second argument still holds the type
     * value.
     */
    interface PackagePremiumView {
        void showPremiumPurchaseData(PurchaseStatus status, String requestTag);
        void showError(String error);
    }

    interface PackagePremiumPresenter {}

}
