package com.caltelix.himalayatv.modules.coupon;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.promo.PromoResponse;

import d.b.d.e_2;

import e.a.i_2;

import j.r;
import j.s;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * One shared instance reached through getInstance. The only state it keeps between calls is the
 * last service built.
 */
public class CouponRepository {
    private CouponApi apiService;
    final String tag = CouponRepository.class.getSimpleName();

    private static CouponRepository instance;

    private CouponRepository() {

    }


    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static CouponRepository getInstance(){
        if (instance == null){
            instance = new CouponRepository();
        }
        return instance;
    }


    /**
     * Every call builds its service again and returns a new LiveData, so observers of an earlier
     * call never see this result. The caption carries the outcome: "200", the client error code,
     * or "SelfErrorCode" when the call threw.
     */
    public LiveData<PromoResponse> verifyCoupon(String code, String userId){
        s retrofit  = ApiServiceFactory.createV5();
        final q<PromoResponse> data = new q<>();
        apiService = retrofit.a(CouponApi.class);
        apiService.verifyCoupon(code, userId)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<PromoResponse>>() {
                    @Override
                    public void a(e.a.n.b_2 disposable) {

                    }

                    @Override
                    public void a(r<PromoResponse> response) {
                        PromoResponse promoResponse = null;
                        e_2 gson = new e_2();

                        k.a.a_2.a("responsebody" + response.a(), new Object[0]);
                        Log.d(tag, "onNext: ");

                        // Any code other than 200, 401 to 404 or 422 leaves promoResponse null,
                        // and null is posted.
                        if(response.b() == 200){
                            promoResponse = response.a();
                            // The code goes into the caption as text, e.g. "200", so observers
                            // tell success from failure by the caption.
                            promoResponse.setCaption(String.valueOf(response.b()));
                        } else if(response.b() >= 401 && response.b() <= 404 || response.b() == 422){
                            // Client errors carry their message in the "error" header
                            promoResponse = new PromoResponse();
                            promoResponse.setCaption(String.valueOf(response.b()));
                            promoResponse.setTitle(response.d().a("error"));
                        }

                        data.b(promoResponse);
                    }

                    @Override
                    public void a(Throwable e1) {
                        // "SelfErrorCode" marks failures that produced no server code, which keeps
                        // them apart from the numeric captions.
                        PromoResponse promoResponse = new PromoResponse();
                        promoResponse.setCaption("SelfErrorCode");

                        String errorMessage;

                        // Checked in order and the first match wins. Any other throwable reads as
                        // an internal server error.
                        if(e1 instanceof j.i_2){
                            errorMessage = "No Internet Connection.";
                        } else if(e1 instanceof UnknownHostException){
                            errorMessage = "Couldn't connect to server.";
                        } else if(e1 instanceof SocketTimeoutException){
                            errorMessage = "Connection timed out.";
                        } else if(e1 instanceof ConnectException){
                            errorMessage = "Couldn't connect to server. Please check your network connection.";
                        } else {
                            errorMessage = "Internal Server Error.";
                        }

                        promoResponse.setTitle(errorMessage);
                        data.b(promoResponse);
                    }

                    @Override
                    public void a() {

                    }
                });

        return data;
    }

}
