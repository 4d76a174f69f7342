/*
 * Declares the scratch-card redemption request and the interfaces that pass its result from the
 * caller back to the screen. The card number and device type go as query parameters of a GET, and
 * the reply is parsed into a BalanceResponse. Success, a server message and a plain error string
 * each reach the receiver through their own method.
 */
package com.caltelix.himalayatv.ui.subscription;

import com.caltelix.himalayatv.subscription2.BalanceResponse;
import com.caltelix.himalayatv.subscription2.MessageResponse2;

import io.reactivex.Observable;

import retrofit2.http.GET;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface ScratchCardApi {

    @GET("scratch-card")
    @Headers({"X-Requested-With:XMLHttpRequest"})
    Observable<Response<BalanceResponse>> redeemScratchCard(
            @Header("Authorization") String authorization,
            @Query("scratchCard")
                    String scratchCardNumber,
            @Query("deviceType")
                    String deviceType
    );

    /**
     * Has no methods, so implementing it only tags a class.
     */
    interface ScratchCardMarker {

    }

    interface ScratchCardCallback {
        void fetchRechargeCardData(String authorization, String scratchCardNumber, String deviceType);
    }

    /**
     * Both the view and the listener take balance results and message results through separate
     * methods, so an implementer must handle them separately.
     */
    interface ScratchCardView {
        void onRechargeCardSuccess(BalanceResponse subscriptionStatus);
        void onRechargeCardFailure(MessageResponse2 messageResponse2);
        void onRechargeCardError(String message);
    }

    interface ScratchCardResultListener {

        void onRechargeCardSuccess(BalanceResponse subscriptionStatus);
        void onRechargeCardFailure(MessageResponse2 messageResponse2);
        void onRechargeCardError(String message);
    }
}
