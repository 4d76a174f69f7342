package com.caltelix.himalayatv.modules.ncell.ncelllogin;

import com.caltelix.himalayatv.model.response.ApiResponse;
import com.caltelix.himalayatv.model.response.Feedback;
import com.caltelix.himalayatv.subscription.ApiResult;
import com.caltelix.himalayatv.subscription.ChannelPackageResponse;
import com.caltelix.himalayatv.subscription.MessageCallback;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

import e.a.g_2;

import j.w.e_2;
import j.w.i_2;
import j.w.j_2;
import j.w.m;

import retrofit2.Response;

/**
 * Endpoints for requesting codes, listing packages and buying a package. Each call yields the
 * whole Response wrapper, not only the body, so callers can check status and error output.
 */
public interface NcellOtpApi {

    @j_2("Content-Type:application/json")
    @m("otp/smartcell")
    g_2<Response<ApiResponse>> requestSmartcellOtp(@j.w.a_2 Feedback feedback);

    @j_2("Content-Type:application/json")
    @m("otp/ncell")
    g_2<Response<ApiResult>> requestNcellOtp(@j.w.a_2 MessageCallback messageCallback);

    /**
     * The authorization value is supplied by the caller on every call; nothing here stores it.
     */
    @j_2("Content-Type:application/json")
    @j.w.f_2("packages/ncell")
    g_2<Response<ChannelPackageResponse>> fetchNcellPackages(@i_2("Authorization") String authorization);

    /**
     * Values are sent under the quoted names. Only channelPackageId is an int; the others,
     * including is_subscribed, are strings.
     */
    @e_2
    @m("purchase/channel/package/ncell")
    g_2<Response<PackageSuccessResponse>> purchaseNcellPackage(@i_2("Authorization") String authorization,
                                                         @j.w.c_2("channelPackageId") int channelPackageId,
                                                         @j.w.c_2("time_span") String timeSpan,
                                                         @j.w.c_2("duration") String duration,
                                                         @j.w.c_2("code") String code,
                                                         @j.w.c_2("is_subscribed") String isSubscribed,
                                                         @j.w.c_2("phone") String phone);

}
