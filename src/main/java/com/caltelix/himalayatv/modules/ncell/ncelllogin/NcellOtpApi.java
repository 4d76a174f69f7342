/*
 * Retrofit declarations for the operator flow: requesting an OTP for Smartcell or Ncell with a
 * JSON body, listing Ncell channel packages, and buying a package with form fields. Each call
 * returns an RxJava Observable of the raw Response, so non-2xx statuses reach onNext with their
 * error bodies instead of failing the stream.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin;

import com.caltelix.himalayatv.model.response.ApiResponse;
import com.caltelix.himalayatv.model.response.Feedback;
import com.caltelix.himalayatv.subscription.ApiResult;
import com.caltelix.himalayatv.subscription.ChannelPackageResponse;
import com.caltelix.himalayatv.subscription.MessageCallback;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import retrofit2.Response;

public interface NcellOtpApi {

    @Headers("Content-Type:application/json")
    @POST("otp/smartcell")
    Observable<Response<ApiResponse>> requestSmartcellOtp(@retrofit2.http.Body Feedback feedback);

    @Headers("Content-Type:application/json")
    @POST("otp/ncell")
    Observable<Response<ApiResult>> requestNcellOtp(@retrofit2.http.Body MessageCallback messageCallback);

    /**
     * The Authorization value is sent exactly as passed, so the caller supplies any scheme prefix
     * with the token.
     */
    @Headers("Content-Type:application/json")
    @retrofit2.http.GET("packages/ncell")
    Observable<Response<ChannelPackageResponse>> fetchNcellPackages(@Header("Authorization") String authorization);

    @FormUrlEncoded
    @POST("purchase/channel/package/ncell")
    Observable<Response<PackageSuccessResponse>> purchaseNcellPackage(@Header("Authorization") String authorization,
                                                         @retrofit2.http.Field("channelPackageId") int channelPackageId,
                                                         @retrofit2.http.Field("time_span") String timeSpan,
                                                         @retrofit2.http.Field("duration") String duration,
                                                         @retrofit2.http.Field("code") String code,
                                                         @retrofit2.http.Field("is_subscribed") String isSubscribed,
                                                         @retrofit2.http.Field("phone") String phone);

}
