package com.caltelix.himalayatv.modules.coupon.d;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.promo.PriceDetail;
import com.caltelix.himalayatv.modules.coupon.CouponApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import d.b.d.e_2;

import e.a.i_2;

import j.r;
import j.s;

import java.io.IOException;

public class RedeemRepository {
    private CouponApi apiService;
    final String tag = RedeemRepository.class.getSimpleName();

    private static RedeemRepository instance;

    private RedeemRepository() {

    }


    public static RedeemRepository getInstance() {
        if (instance == null) {
            instance = new RedeemRepository();
        }
        return instance;
    }


    /**
     * Each call returns a new LiveData. The outcome comes back through the price field: "200", the
     * client error code, or "SelfErrorCode" when the call threw.
     */
    public LiveData<PriceDetail> redeemCoupon(final String code, String userId, int groupId, String firebaseToken, String deviceType) {
        s retrofit = ApiServiceFactory.createV3();
        final q<PriceDetail> data = new q<>();
        apiService = retrofit.a(CouponApi.class);
        apiService.redeem(code, userId, groupId, firebaseToken, deviceType)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<PriceDetail>>() {
                    @Override
                    public void a(e.a.n.b_2 disposable) {

                    }

                    @Override
                    public void a(r<PriceDetail> response) {
                        // Stays null for codes other than 200, 401 to 404 and 422, and when the
                        // error body cannot be read. Null is then posted.
                        PriceDetail priceDetail = null;
                        e_2 gson = new e_2();

                        k.a.a_2.a("responsebody" + response.a(), new Object[0]);
                        Log.d(tag, "onNext: ");

                        if (response.b() == 200) {
                            priceDetail = response.a();
                            // The price is overwritten with the code as text, e.g. "200", so
                            // observers read the outcome here, not a price.
                            priceDetail.setPrice(String.valueOf(response.b()));
                        } else if (response.b() >= 401 && response.b() <= 404 || response.b() == 422) {
                            // Client errors come back as a JSON body of the same shape
                            try {
                                // If reading fails with IOException, the catch leaves priceDetail
                                // null.
                                priceDetail = gson.a(response.c().p(), PriceDetail.class);
                                priceDetail.setPrice(String.valueOf(response.b()));

                                priceDetail.setCouponCode(priceDetail.getCouponCode());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        data.b(priceDetail);
                    }

                    @Override
                    public void a(Throwable e1) {
                        PriceDetail priceDetail = new PriceDetail();
                        // "SelfErrorCode" keeps thrown failures apart from the numeric codes held
                        // in the same field.
                        priceDetail.setPrice("SelfErrorCode");

                        // The user-facing message travels in the coupon code field, so read it
                        // from there when price is "SelfErrorCode".
                        String errorMessage = new ErrorMessageMapper().errorMessageFor(e1);
                        priceDetail.setCouponCode(errorMessage);
                        data.b(priceDetail);
                    }

                    @Override
                    public void a() {

                    }
                });

        return data;
    }

}
