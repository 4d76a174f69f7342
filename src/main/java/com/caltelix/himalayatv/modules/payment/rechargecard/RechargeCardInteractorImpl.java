/*
 * Sends the card PIN to the redemption endpoint and turns each outcome into one of three listener
 * calls. The request runs on the io scheduler and is delivered on the Android main thread, so the
 * listener can touch views. The HTTP status code picks the path. A 200 gives success with the
 * parsed body, a 404 gives a failure carrying a MessageResponse2 read from the error body, and any
 * other code gives an error string. Transport errors that outlast the retries map to fixed
 * messages by exception type.
 */
package com.caltelix.himalayatv.modules.payment.rechargecard;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi.ScratchCardCallback;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi.ScratchCardResultListener;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.BalanceResponse;
import com.caltelix.himalayatv.subscription2.MessageResponse2;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import timber.log.Timber;

public class RechargeCardInteractorImpl implements ScratchCardCallback {
    final String tag = RechargeCardInteractorImpl.class.getSimpleName();

    ScratchCardResultListener callback;

    public RechargeCardInteractorImpl(ScratchCardResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void fetchRechargeCardData(String authToken, String pinNumber, String platform) {
        Log.d(tag, "getRechargeCardData: ");
        ApiServiceFactory.createV5().create(ScratchCardApi.class)
                .redeemScratchCard(authToken,pinNumber,platform)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .retry(5L)
                .subscribe(new Observer<Response<BalanceResponse>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<BalanceResponse> response) {
                        Gson gson = new Gson();
                        int code = response.code();
                        if (code == 200) {// ok response
                            Timber.d("onResponse: 200,", new Object[0]);
                            BalanceResponse balanceResponse = response.body();
                            callback.onRechargeCardSuccess(balanceResponse);
                        }
                        else if(code == 404){
                            Timber.d("onResponse: 404,", new Object[0]);
                            try {
                                // The error body can be read only once. If reading or parsing it
                                // throws, the catch falls through to the generic error below
                                // instead of the failure callback.
                                MessageResponse2 messageResponse2 = gson.fromJson(response.errorBody().string(), MessageResponse2.class);
                                callback.onRechargeCardFailure(messageResponse2);
                                return;
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            callback.onRechargeCardError("Error: Internal server error");
                        }
                        else if (code >= 401 && code <= 403 || code == 422 || code == 500) {
                            Timber.d("onResponse: 400-500,", new Object[0]);
                            try {
                                ApiError apiError = gson.fromJson(response.errorBody().string(), ApiError.class);
                                // The message comes from the parsed ApiError. If parsing throws,
                                // the generic message below is sent instead.
                                callback.onRechargeCardError(apiError.getMessage());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callback.onRechargeCardError("Error: Internal server error");
                        }
                        else if (code == 503) {
                            Timber.d("onResponse: 503,", new Object[0]);
                            callback.onRechargeCardError("Error: Internal server error");
                        }
                        else {
                            Timber.d("onResponse: other", new Object[0]);
                            callback.onRechargeCardError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reached only after the retries are used up. Each known exception type
                        // gets its own message, and anything else gets the generic one.
                        if (t instanceof retrofit2.HttpException) {
                            callback.onRechargeCardError("No Internet Connection.");
                        }else if (t instanceof UnknownHostException) {
                            callback.onRechargeCardError("Couldn't connect to server.");
                        }
                        else if (t instanceof SocketTimeoutException) {
                            callback.onRechargeCardError("Connection timed out.");
                        }
                        else if (t instanceof ConnectException) {
                            callback.onRechargeCardError("Couldn't connect to server. Please check your network connection.");
                        } else {
                            callback.onRechargeCardError("Internal Server Error.");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
