package com.caltelix.himalayatv.features.subscription.packagepurchase.impl;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.DataResponse;

import d.b.d.e_2;

import e.a.i_2;
import e.a.n.b_2;

import j.r;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Sends a movie package purchase request and passes each outcome to the listener given at
 * construction.
 */
public class MoviePurchaseFetcher implements MoviePackageApi.ChannelPurchaseCallback {
    final String tag = MoviePurchaseFetcher.class.getSimpleName();
    MoviePackageApi.MoviePurchaseListener presenter;

    public MoviePurchaseFetcher(MoviePackageApi.MoviePurchaseListener presenter) {
        this.presenter = presenter;
    }

    /**
     * requestCode is not sent; it comes back only with a successful result. type is both sent and
     * returned as the second argument of showMoviePurchaseData.
     */
    @Override
    public void fetchMoviePackagePurchase(String authorization, String movieId, String channelPackageId, String timeSpan, String type, int requestCode){
        Log.d(tag, "getMoviePackagePurchaseData: ");

        ApiServiceFactory.createV4().a(MoviePackageApi.class).getMoviePackagePurchase(authorization,movieId,
                channelPackageId, timeSpan, type)
                .b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a()).c(e.a.s.b_2.a())
                .a(new i_2<r<DataResponse>>() {
                    @Override
                    public void a(b_2 disposable) {

                    }

                    @Override
                    public void a(r<DataResponse> rResponse) {
                        e_2 gson = new e_2();

                        // Only a value of 200 from b() counts as success.
                        if (rResponse.b() == 200) {
                            k.a.a_2.a("onResponse: 200,", new Object[0]);
                            DataResponse dataResponse = rResponse.a();
                            presenter.showMoviePurchaseData(dataResponse, type, requestCode);
                        } else if (rResponse.b() >= 401 && rResponse.b() <= 404 || rResponse.b() == 422) {
                            // Values 401 to 404 and 422 take the server's message. If reading or
                            // parsing the reply throws, a fixed message is shown instead. Unlike
                            // ChannelPurchaseFetcher, 500 is not parsed here.
                            k.a.a_2.a("onResponse: 400-500,", new Object[0]);
                            // The error body carries the server's message as JSON
                            try {
                                ApiError apiError = gson.a(rResponse.c().p(), ApiError.class);
                                presenter.showError(apiError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                presenter.showError("Error: Internal server error");
                            }

                        } else if (rResponse.b() == 503 || rResponse.b() == 500) {
                            // 500 and 503 share one fixed message.
                            k.a.a_2.a("onResponse: 503,", new Object[0]);

                            presenter.showError("Error: Internal server error");
                        } else {
                            k.a.a_2.a("onResponse: other,", new Object[0]);

                            presenter.showError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void a(Throwable e) {

                        // Checked in order and the first matching type wins. A failure of any
                        // other type gets the generic message.
                        if (e instanceof j.i_2) {
                            presenter.showError("No Internet Connection.");
                        } else if (e instanceof UnknownHostException) {
                            presenter.showError("Couldn't connect to server.");
                        } else if (e instanceof SocketTimeoutException) {
                            presenter.showError("Connection timed out.");
                        } else if (e instanceof ConnectException) {
                            presenter.showError("Couldn't connect to server. Please check your network connection.");
                        } else {
                            presenter.showError("Internal Server Error.");
                        }
                    }

                    @Override
                    public void a() {

                    }
                });
    }

}
