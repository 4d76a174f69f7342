package com.caltelix.himalayatv.ncell;

import com.caltelix.himalayatv.subscription.ChannelPackageResponse;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

import e.a.g_2;

import j.r;
import j.w.e_2;
import j.w.f_2;
import j.w.i_2;
import j.w.m;

public interface PackageApi {

    @f_2("packages/smartcell")
    g_2<r<ChannelPackageResponse>> fetchPackages(
            @i_2("Authorization") String authHeader
    );

    /**
     * Parameter names differ from the field names sent: cost goes as duration, mobileNo as code,
     * otp as is_subscribed and imei as phone.
     */
    @e_2
    @m("purchase/channel/package/smartcell")
    g_2<r<PackageSuccessResponse>> purchaseSmartcellPackage(
            @i_2("Authorization") String authHeader,
            @j.w.c_2("channelPackageId") int idOfChannelPackage,
            @j.w.c_2("timeSpan") String timeSpan,
            @j.w.c_2("duration") String cost,
            @j.w.c_2("code") String mobileNo,
            @j.w.c_2("is_subscribed") String otp,
            @j.w.c_2("phone") String imei);
}
