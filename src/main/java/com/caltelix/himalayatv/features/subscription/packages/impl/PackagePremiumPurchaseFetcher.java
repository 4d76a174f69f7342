/*
 * Sends a premium channel-package purchase with getChannelPackagePurchase on the service from
 * ApiServiceFactory.createV3(), and reports the outcome to the PackagePremiumPresenterView it was
 * built with. The handler at the end of the chain branches on rResponse.b(). A value of 200 hands
 * rResponse.a() to showPremiumPurchaseData, and 401–404, 422 and 500 try to read the server's
 * error text. 503 and every other value give fixed messages. The Throwable overload picks its
 * message by the exception's type.
 */
package com.caltelix.himalayatv.features.subscription.packages.impl;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.features.subscription.packages.PurchaseApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.PurchaseStatus;

import d.b.d.e_2;

import e.a.i_2;
import e.a.n.b_2;

import j.r;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PackagePremiumPurchaseFetcher implements PurchaseApi.PackagePremiumRequester {
    final String tag = PackagePremiumPurchaseFetcher.class.getSimpleName();
    /**
     * PackagePremiumPurchasePresenter passes itself here, and each outcome goes to this one
     * receiver.
     */
    PurchaseApi.PackagePremiumPresenterView view;

    public PackagePremiumPurchaseFetcher(PurchaseApi.PackagePremiumPresenterView view) {
    this.view = view;
    }

    @Override
    public void fetchPackagePremiumPurchase(String authorization, String channelPackageId, String duration, String timeSpan, String type){
        Log.d(tag, "getPackagePremiumPurchaseData: ");

        ApiServiceFactory.createV3().a(PurchaseApi.class).getChannelPackagePurchase(authorization, channelPackageId, duration, timeSpan, type)
                .b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a()).c(e.a.s.b_2.a())
                .a(new i_2<r<PurchaseStatus>>() {
                    @Override
                    public void a(b_2 disposable) {

                    }

                    @Override
                    public void a(r <PurchaseStatus> rResponse) {
                        e_2 gson = new e_2();

                        if (rResponse.b() == 200) {
                            k.a.a_2.a("onResponse: 200,", new Object[0]);

                            PurchaseStatus purchaseStatus = rResponse.a();
                            // type is returned with the result and reaches the view as requestTag,
                            // so type "x" gives showPremiumPurchaseData(status, "x").
                            view.showPremiumPurchaseData(purchaseStatus,  type);
                        } else if (rResponse.b() >= 401 && rResponse.b() <= 404 || rResponse.b() == 422 || rResponse.b() == 500) {
                            // && binds before ||, so this branch takes 401–404, 422 and 500. A 400
                            // falls through to the last branch.
                            k.a.a_2.a("onResponse: 400-500,", new Object[0]);

                            // The error body carries the server's message as JSON
                            try {
                                // One catch covers every failure here, including a null apiError
                                // whose getError call throws a NullPointerException. Each failure
                                // ends with the server-error text rather than the generic fetch
                                // text.
                                ApiError apiError = gson.a(rResponse.c().p(), ApiError.class);
                                view.showError(apiError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("Error: Internal server error");
                            }

                        } else if (rResponse.b() == 503) {
                            k.a.a_2.a("onResponse: 503,", new Object[0]);

                            // A 503 skips the error body and always shows this fixed text.
                            view.showError("Error: Internal server error");
                        } else {
                            k.a.a_2.a("onResponse: other", new Object[0]);
                            view.showError("Error: Data could not be fetched");
                        }

                    }

                    @Override
                    public void a(Throwable e) {

                        // The first matching type wins, and anything not listed gets the
                        // server-error text.
                        if (e instanceof j.i_2) {
                            view.showError("No Internet Connection.");
                        } else if (e instanceof UnknownHostException) {
                            view.showError("Couldn't connect to server.");
                        } else if (e instanceof SocketTimeoutException) {
                            view.showError("Connection timed out.");
                        } else if (e instanceof ConnectException) {
                            view.showError("Couldn't connect to server. Please check your network connection.");
                        } else {
                            view.showError("Internal Server Error.");
                        }
                    }

                    @Override
                    public void a() {

                    }
                });
    }

}
