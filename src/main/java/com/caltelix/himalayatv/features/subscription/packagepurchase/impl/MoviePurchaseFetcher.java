/*
 * Sends a movie-package purchase through the service from ApiServiceFactory.createV4() and reports
 * the outcome to the MoviePurchaseListener it was built with, as showMoviePurchaseData or
 * showError. Work runs on the RxJava IO scheduler, and the callbacks arrive on the Android main
 * thread. A 200 delivers the body, while 401–404 and 422 try the server's JSON error text. 500 and
 * 503 give a fixed server-error text, and any other code gives a fixed fetch-failure text. Thrown
 * exceptions map to messages by their type.
 */
package com.caltelix.himalayatv.features.subscription.packagepurchase.impl;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.DataResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class MoviePurchaseFetcher implements MoviePackageApi.ChannelPurchaseCallback {
    final String tag = MoviePurchaseFetcher.class.getSimpleName();
    /**
     * MoviePurchasePresenter passes itself here, and every outcome goes to this one listener.
     */
    MoviePackageApi.MoviePurchaseListener presenter;

    public MoviePurchaseFetcher(MoviePackageApi.MoviePurchaseListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void fetchMoviePackagePurchase(String authorization, String movieId, String channelPackageId, String timeSpan, String type, int requestCode){
        Log.d(tag, "getMoviePackagePurchaseData: ");

        ApiServiceFactory.createV4().create(MoviePackageApi.class).purchaseMoviePackage(authorization,movieId,
                channelPackageId, timeSpan, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<DataResponse>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<DataResponse> rResponse) {
                        Gson gson = new Gson();

                        // Only a value of 200 from code() counts as success.
                        if (rResponse.code() == 200) {
                            timber.log.Timber.d("onResponse: 200,", new Object[0]);
                            DataResponse dataResponse = rResponse.body();
                            // type lands in MoviePurchasePresenter's requestTag parameter, and
                            // requestCode is returned unchanged. A call with type "x" and code 7
                            // yields showMoviePurchaseData(body, "x", 7).
                            presenter.showMoviePurchaseData(dataResponse, type, requestCode);
                        } else if (rResponse.code() >= 401 && rResponse.code() <= 404 || rResponse.code() == 422) {
                            // Operator precedence makes this branch 401–404 or 422. A 500 is
                            // handled by the next branch instead.
                            timber.log.Timber.d("onResponse: 400-500,", new Object[0]);
                            // The error body carries the server's message as JSON
                            try {
                                // One catch covers a failed read, bad JSON and an empty body. For
                                // an empty body, fromJson returns null and getError then throws a
                                // NullPointerException. Each case ends with the server-error text.
                                ApiError apiError = gson.fromJson(rResponse.errorBody().string(), ApiError.class);
                                presenter.showError(apiError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                presenter.showError("Error: Internal server error");
                            }

                        } else if (rResponse.code() == 503 || rResponse.code() == 500) {
                            timber.log.Timber.d("onResponse: 503,", new Object[0]);

                            // 500 and 503 never read the error body.
                            presenter.showError("Error: Internal server error");
                        } else {
                            timber.log.Timber.d("onResponse: other,", new Object[0]);

                            presenter.showError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The first matching type wins, and any exception type not listed gets the
                        // server-error text.
                        if (e instanceof retrofit2.HttpException) {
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
                    public void onComplete() {

                    }
                });
    }

}
