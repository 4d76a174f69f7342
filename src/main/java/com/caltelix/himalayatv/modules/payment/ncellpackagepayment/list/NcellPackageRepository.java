/*
 * Fetches the package list over Retrofit with RxJava and turns each HTTP response into either
 * loaded data or a one-line error message for its callback. Work runs on the IO scheduler, and
 * every callback is delivered on the Android main thread.
 */
package com.caltelix.himalayatv.modules.payment.ncellpackagepayment.list;

import android.util.Log;

import com.google.gson.Gson;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.ncell.NcellApi;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.subscription2.PackageListResponse;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import timber.log.Timber;

public class NcellPackageRepository implements NcellApi.NcellErrorListener {
    final String TAG = NcellPackageRepository.class.getSimpleName();

    NcellApi.NcellSubscriptionView callback;

    public NcellPackageRepository (NcellApi.NcellSubscriptionView markerCallback) {
        callback = markerCallback;
    }

    @Override
    public void fetchPackages (String token) {
        Log.d(TAG, "getNcellPackageData: ");
        // Because the observable wraps each result in a Response, it emits for any HTTP status;
        // only transport failures, such as no connection, reach onError.
        ApiServiceFactory.createV3().create(NcellApi.class)
                .getSubscription(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<PackageListResponse>>() {
                    @Override
                    public void onSubscribe (Disposable disposable) {

                    }

                    @Override
                    public void onNext (Response<PackageListResponse> response) {
                        Gson gson = new Gson();
                        // Routing by status, for example: 200 passes the body on; 404 shows the
                        // server's JSON message; 400 lies outside 401–404 and falls to the last
                        // branch, which gives the generic message.
                        if (response.code() == 200) {
                            Timber.d("onResponse: 200,");
                            PackageListResponse data = response.body();
                            callback.onPackagesLoaded(data);
                        } else if ((response.code() >= 401 && response.code() <= 404) || response.code() == 422 || response.code() == 500) {
                            Timber.d("onResponse: 400-500,");
                            try {
                                // If the error body cannot be read or is not ApiError JSON, the
                                // catch reports the fixed internal-server-error text instead.
                                ApiError error = gson.fromJson(response.errorBody().string(), ApiError.class);
                                callback.onError(error.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError("Error: Internal server error");
                            }
                        } else if (response.code() == 503) {
                            Timber.d("onResponse: 503,");
                            callback.onError("Error: Internal server error");
                        } else {
                            Timber.d("onResponse: other");
                            callback.onError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onError (Throwable t) {
                        // Display appropriate Error message
                        String error = new ErrorMessageMapper().errorMessageFor(t);
                        callback.onError(error);
                    }

                    @Override
                    public void onComplete () {

                    }
                });
    }


}
