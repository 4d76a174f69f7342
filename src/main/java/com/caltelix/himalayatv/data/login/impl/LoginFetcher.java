/*
 * Validates a login token against the v1 service and reports the resulting UserProfile or an error
 * message to one LoginCallback. loadLogin builds the service, subscribes on an IO thread and
 * delivers on the main thread. onNext sorts HTTP statuses, while onError maps transport exceptions
 * to fixed messages. Unlike the balance fetcher, a 500 is not parsed here but reported with the
 * same fixed text as a 503.
 */
package com.caltelix.himalayatv.data.login.impl;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.data.login.LoginApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.UserProfile;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class LoginFetcher implements LoginApi.LoginLoader {
    private LoginApi.LoginCallback callback;
    private final String tag = LoginFetcher.class.getSimpleName();


    /**
     * This constructor is package-private, so only classes in this package can create a fetcher;
     * LoginPresenter does so and passes itself as the callback.
     */
    LoginFetcher(LoginApi.LoginCallback callback) {
        this.callback = callback;

    }

    @Override
    public void loadLogin(String token, String type) {
        timber.log.Timber.tag(tag).d("getAutoLoginData: ");

        // Login uses the v1 service factory, while the balance and package calls use v3.
        Retrofit retrofit = ApiServiceFactory.createV1();

        LoginApi loginApi = retrofit.create(LoginApi.class);

        // The second argument becomes the param query value. Because the return type wraps
        // Response, HTTP error statuses reach onNext rather than onError.
        loginApi.validateLogin(token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<UserProfile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UserProfile> response) {

                        Gson parser = new Gson();
                        // The body is logged for every status; on error statuses it prints null,
                        // because Retrofit then holds the payload in errorBody.
                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);


                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            callback.onSuccess(response.body());

                        } else if (response.code() >= HttpURLConnection.HTTP_UNAUTHORIZED && response.code() <= HttpURLConnection.HTTP_NOT_FOUND
                                || response.code() == 422) {
                            // Statuses 401 to 404 and 422 parse the JSON error body into ApiError
                            // and pass its message on. A read or parse failure falls back to the
                            // fixed internal-server-error text.
                            try {
                                ApiError error = parser.fromJson(response.errorBody().string(), ApiError.class);
                                callback.onLoginError(error.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onLoginError("Error: Internal server error");
                            }

                        } else if (response.code() == HttpURLConnection.HTTP_UNAVAILABLE
                                || response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {

                            // server error 500 or service terminated 503
                            callback.onLoginError("Error: Internal server error");
                        } else {
                            // Any other status, such as 400 or a 2xx other than 200, reports a
                            // generic fetch error.
                            callback.onLoginError("Error: Data could not be fetched");
                        }



                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // Maps the failure type to a user message; an exception matching none of
                        // the four types is reported as an internal server error.
                        if (e instanceof retrofit2.HttpException) {
                            callback.onLoginError("No Internet Connection.");

                        } else if (e instanceof UnknownHostException) {
                            callback.onLoginError("Couldn't connect to server.");

                        } else if (e instanceof SocketTimeoutException) {
                            callback.onLoginError("Connection timed out.");

                        } else if (e instanceof ConnectException) {
                            callback.onLoginError("Couldn't connect to server. Please check your network connection.");

                        } else {
                            callback.onLoginError("Internal Server Error.");
                        }



                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
