/*
 * Declares Retrofit POST endpoints for two OTP-confirmed purchases: a channel package bought
 * directly, and a wallet payment of an amount. In each one, a call to an otp path takes the cell
 * phone and returns a PaymentRequest. A second call to the matching payment path then sends the
 * OTP along with a transaction id. Every argument travels as a query parameter, and none goes in a
 * request body.
 */
package com.caltelix.himalayatv.ui.subscription;

import com.caltelix.himalayatv.model.payment.PaymentRequest;
import com.caltelix.himalayatv.model.payment.WalletBalance;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;

import io.reactivex.Observable;

import retrofit2.http.POST;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface PackagePurchaseApi {

    @POST("prabhu/direct_purchase/pack_channel/otp")
    Observable<Response<PaymentRequest>> requestChannelOtp(
            @Header("authorization") String authorization,
            @Query("cellPhone") String cellPhone,
            @Query("channelPackageId") int channelPackageId,
            @Query("timeSpan") String timeSpan,
            @Query("duration") int duration
    );

    /**
     * Takes the same package fields as requestChannelOtp but in a different order, with cellPhone
     * moved near the end. Callers cannot reuse the OTP call's argument order.
     */
    @POST("prabhu/direct_purchase/pack_channel/payment")
    Observable<Response<SubscriptionStatus>> payChannelPackage(
            @Header("Authorization") String authorization,
            @Query("channelPackageId") int channelPackageId,
            @Query("duration") int duration,
            @Query("timeSpan") String timeSpan,
            @Query("cellPhone") String cellPhone,
            @Query("otp") String otp,
            @Query("transactionId") String transactionId
    );


    @POST("prabhu-pay/otp")
    Observable<Response<PaymentRequest>> requestPaymentOtp(
            @Header("authorization") String authorization,
            @Query("cellPhone") String cellPhone,
            @Query("amount") String amount
    );

    @POST("prabhu-pay/payment")
    Observable<Response<WalletBalance>> confirmPayment(
            @Header("authorization") String authorization,
            @Query("cellPhone") String cellPhone,
            @Query("transactionId") String transactionId,
            @Query("otp") String otp
    );
}
