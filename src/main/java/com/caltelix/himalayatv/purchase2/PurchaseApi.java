package com.caltelix.himalayatv.purchase2;

import com.caltelix.himalayatv.payment.TransactionInfo;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

import e.a.g_2;

import j.r;
import j.w.i_2;
import j.w.m;

/**
 * Two-step purchase by phone: sendOtp returns transaction details, and purchasePackage then sends
 * that transaction id with the code.
 */
public interface PurchaseApi {

    @m("ntc/purchase/otp")
    g_2<r<TransactionInfo>> sendOtp(@j.w.r("phone") String phone, @j.w.r("package_id") int package_id, @j.w.r("time_span") String timeSpan, @j.w.r("type") String type);

    /**
     * Only this call carries the Authorization header.
     */
    @m("purchase/channel/package/ntc")
    g_2<r<PackageSuccessResponse>> purchasePackage(@i_2("Authorization") String header, @j.w.r("package_id") int package_id, @j.w.r("time_span") String timespan, @j.w.r("duration") String duration, @j.w.r("code") String code, @j.w.r("is_subscribed") String subscribed, @j.w.r("phone") String phone, @j.w.r("transaction_id") String transaction_id, @j.w.r("type") String purchase_type);
}
