/*
 * Performs the change-password call and turns each outcome into one listener call: onSuccess with
 * the body for HTTP 200, or onError with a message. A fresh Retrofit service is built on each
 * call, the request runs on the io scheduler, and results arrive on the Android main thread, so
 * the listener may touch views directly.
 */
package com.caltelix.himalayatv.modules.settings.account.password;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.ChangePasswordResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ChangePasswordRequest implements ChangePasswordApi.ChangePasswordRequester {

    ChangePasswordApi.ChangePasswordResultListener callback;

    public ChangePasswordRequest(ChangePasswordApi.ChangePasswordResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void changePassword(String token, String old, String password, String confirm) {
        ApiServiceFactory.createV3().create(ChangePasswordApi.class)
                .changePassword(token, old, password, confirm)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ChangePasswordResponse>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ChangePasswordResponse> response) {
                        Gson gson = new Gson();
                        // Only 200 counts as success; other 2xx codes such as 201 fall to the last
                        // branch.
                        if (response.code() == 200) {
                            callback.onSuccess(response.body());
                        } else if (response.code() >= 401 && response.code() <= 404 || response.code() == 422) {
                            try {
                                // If the error body cannot be parsed, fromJson throws; if it is
                                // empty, fromJson returns null and getError throws. Either way the
                                // catch below reports the generic server error.
                                ApiError apiError = gson.fromJson(response.errorBody().string(), ApiError.class);
                                callback.onError(apiError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError("Error: Internal server error");
                            }
                        } else if (response.code() == 503 || response.code() == 500) {
                            callback.onError("Error: Internal server error");
                        } else {
                            callback.onError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        String message;
                        // The checks run in order and the first match wins; any failure type not
                        // listed gets the generic text.
                        if (t instanceof retrofit2.HttpException) {
                            message = "No Internet Connection.";
                        } else if (t instanceof UnknownHostException) {
                            message = "Couldn't connect to server.";
                        } else if (t instanceof SocketTimeoutException) {
                            message = "Connection timed out.";
                        } else if (t instanceof ConnectException) {
                            message = "Couldn't connect to server. Please check your network connection.";
                        } else message = "Internal Server Error.";

                        // Each failure produces exactly one listener call, so the view learns that
                        // the request ended.
                        callback.onError(message);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
