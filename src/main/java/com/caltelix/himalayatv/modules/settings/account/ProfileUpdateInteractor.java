/*
 * Sends one profile update and turns every outcome into either the success body or a display
 * message for UpdateCallback. The request runs on the IO scheduler and its events arrive on the
 * Android main thread, so the callback may touch views. Responses of any status arrive in onNext
 * and are sorted by code. Failures that yield no response arrive in onError and are sorted by
 * exception type.
 */
package com.caltelix.himalayatv.modules.settings.account;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.SuccessResponse;

import retrofit2.Response;
import retrofit2.HttpException;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ProfileUpdateInteractor implements AccountContract.UpdateInteractor {

    AccountContract.UpdateCallback callback;

    public ProfileUpdateInteractor(AccountContract.UpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void updateProfile(String authString, String first_name,
                              String last_name, String telephone) {

        // A service is created from ApiServiceFactory.createV3() on every call.
        ApiServiceFactory
                .createV3()
                .create(AccountContract.class)
                .updateUser(authString, first_name, last_name, telephone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<SuccessResponse>>() {
            // The Disposable is not kept, so once subscribed the request runs until it finishes.
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(Response<SuccessResponse> response) {
                Gson errorGson = new Gson();

                ApiError apiError;

                // Only 200 counts as success; a 201 or 204 falls through to the final else and
                // reports that data could not be fetched.
                if (response.code() == 200) {
                    callback.onSuccess(response.body());

                } else if (
                        (response.code() >= 401 && response.code() <= 404) ||
                                response.code() == 422) {

                    // For 401 to 404 and 422, the error body is parsed as ApiError JSON and its
                    // message is passed on. A body that fails to read or parse ends in the generic
                    // server-error message instead.
                    try {
                        apiError = errorGson.fromJson(response.errorBody().string(), ApiError.class);
                        callback.onError(apiError.getError());
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("Error: Internal server error");
                    }

                } else if (response.code() == 503 || response.code() == 500) {
                    // 500 and 503 give a fixed message without reading the body.
                    callback.onError("Error: Internal server error");
                } else {
                    // Every other code, such as 400 or 502, lands here.
                    callback.onError("Error: Data could not be fetched");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null throwable produces no callback at all.
                if (e != null) {
                    if(e instanceof HttpException){
                        callback.onError("No Internet Connection.");
                    } else if(e instanceof UnknownHostException){
                        callback.onError("Couldn't connect to server.");
                    } else if(e instanceof SocketTimeoutException){
                        callback.onError("Connection timed out.");
                    } else if(e instanceof ConnectException){
                        callback.onError("Couldn't connect to server. Please check your" +
                                " network connection.");
                    } else {
                        callback.onError("Internal Server Error.");
                    }

                }
            }
            @Override
            public void onComplete() {
            }
        });
    }
}
