/*
 * Requests the movie package list and gives the view one PlanList or one error string for each
 * reply or failure. The call runs on the io scheduler and its results come back on the Android
 * main thread. The reply is taken as a raw ResponseBody and parsed here with Gson. A success body
 * that does not fit PlanList therefore becomes an error message instead of a converter failure.
 */
package com.caltelix.himalayatv.ui.subscription.packages.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.PlanList;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import okhttp3.ResponseBody;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class MoviePackagePresenter implements MoviePackageApi.MoviePackageCallback {
    final String TAG = MoviePackagePresenter.class.getSimpleName();
    MoviePackageApi.MoviePackageView view;

    public MoviePackagePresenter(MoviePackageApi.MoviePackageView view) {
        this.view = view;
    }

    @Override
    public void fetchPackages(String authorization) {

        Log.d(TAG, "getPackageData: ");
        ApiServiceFactory.createNtvV4()
                .create(MoviePackageApi.class)
                .getMoviePackages(authorization)
                .subscribeOn(Schedulers.io()) // Background work
                .observeOn(AndroidSchedulers.mainThread())   // main thread
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Response<ResponseBody> packageListR) {

                        Gson gson = new Gson();

                        int code = packageListR.code();

                        // string() consumes the body stream, which can be read only once. A null
                        // body or bad JSON lands in the catch and is reported as a data error.
                        if (code == 200) {
                            Timber.d( "onResponse: 200,");
                            try {
                                PlanList planList = gson.fromJson(packageListR.body().string(),PlanList.class);
                                view.onSuccess(planList);
                            } catch (Exception e){
                                e.printStackTrace();
                                view.onError("Error: Data could not be fetched");
                            }
                        } else if (code >= 401 && code <= 404 || code == 422) {
                            Timber.d("onResponse: 400-500,");
                            try {
                                ApiError apiError = gson.fromJson(packageListR.errorBody().string(),ApiError.class);
                                view.onError(apiError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.onError("Error: Internal server error");
                            }
                        } else if (code == 503 || code == 500) {
                            Timber.d("onResponse: 503,");
                            view.onError("Error: Internal server error");
                        } else {
                            Timber.d("onResponse: other,");
                            view.onError("Error: Data could not be fetched");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMessage;
                        if (e instanceof retrofit2.HttpException) {
                            errorMessage = "No Internet Connection.";
                        } else if (e instanceof UnknownHostException) {
                            errorMessage = "Couldn't connect to server.";
                        } else if (e instanceof SocketTimeoutException) {
                            errorMessage = "Connection timed out.";
                        } else if (e instanceof ConnectException) {
                            errorMessage = "Couldn't connect to server. Please check your network connection.";
                        } else {
                            errorMessage = "Internal Server Error.";
                        }
                        // Every branch in onNext and in onError ends in exactly one call to the
                        // view.
                        view.onError(errorMessage);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
