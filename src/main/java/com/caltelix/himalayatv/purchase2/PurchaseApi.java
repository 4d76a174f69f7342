/*
 * Retrofit interface for two POST endpoints that send every argument as a URL query parameter,
 * with no request body. sendOtp asks for a code for a package, and purchasePackage also sends an
 * Authorization header and the entered code. Both return an Observable of Response, so callers can
 * read the HTTP status and headers, not just the parsed body.
 */
package com.caltelix.himalayatv.purchase2;

import com.caltelix.himalayatv.payment.TransactionInfo;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PurchaseApi {

    @POST("ntc/purchase/otp")
    Observable<Response<TransactionInfo>> sendOtp(@retrofit2.http.Query("phone") String phone, @retrofit2.http.Query("package_id") int package_id, @retrofit2.http.Query("time_span") String timeSpan, @retrofit2.http.Query("type") String type);

    @POST("purchase/channel/package/ntc")
    Observable<Response<PackageSuccessResponse>> purchasePackage(@Header("Authorization") String header, @retrofit2.http.Query("package_id") int package_id, @retrofit2.http.Query("time_span") String timespan, @retrofit2.http.Query("duration") String duration, @retrofit2.http.Query("code") String code, @retrofit2.http.Query("is_subscribed") String subscribed, @retrofit2.http.Query("phone") String phone, @retrofit2.http.Query("transaction_id") String transaction_id, @retrofit2.http.Query("type") String purchase_type);
}
