package com.caltelix.himalayatv.modules.coupon;

import com.caltelix.himalayatv.promo.PriceDetail;
import com.caltelix.himalayatv.promo.PromoResponse;

import e.a.g_2;

import j.r;
import j.w.c_2;
import j.w.e_2;
import j.w.i_2;
import j.w.m;

/**
 * Both calls send the caller's token under "Authorization" and the code as a field named "coupon".
 */
public interface CouponApi {
    @e_2
    @m("coupons/redeem/campaign")
    g_2<r<PromoResponse>> redeemCampaign(@i_2("Authorization") String bearerToken, @c_2("coupon") String coupon);


    /**
     * Unlike redeemCampaign, this returns PriceDetail and also needs package_id, type and
     * is_subscribe.
     */
    @e_2
    @m("coupons/redeem/package")
    g_2<r<PriceDetail>> redeemPackage(@i_2("Authorization") String bearerToken, @c_2("coupon") String coupon, @c_2("package_id") int id, @c_2("type") String type, @c_2("is_subscribe") String s);


}
