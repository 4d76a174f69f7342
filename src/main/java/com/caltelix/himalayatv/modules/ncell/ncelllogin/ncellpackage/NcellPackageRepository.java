/*
 * Loads the Ncell channel package list and submits package purchases through NcellOtpApi. Each
 * call uses a Retrofit client created for that call and returns a new LiveData that is filled once
 * the response arrives on the main thread. Both calls subscribe on the IO scheduler and write the
 * HTTP status as a string into the result: message for the list and responseCode for purchases.
 * The purchase call also maps transport failures to "SelfErrorCode" with readable text.
 * getInstance shares one lazily created instance, and its api field is replaced on every call.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.subscription.ChannelPackageResponse;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellOtpApi;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NcellPackageRepository {

    private NcellOtpApi api;
    private static NcellPackageRepository instance;
    final String tag = NcellPackageRepository.class.getSimpleName();

    // Singleton instance

    private NcellPackageRepository() {
    }

    public static NcellPackageRepository getInstance() {
        if (instance == null) {
            instance = new NcellPackageRepository();
        }
        return instance;

    }

    /**
     * auth is the complete header value, for example "Bearer " followed by the token, as the
     * fragment builds it.
     */
    public LiveData<ChannelPackageResponse> fetchChannelData(String auth) {

        Retrofit retrofit = ApiServiceFactory.createV3();
        final MutableLiveData<ChannelPackageResponse> data = new MutableLiveData<>();
        api = retrofit.create(NcellOtpApi.class);
        api.fetchNcellPackages(auth)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ChannelPackageResponse>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ChannelPackageResponse> Result) {
                        Gson gson = new Gson();

                        timber.log.Timber.d("responsebody" + Result.body(), new Object[0]);
                        Log.d(tag, "onNext: ");
                        // Starts as null and stays null when the error body cannot be read.
                        // postValue then delivers null, which the fragment's observers skip.
                        ChannelPackageResponse result = null;

                        // On 200 the body is used directly, and its message becomes "200", the
                        // value the fragment checks before filling the pager.
                        if (Result.code() == 200) {
                            result = Result.body();
                            result.setMessage(String.valueOf(Result.code()));
                        }
                        else {
                            // Read the response from the error body
                            try {
                                // Every non-200 status parses the error body as a
                                // ChannelPackageResponse so the server's text reaches the
                                // observer. For example, a 401 yields a response whose message is
                                // "401". Only IOException is caught here.
                                result = gson.fromJson(Result.errorBody().string(), ChannelPackageResponse.class);
                                result.setMessage(String.valueOf(Result.code()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Set the data in livedata
                        data.postValue(result);

                    }

                    @Override
                    public void onError(Throwable t) {

                        // Errors are not reported for the channel list

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Returned at once. The value is posted later, when the request finishes.
        return data;

    }

    /**
     * Submits a purchase and maps the status into responseCode. A 200 uses the body. A 500 leaves
     * the value null. For 401–404 and 422 the error body is parsed. Any other status builds a
     * generic error; for example, 409 gives responseCode "409" with "Error: Data could not be
     * fetched".
     */
    public LiveData<PackageSuccessResponse> fetchPackageData(String auth, int packageId, String dateTime, String serialNumber, String sessionId, String packageCode, String transactionId) {

        Retrofit retrofit = ApiServiceFactory.createV3();
        final MutableLiveData<PackageSuccessResponse> data = new MutableLiveData<>();
        api = retrofit.create(NcellOtpApi.class);
        api.purchaseNcellPackage(auth, packageId, dateTime, serialNumber, sessionId, packageCode, transactionId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<PackageSuccessResponse>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<PackageSuccessResponse> response) {
                        Gson gson = new Gson();

                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        Log.d(tag, "onNext: ");
                        // Remains null for a 500 or when reading the error body throws, so
                        // observers must accept a null value.
                        PackageSuccessResponse result = null;

                        if (response.code() == 200) {
                            result = response.body();
                            result.setResponseCode(String.valueOf(response.code()));
                        }

                        else if (response.code() == 500) {
                            // A server error leaves the result empty
                        }

                        else if ((response.code() >= 401 && response.code() <= 404) || response.code() == 422) {

                            try {
                                // The server's error JSON is parsed into a PackageSuccessResponse,
                                // and its own error text is kept.
                                result = gson.fromJson(response.errorBody().string(), PackageSuccessResponse.class);
                                result.setResponseCode(String.valueOf(response.code()));
                                result.setError(result.getError());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        else {
                            result = new PackageSuccessResponse();
                            result.setResponseCode(String.valueOf(response.code()));
                            result.setError("Error: Data could not be fetched");
                        }


                        // Set the data in livedata

                        data.setValue(result);

                    }

                    @Override
                    public void onError(Throwable t) {

                        // Return errors to the respective viewmodel as PackageSuccessResponse object
                        PackageSuccessResponse error = new PackageSuccessResponse();

                        // "SelfErrorCode" marks failures that produced no handled HTTP response,
                        // keeping them apart from status-code strings such as "200".
                        error.setResponseCode("SelfErrorCode");

                        // The type checks run in order, so the first matching exception class
                        // picks the message, and any unmatched throwable gets the generic text.
                        if (t instanceof retrofit2.HttpException) {
                            error.setError("No Internet Connection.");
                        } else if (t instanceof UnknownHostException) {
                            error.setError("Couldn't connect to server.");
                        } else if (t instanceof SocketTimeoutException) {
                            error.setError("Connection timed out.");
                        } else if (t instanceof ConnectException) {
                            error.setError("Couldn't connect to server. Please check your network connection.");
                        } else {
                            error.setError("Internal Server Error.");
                        }

                        // setValue is allowed here because observeOn delivers onError on the main
                        // thread.
                        data.setValue(error);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return data;
    }
}
