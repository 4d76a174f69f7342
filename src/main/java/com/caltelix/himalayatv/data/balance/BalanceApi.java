package com.caltelix.himalayatv.data.balance;

import com.caltelix.himalayatv.model.audio.Volume;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * Retrofit endpoint plus the listener, callback and loader contracts linking BalanceFetcher,
 * BalancePresenter and the view.
 */
public interface BalanceApi {

    // fetch balance api
    @GET("user_balance")
    @Headers("X-Requested-With:XMLHttpRequest")
    Observable<Response<Volume>> getUserBalance(@Header("Authorization") String token);

    // presenter marker
    interface BalanceMarker {

    }

    // receives the results passed on by the presenter
    interface BalanceListener {
        void onSuccess(Volume response);

        void onError(String errorMessage);
    }

    // receives the results of the loader
    interface BalanceCallback {
        void onSuccess(Volume response);

        void onError(String errorMessage);
    }

    // loader
    interface BalanceLoader {
        /**
         * Implemented by BalanceFetcher; results return through BalanceCallback.
         */
        void loadBalance(String token);
    }


}
