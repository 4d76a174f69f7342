package com.caltelix.himalayatv.features.subscription.packages.impl;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.features.subscription.packages.PurchaseApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.PurchaseStatus;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Sends a premium channel package purchase request and reports each outcome to the presenter given
 * at construction.
 */
public class PackagePremiumPurchaseFetcher implements PurchaseApi.PackagePremiumRequester {
    final String tag = PackagePremiumPurchaseFetcher.class.getSimpleName();
    PurchaseApi.PackagePremiumPresenterView view;

    public PackagePremiumPurchaseFetcher(PurchaseApi.PackagePremiumPresenterView view) {
    this.view = view;
    }

    /**
     * type is sent with the request and is also returned as the second argument of
     * showPremiumPurchaseData.
     */
    @Override
    public void fetchPackagePremiumPurchase(String authorization, String channelPackageId, String duration, String timeSpan, String type){
        Log.d(tag, "getPackagePremiumPurchaseData: ");

        ApiServiceFactory.createV3().create(PurchaseApi.class).getChannelPackagePurchase(authorization, channelPackageId, duration, timeSpan, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<PurchaseStatus>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response <PurchaseStatus> rResponse) {
                        Gson gson = new Gson();

                        // Only a value of 200 from code() counts as success.
                        if (rResponse.code() == 200) {
                            timber.log.Timber.d("onResponse: 200,", new Object[0]);

                            PurchaseStatus purchaseStatus = rResponse.body();
                            view.showPremiumPurchaseData(purchaseStatus,  type);
                        } else if (rResponse.code() >= 401 && rResponse.code() <= 404 || rResponse.code() == 422 || rResponse.code() == 500) {
                            // Values 401 to 404, 422 and 500 take the server's message. If reading
                            // or parsing the reply throws, a fixed message is shown instead.
                            timber.log.Timber.d("onResponse: 400-500,", new Object[0]);

                            // The error body carries the server's message as JSON
                            try {
                                ApiError apiError = gson.fromJson(rResponse.errorBody().string(), ApiError.class);
                                view.showError(apiError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError("Error: Internal server error");
                            }

                        } else if (rResponse.code() == 503) {
                            // 503, and any value not listed above, get fixed texts instead of the
                            // server's message.
                            timber.log.Timber.d("onResponse: 503,", new Object[0]);

                            view.showError("Error: Internal server error");
                        } else {
                            timber.log.Timber.d("onResponse: other", new Object[0]);
                            view.showError("Error: Data could not be fetched");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Checked in order and the first matching type wins. A failure of any
                        // other type gets the generic message.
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
