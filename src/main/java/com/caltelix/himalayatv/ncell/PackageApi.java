/*
 * Retrofit declarations for two authorized calls: a GET that lists channel packages and a
 * form-encoded POST that buys one. Both emit the raw Response in an Observable, so non-2xx replies
 * arrive as values rather than as errors.
 */
package com.caltelix.himalayatv.ncell;

import com.caltelix.himalayatv.subscription.ChannelPackageResponse;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PackageApi {

    @GET("packages/smartcell")
    Observable<Response<ChannelPackageResponse>> fetchPackages(
            @Header("Authorization") String authHeader
    );

    @FormUrlEncoded
    @POST("purchase/channel/package/smartcell")
    Observable<Response<PackageSuccessResponse>> purchasePackage(
            @Header("Authorization") String authHeader,
            @retrofit2.http.Field("channelPackageId") int idOfChannelPackage,
            @retrofit2.http.Field("timeSpan") String timeSpan,
            @retrofit2.http.Field("duration") String cost,
            @retrofit2.http.Field("code") String mobileNo,
            @retrofit2.http.Field("is_subscribed") String otp,
            @retrofit2.http.Field("phone") String imei);
}
