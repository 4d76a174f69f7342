/*
 * Declares the two form-encoded Retrofit posts for coupons. Each is authorised by a bearer header
 * and wraps its body in Response, so HTTP errors arrive as values.
 */
package com.caltelix.himalayatv.modules.coupon;

import com.caltelix.himalayatv.promo.PriceDetail;
import com.caltelix.himalayatv.promo.PromoResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface CouponApi {
    /**
     * The campaign redeem call, which the note on redeem below calls redeemCampaign.
     */
    @FormUrlEncoded
    @POST("coupons/redeem/campaign")
    Observable<Response<PromoResponse>> verifyCoupon(@Header("Authorization") String bearerToken, @Field("coupon") String coupon);


    /**
     * Redeems a coupon against a package, sending its id, a type and a subscribe flag as text.
     */
    @FormUrlEncoded
    @POST("coupons/redeem/package")
    Observable<Response<PriceDetail>> redeem(@Header("Authorization") String bearerToken, @Field("coupon") String coupon, @Field("package_id") int id, @Field("type") String type, @Field("is_subscribe") String s);


}
