/*
 * Sends a channel-package purchase through the MoviePackageApi service from
 * ApiServiceFactory.createV3() and reports the outcome to the MoviePurchaseView it was built with,
 * through showPurchaseData or showError. RxJava runs the request on the IO scheduler and delivers
 * its callbacks on the Android main thread, so the view can update the UI directly. Status codes
 * and thrown exceptions each map to a message, and only 401–404, 422 and 500 can show the server's
 * own text.
 */
package com.caltelix.himalayatv.features.subscription.packagepurchase.impl;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ChannelPurchaseFetcher implements MoviePackageApi.MoviePurchaseCallback {
    final String tag = ChannelPurchaseFetcher.class.getSimpleName();
    /**
     * ChannelPurchasePresenter passes itself here, and every outcome goes to this one receiver.
     */
    MoviePackageApi.MoviePurchaseView view;

    public ChannelPurchaseFetcher(MoviePackageApi.MoviePurchaseView view) {
        this.view = view;
    }

    @Override
    public void fetchChannelPackagePurchase(String authorization, String channelPackageId, String duration, String timeSpan, final String requestTag, final String type){
        Log.d(tag, "getChannelPackagePurchaseData: ");
        ApiServiceFactory.createV3().create(MoviePackageApi.class).purchaseChannelPackage(authorization, channelPackageId, duration, timeSpan, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<SubscriptionStatus>>() {
                    // The Disposable is not kept, so nothing in this class cancels a request once
                    // it has been sent.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<SubscriptionStatus> rResponse) {
                        Gson gson = new Gson();
                        // Only a value of 200 from code() counts as success; every other value ends
                        // in showError.
                        if (rResponse.code() == 200) {
                            SubscriptionStatus subscriptionStatus = rResponse.body();
                            // requestTag is not sent to the server; it is passed back unchanged
                            // beside the body.
                            view.showPurchaseData(subscriptionStatus, requestTag);
                        } else if (rResponse.code() >= 401 && rResponse.code() <= 404 || rResponse.code() == 422 || rResponse.code() == 500) {
                            // && binds tighter than ||, so this branch covers 401–404, 422 and
                            // 500. A 400 falls through to the last branch and gets the generic
                            // text.
                            timber.log.Timber.d("onResponse: 400-500,", new Object[0]);
                            // The error body carries the server's message as JSON
                            String error = null;
                            // A failed read leaves error null. Gson's fromJson returns null for a
                            // null or empty string, and a parse failure is caught, so all three
                            // cases reach the fallback message below.
                            try {
                                error = rResponse.errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ApiError apiError = null;
                            try {
                                apiError = gson.fromJson(error, ApiError.class);
                            } catch (com.google.gson.JsonParseException e) {
                                e.printStackTrace();
                            }

                            if (apiError != null) {
                                view.showError(apiError.getError());
                            } else {
                                view.showError("Error: Data could not be fetched");
                            }

                        } else if (rResponse.code() == 503) {
                            // Unlike 500, a 503 never reads the error body and always shows this
                            // fixed text.
                            timber.log.Timber.d("onResponse: 503,", new Object[0]);
                            view.showError("Error: Internal server error");
                        } else {
                            timber.log.Timber.d("onResponse: other", new Object[0]);
                            view.showError("Error: Data could not be fetched");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The first matching type wins. An HttpException gets the no-connection
                        // text, and any type not listed, such as another IOException, gets the
                        // server-error text.
                        if (e instanceof retrofit2.HttpException) {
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
                    public void onComplete() {

                    }
                });
    }

}
