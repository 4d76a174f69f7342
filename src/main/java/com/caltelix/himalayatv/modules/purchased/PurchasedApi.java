/*
 * Declares the Retrofit call that fetches the purchase catalog, and the callback contracts that
 * link the screen, the presenter and the request. A loader takes a token, a result listener
 * receives either the catalog or an error message, and a view shows whichever arrives.
 */
package com.caltelix.himalayatv.modules.purchased;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

import com.caltelix.himalayatv.model.purchase.PackageCatalog;

public interface PurchasedApi {
    interface PurchasedMarker{

    }
    /**
     * The Authorization value is sent exactly as passed, so the caller must already include the
     * "Bearer " prefix.
     */
    @GET("purchases/list")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<PackageCatalog>> fetchPurchases(
            @Header("Authorization") String t);

    interface PurchasedView{
        void onSuccess(PackageCatalog result);
        void onError(String errorMessage);

    }

    interface PurchasedResultListener{
        void onSuccess(PackageCatalog result);
        void onError(String errorMessage);
    }

    interface PurchasedLoader{
        void load(String token);
    }
}
