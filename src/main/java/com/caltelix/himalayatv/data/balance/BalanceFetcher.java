/*
 * Requests the user's balance from the v3 service with an authorization token and reports the
 * result to one BalanceCallback as either a Volume or a message string. Each loadBalance call
 * builds the service, runs the request on an IO thread and delivers the outcome on the Android
 * main thread. HTTP statuses arrive in onNext, where they are sorted into success, a parsed server
 * error or fixed messages. Failures with no HTTP response arrive in onError and are mapped to
 * messages by exception type.
 */
package com.caltelix.himalayatv.data.balance;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.audio.Volume;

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

/**
 * loads balance
 */

public class BalanceFetcher implements BalanceApi.BalanceLoader {
    final String tag = BalanceFetcher.class.getSimpleName();

    /**
     * Receives every outcome; it is set once in the constructor and called on the main thread
     * because of observeOn below.
     */
    BalanceApi.BalanceCallback callback;

    public BalanceFetcher(BalanceApi.BalanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadBalance(String token) {
        Log.d(tag, "getUserBalanceData: ");

        // The Retrofit instance and service proxy are created on each call rather than kept in
        // fields.
        Retrofit retrofit = ApiServiceFactory.createV3();

        BalanceApi balanceApi = retrofit.create(BalanceApi.class);

        // subscribeOn moves the network call to an IO thread and observeOn brings onNext and
        // onError back to the main thread, so the callback may update UI. Because the service
        // returns Response<Volume>, non-2xx statuses reach onNext instead of onError.
        balanceApi.getUserBalance(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Volume>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Volume> response) {
                        Gson parser = new Gson();

                        // Only 200 counts as success; another 2xx such as 204 falls through to the
                        // last branch and reports a fetch error.
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            timber.log.Timber.d("onResponse: 200,", new Object[0]);
                            Volume volume = response.body();
                            callback.onSuccess(volume);

                        } else if (response.code() >= HttpURLConnection.HTTP_UNAUTHORIZED && response.code() <= HttpURLConnection.HTTP_NOT_FOUND
                                || response.code() == 422
                                || response.code() == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            timber.log.Timber.d("onResponse: 400-500,", new Object[0]);
                            // Statuses 401 to 404, 422 and 500 carry a JSON error body parsed into
                            // ApiError, whose getError() text is passed on. A 400 lies outside the
                            // range and reaches the generic branch instead. Any failure while
                            // reading or parsing the body, such as a non-JSON body, falls back to
                            // the fixed internal-server-error text.
                            try {
                                ApiError error = parser.fromJson(response.errorBody().string(), ApiError.class);
                                callback.onError(error.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError("Error: Internal server error");
                            }

                        } else if (response.code() == HttpURLConnection.HTTP_UNAVAILABLE) {
                            timber.log.Timber.d("onResponse: 503,", new Object[0]);
                            // service terminated 503
                            callback.onError("Error: Internal server error");
                        } else {
                            timber.log.Timber.d("onResponse: other", new Object[0]);
                            callback.onError("Error: Data could not be fetched");

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Maps the failure type to a user message; an exception matching none of
                        // the four types is reported as an internal server error.
                        if (e instanceof retrofit2.HttpException) {
                            callback.onError("No Internet Connection.");

                        } else if (e instanceof UnknownHostException) {
                            callback.onError("Couldn't connect to server.");

                        } else if (e instanceof SocketTimeoutException) {
                            callback.onError("Connection timed out.");

                        } else if (e instanceof ConnectException) {
                            callback.onError("Couldn't connect to server. Please check your network connection.");

                        } else {
                            callback.onError("Internal Server Error.");
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

}
