package com.caltelix.himalayatv.features.subscription.packagepurchase.impl;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;

import d.b.d.e_2;

import e.a.i_2;
import e.a.n.b_2;

import j.r;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Sends a channel package purchase request and reports each outcome to the view given at
 * construction, either through showPurchaseData or through showError.
 */
public class ChannelPurchaseFetcher implements MoviePackageApi.MoviePurchaseCallback {
    final String tag = ChannelPurchaseFetcher.class.getSimpleName();
    MoviePackageApi.MoviePurchaseView view;

    public ChannelPurchaseFetcher(MoviePackageApi.MoviePurchaseView view) {
        this.view = view;
    }

    /**
     * requestTag is not sent to the server. It is only handed back unchanged with a successful
     * result, so callers can match the result to their request.
     */
    @Override
    public void fetchChannelPackagePurchase(String authorization, String channelPackageId, String duration, String timeSpan, final String requestTag, final String type){
        Log.d(tag, "getChannelPackagePurchaseData: ");
        ApiServiceFactory.createV3().a(MoviePackageApi.class).getChannelPackagePurchase(authorization, channelPackageId, duration, timeSpan, type)
                .b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a()).c(e.a.s.b_2.a())
                .a(new i_2<r<SubscriptionStatus>>() {
                    @Override
                    public void a(b_2 disposable) {

                    }

                    @Override
                    public void a(r<SubscriptionStatus> rResponse) {
                        e_2 gson = new e_2();
                        // Only a value of 200 from b() counts as success; every other value ends
                        // in showError.
                        if (rResponse.b() == 200) {
                            SubscriptionStatus subscriptionStatus = rResponse.a();
                            view.showPurchaseData(subscriptionStatus, requestTag);
                        } else if (rResponse.b() >= 401 && rResponse.b() <= 404 || rResponse.b() == 422 || rResponse.b() == 500) {
                            // Values 401 to 404, 422 and 500 take their message from the server's
                            // reply. Here 500 is grouped with these, not with 503.
                            k.a.a_2.a("onResponse: 400-500,", new Object[0]);
                            // The error body carries the server's message as JSON
                            String error = null;
                            try {
                                error = rResponse.c().p();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ApiError apiError = gson.a(error, ApiError.class);

                            view.showError(apiError.getError());

                        } else if (rResponse.b() == 503) {
                            // 503, and any value not listed above, get fixed texts instead of the
                            // server's message.
                            k.a.a_2.a("onResponse: 503,", new Object[0]);
                            view.showError("Error: Internal server error");
                        } else {
                            k.a.a_2.a("onResponse: other", new Object[0]);
                            view.showError("Error: Data could not be fetched");
                        }

                    }

                    @Override
                    public void a(Throwable e) {
                        // Checked in order and the first matching type wins. A failure of any
                        // other type gets the generic message.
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
