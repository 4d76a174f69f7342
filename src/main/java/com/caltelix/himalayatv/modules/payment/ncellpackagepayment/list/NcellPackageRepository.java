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

/**
 * Runs the Ncell package request. Each response becomes either the loaded list or a user-facing
 * message, passed to the callback.
 */
public class NcellPackageRepository implements NcellApi.NcellErrorListener {
    final String TAG = NcellPackageRepository.class.getSimpleName();

    NcellApi.NcellSubscriptionView callback;

    public NcellPackageRepository (NcellApi.NcellSubscriptionView markerCallback) {
        callback = markerCallback;
    }

    @Override
    public void fetchPackages (String token) {
        Log.d(TAG, "getNcellPackageData: ");
        ApiServiceFactory.createV3().a(NcellApi.class)
                .getNcellPackages(token)
                .b(Schedulers.a())
                .a(AndroidSchedulers.a())
                .c(Schedulers.a())
                .a(new Observer<Response<PackageListResponse>>() {
                    @Override
                    public void a (Disposable disposable) {

                    }

                    @Override
                    public void a (Response<PackageListResponse> response) {
                        Gson gson = new Gson();
                        // Only a code of exactly 200 delivers data. Other success codes such as
                        // 201 or 204 fall through to the final "Data could not be fetched" branch.
                        if (response.b() == 200) {
                            Timber.a("onResponse: 200,");
                            PackageListResponse data = response.a();
                            callback.onPackagesLoaded(data);
                        } else if ((response.b() >= 401 && response.b() <= 404) || response.b() == 422 || response.b() == 500) {
                            Timber.a("onResponse: 400-500,");
                            try {
                                ApiError error = gson.a(response.c().p(), ApiError.class);
                                callback.onError(error.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError("Error: Internal server error");
                            }
                        } else if (response.b() == 503) {
                            Timber.a("onResponse: 503,");
                            callback.onError("Error: Internal server error");
                        } else {
                            Timber.a("onResponse: other");
                            callback.onError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void a (Throwable t) {
                        // Display appropriate Error message
                        String error = new ErrorMessageMapper().errorMessageFor(t);
                        callback.onError(error);
                    }

                    @Override
                    public void a () {

                    }
                });
    }


}
