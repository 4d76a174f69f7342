/*
 * Sends the Ncell purchase request for one subscription and turns the HTTP reply into a single
 * success or error call on the view given at construction. The request runs on the io scheduler
 * and results arrive on the Android main thread, so view methods may touch the UI. Each reply is
 * sorted by status code into success, a parsed server message or a fixed error text.
 */
package com.caltelix.himalayatv.ui.subscription.ncell.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.subscription2.MessageResponse;
import com.caltelix.himalayatv.ui.subscription.ncell.NcellApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import retrofit2.Response;

public class NcellPurchasePresenter implements NcellApi.NcellPurchaseCallback {

    final String TAG = NcellPurchasePresenter.class.getSimpleName();
    NcellApi.NcellPurchaseView view;

    public NcellPurchasePresenter(NcellApi.NcellPurchaseView view) {
        this.view = view;
    }

    @Override
    public void fetchNcellPurchase(String authorization, int subscriptionID) {

        Log.d(TAG, "getNcellPackagePurchaseData: ");
        ApiServiceFactory.createV3()
                .create(NcellApi.class)
                .getPurchase(authorization,subscriptionID)
                .subscribeOn(Schedulers.io()) // Background work
                .observeOn(AndroidSchedulers.mainThread())   // main thread
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<MessageResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<MessageResponse> messageResponseR) {

                        Gson gson = new Gson();

                        int code = messageResponseR.code();

                        // Only exactly 200 counts as success. Any other 2xx, such as 201, falls
                        // through to the last branch and is reported as "Data could not be
                        // fetched".
                        if(code == 200){
                            Timber.d("onResponse: 200,");
                            MessageResponse messageResponse = messageResponseR.body();

                            view.onSuccess(messageResponse);

                        } else if(code >= 401 && code <= 404 || code == 422 || code == 500){
                            Timber.d("onResponse: 400-500,");
                            try {
                                MessageResponse messageResponse = gson.fromJson(
                                        messageResponseR.errorBody().string(),
                                        MessageResponse.class);
                                view.onError(messageResponse.getSuccessMessage());
                            } catch (Exception e){
                                e.printStackTrace();
                                view.onError("Error: Internal server error");
                            }
                        } else if(code == 503){
                            Timber.d("onResponse: 503,");
                            view.onError("Error: Internal server error");
                        } else {
                            Timber.d("onResponse: other");
                            view.onError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
