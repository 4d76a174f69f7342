/*
 * Sends the sign-up request and turns each outcome into exactly one callback call. The request
 * runs on the io scheduler and results arrive on the Android main thread, so the callback chain
 * can update views. Because the call returns Response, HTTP status codes arrive in onNext, while
 * network and conversion failures go to onError.
 */
package com.caltelix.himalayatv.modules.register;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.EmptyModel;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SignUpModelImpl implements SignUpApi.SignUpModel {

    SignUpApi.SignUpModelCallback callback;

    public SignUpModelImpl(SignUpApi.SignUpModelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void signUp(String firstName, String lastName, String email, String telephone, String password, String cpassword,String device_Model, String device_Version) {
        // A new service instance is built from ApiServiceFactory.createV1() on every call.
        SignUpApi signUpApi = ApiServiceFactory.
                createV1().create(SignUpApi.class);

        signUpApi.signUp(firstName, lastName, email, telephone, password, cpassword, device_Model,device_Version).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Response<EmptyModel>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(Response<EmptyModel> emptyModelResponse) {

                Gson gson = new Gson();
                timber.log.Timber.d("responsebody" + emptyModelResponse.body(), new Object[0]);

                // Only 201 counts as success; other 2xx codes such as 200 fall through to the
                // final else.
                if (emptyModelResponse.code() == 201) {
                    callback.onSignUpSuccess(emptyModelResponse.body());
                } else if ((emptyModelResponse.code() >= 401 &&
                        emptyModelResponse.code() <= 404) || emptyModelResponse.code() == 422) {
                    try {
                        ApiError error = gson.fromJson(emptyModelResponse.errorBody().string(),
                                ApiError.class);
                        callback.onSignUpError(error.getError());

                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unreadable error body is reported as a server error
                        callback.onSignUpError("Error: Internal server error");
                    }

                } else if (emptyModelResponse.code() == 503 || emptyModelResponse.code() == 500) {
                    callback.onSignUpError("Error: Internal server error");
                } else {
                    callback.onSignUpError("Error: Data could not be fetched");
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // Failures are matched by exception type to fixed messages; any unlisted type,
                // such as a JSON conversion error on a success body, gets the generic message.
                if (e instanceof retrofit2.HttpException) {
                    callback.onSignUpError("No Internet Connection.");
                } else if (e instanceof UnknownHostException) {
                    callback.onSignUpError("Couldn't connect to server.");
                } else if (e instanceof SocketTimeoutException) {
                    callback.onSignUpError("Connection timed out.");
                } else if (e instanceof ConnectException) {
                    callback.onSignUpError("Couldn't connect to server. Please check your network connection.");
                } else {
                    callback.onSignUpError("Internal Server Error.");
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
