package com.caltelix.himalayatv.modules.payment.rechargecard;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi.ScratchCardCallback;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi.ScratchCardResultListener;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.BalanceResponse;
import com.caltelix.himalayatv.subscription2.MessageResponse2;

import d.b.d.e_2;

import e.a.i_2;

import j.r;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import k.a.a_2;

/**
 * Sends the recharge request and reports every outcome through exactly one listener call: success,
 * failure, or error with text.
 */
public class RechargeCardInteractorImpl implements ScratchCardCallback {
    final String tag = RechargeCardInteractorImpl.class.getSimpleName();

    ScratchCardResultListener callback;

    public RechargeCardInteractorImpl(ScratchCardResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void fetchRechargeCardData(String authToken, String pinNumber, String platform) {
        Log.d(tag, "getRechargeCardData: ");
        ApiServiceFactory.createV5().a(ScratchCardApi.class)
                .fetchRechargeCardData(authToken,pinNumber,platform)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(5L)
                .a(new i_2<r<BalanceResponse>>() {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<BalanceResponse> response) {
                        e_2 gson = new e_2();
                        int code = response.b();
                        // Only code 200 reaches onRechargeCardSuccess. The body goes to the
                        // listener without any null check.
                        if (code == 200) {// ok response
                            a_2.a("onResponse: 200,", new Object[0]);
                            BalanceResponse balanceResponse = response.a();
                            callback.onRechargeCardSuccess(balanceResponse);
                        }
                        else if(code == 404){
                            a_2.a("onResponse: 404,", new Object[0]);
                            try {
                                MessageResponse2 messageResponse2 = gson.a(response.c().p(), MessageResponse2.class);
                                callback.onRechargeCardFailure(messageResponse2);
                                return;
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            callback.onRechargeCardError("Error: Internal server error");
                        }
                        else if (code >= 401 && code <= 403 || code == 422 || code == 500) {
                            a_2.a("onResponse: 400-500,", new Object[0]);
                            try {
                                ApiError apiError = gson.a(response.c().p(), ApiError.class);
                                callback.onRechargeCardError(apiError.getMessage());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.onRechargeCardError("Error: Internal server error");
                        }
                        else if (code == 503) {
                            a_2.a("onResponse: 503,", new Object[0]);
                            callback.onRechargeCardError("Error: Internal server error");
                        }
                        else {
                            a_2.a("onResponse: other", new Object[0]);
                            callback.onRechargeCardError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void a(Throwable t) {
                        if (t instanceof j.i_2) {
                            callback.onRechargeCardError("No Internet Connection.");
                        }else if (t instanceof UnknownHostException) {
                            callback.onRechargeCardError("Couldn't connect to server.");
                        }
                        else if (t instanceof SocketTimeoutException) {
                            callback.onRechargeCardError("Connection timed out.");
                        }
                        else if (t instanceof ConnectException) {
                            callback.onRechargeCardError("Couldn't connect to server. Please check your network connection.");
                        } else {
                            callback.onRechargeCardError("Internal Server Error.");
                        }
                    }

                    @Override
                    public void a() {

                    }
                });
    }
}
