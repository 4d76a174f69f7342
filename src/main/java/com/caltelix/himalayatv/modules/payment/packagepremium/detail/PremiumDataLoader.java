package com.caltelix.himalayatv.modules.payment.packagepremium.detail;

import android.util.Log;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.features.subscription.packages.PurchaseApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.ChannelPackageInfo;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Requests the premium package and reports to a PurchaseApi.PackagesView, which is the
 * PremiumPresenter in this package.
 */
public class PremiumDataLoader implements PurchaseApi.PackagesRequester {
    final String tag = PremiumDataLoader.class.getSimpleName();
    PurchaseApi.PackagesView presenter;

    public PremiumDataLoader(PurchaseApi.PackagesView presenter){
        this.presenter = presenter;
    }
    @Override
    public void requestPackages(String token, String subscription, boolean pageable, String platform, boolean detailView) {
        Log.d(tag, "getPackagePremiumData: ");
        ApiServiceFactory.createV3()
                .create(PurchaseApi.class)
                .getPackages(token, subscription, pageable, platform, detailView)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<ChannelPackageInfo>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<ChannelPackageInfo> response) {
                        Gson gson = new Gson();

                        if (response.code() == 200) {
                            timber.log.Timber.d("onResponse: 200,", new Object[0]);
                            ChannelPackageInfo packageData = response.body();
                            presenter.showPackages(packageData);
                        } else if ((response.code() >= 401 && response.code() <= 404) || response.code() == 422 || response.code() == 500) {
                            timber.log.Timber.d("onResponse: 400-500,", new Object[0]);

                            // If parsing fails, the code falls through to the generic message, and
                            // the return stops both from being sent.
                            try {
                                String bodyError = response.errorBody().string();
                                ApiError error = gson.fromJson(bodyError, ApiError.class);
                                presenter.showError(error.getError());
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            presenter.showError("Error: Internal server error");

                        } else if (response.code() == 503) {
                            timber.log.Timber.d("onResponse: 503,", new Object[0]);
                            presenter.showError("Error: Internal server error");

                        } else {
                            timber.log.Timber.d("onResponse: other", new Object[0]);
                            presenter.showError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
