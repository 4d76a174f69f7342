/*
 * Declares the two Ncell requests: listing subscriptions, and purchasing one by its
 * subscriptionId. Both send the X-Requested-With header. The nested interfaces form the result
 * path: a callback starts a request, the presenter reports to a view, and the class implementing
 * that view passes results on to a listener. NcellPurchaseRepository does this with the purchase
 * set.
 */
package com.caltelix.himalayatv.ui.subscription.ncell;

import com.caltelix.himalayatv.subscription2.MessageResponse;
import com.caltelix.himalayatv.subscription2.PackageListResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface NcellApi {
    @GET("ncell/subscription")
    @Headers({"X-Requested-With:XMLHttpRequest"})
    Observable<Response<PackageListResponse>> getSubscription(@Header("Authorization") String authorization);

    @GET("ncell/purchase")
    @Headers({"X-Requested-With:XMLHttpRequest"})
    Observable<Response<MessageResponse>> getPurchase(
            @Header("Authorization") String authorization,
            @Query("subscriptionId")
                    int subscriptionID
    );

    /**
     * Starts the subscription-list request, given only the authorization header value.
     */
    interface NcellErrorListener {
        void fetchPackages(String authorization);
    }

    interface NcellPurchaseCallback {
        void fetchNcellPurchase(String authorization, int subscriptionID);
    }

    interface NcellSubscriptionListener {
        void showPackages(PackageListResponse packageListResponse);

        void showError(String errorMessage);
    }

    interface NcellSubscriptionView {
        void onPackagesLoaded(PackageListResponse packageListResponse);

        void onError(String errorMessage);
    }

    /**
     * Has no methods; it only tags an implementing class.
     */
    interface NcellSubscriptionMarker {
    }

    interface NcellPurchaseListener {
        void onSuccess(MessageResponse messageResponse);

        void onError(String errorMessage);
    }

    interface NcellPurchaseView {
        void onSuccess(MessageResponse messageResponse);

        void onError(String errorMessage);
    }

    interface NcellPurchaseMarker {
    }
}
