/*
 * A single shared instance runs the package-related network calls and exposes each result as a new
 * LiveData. fetchContent loads the channel package list and fetchResponse submits a package
 * purchase. Both build a v3 PackageApi, subscribe on an IO thread, observe on the main thread and
 * return the LiveData at once; the value arrives later, when the response does. The HTTP status is
 * written into a message or responseCode field of the response model, so observers can tell
 * success from failure without a separate error channel.
 */
package com.caltelix.himalayatv.data.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ncell.PackageApi;
import com.caltelix.himalayatv.subscription.ChannelPackageResponse;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ApiRepository {
    final String tag = ApiRepository.class.getSimpleName();

    /**
     * Created lazily by getInstance; the private constructor keeps callers from creating another
     * instance.
     */
    private static ApiRepository instance;
    /**
     * Overwritten by each fetch call; each request runs through the proxy in its own chain, so the
     * field holds only the most recent proxy.
     */
    private PackageApi api;

    private ApiRepository() {
    }

    public static ApiRepository getInstance() {
        if (instance == null) {
            instance = new ApiRepository();
        }
        return instance;
    }

    /**
     * The returned LiveData holds nothing until the request completes, and a transport failure
     * leaves it empty because onError does nothing.
     */
    public LiveData<ChannelPackageResponse> fetchContent(String token) {
        Retrofit retrofit = ApiServiceFactory.createV3();

        MutableLiveData<ChannelPackageResponse> result = new MutableLiveData<>();

        api = retrofit.create(PackageApi.class);

        api.fetchPackages(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ChannelPackageResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ChannelPackageResponse> response) {
                        Gson parser = new Gson();
                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        Log.d(tag, "onNext: ");

                        // Despite its name, this holds the value for either outcome; the status
                        // stored through setMessage tells them apart, e.g. "200" for success or
                        // "404" for a parsed error body.
                        ChannelPackageResponse error = null;
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            error = response.body();
                            error.setMessage(String.valueOf(response.code()));
                        } else {
                            // Every non-200 status is parsed from the error body into the same
                            // type; if reading the body throws IOException, null is published.
                            try {
                                error = parser.fromJson(response.errorBody().string(), ChannelPackageResponse.class);
                                error.setMessage(String.valueOf(response.code()));

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        // setValue may be used here because observeOn delivers onNext on the main
                        // thread.
                        result.setValue(error);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return result;

    }

    /**
     * Submits a purchase with the given identifiers and payment details and returns a LiveData
     * that later receives a PackageSuccessResponse describing the outcome. Unlike fetchContent,
     * transport failures also produce a value here.
     */
    public LiveData<PackageSuccessResponse> fetchResponse(String token,int id,String deviceId,String msisdn,String authToken,String pinCode,String paymentType) {
        Retrofit retrofit = ApiServiceFactory.createV3();

        MutableLiveData<PackageSuccessResponse> result = new MutableLiveData<>();

        api = retrofit.create(PackageApi.class);

        api.purchasePackage(token,id,deviceId,msisdn,authToken,pinCode,paymentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<PackageSuccessResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<PackageSuccessResponse> response) {
                        Gson parser = new Gson();
                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        Log.d(tag, "onNext: ");

                        PackageSuccessResponse error = null;

                        // http request succeeded code 200
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            error = response.body();
                            error.setResponseCode(String.valueOf(response.code()));

                        } else if ( response.code() == 500){
                            // A 500 yields an otherwise empty object carrying only the code "500";
                            // the error body is not read.
                            error = new PackageSuccessResponse();
                            error.setResponseCode(String.valueOf(response.code()));

                        } else if (response.code() >= HttpURLConnection.HTTP_UNAUTHORIZED && response.code() <= HttpURLConnection.HTTP_NOT_FOUND
                                || response.code() == 422) {
                            // For 401 to 404 and 422 the error body is parsed and then stamped
                            // with the status, e.g. a 422 becomes an object with responseCode
                            // "422" and the server's error text. An IOException leaves null to be
                            // posted.
                            try {
                                error = parser.fromJson(response.errorBody().string(), PackageSuccessResponse.class);
                                error.setResponseCode(String.valueOf(response.code()));
                                error.setError(error.getError());

                            } catch (IOException e) {
                                e.printStackTrace();
                            }


                        }
                        else {
                            // Other statuses, such as 400 or 503, get a new object with the status
                            // and a fixed error message.
                            error = new PackageSuccessResponse();
                            error.setResponseCode(String.valueOf(response.code()));
                            error.setError("Error: Data could not be fetched");

                        }


                        // postValue hands the value to the main thread, where observers receive
                        // it.
                        result.postValue(error);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        PackageSuccessResponse errorObj = new PackageSuccessResponse();
                        // This marker sets client-side failures, where no HTTP status exists,
                        // apart from the numeric codes set in onNext.
                        errorObj.setResponseCode("SelfErrorCode");
                        if (throwable instanceof retrofit2.HttpException) {
                            errorObj.setError("No Internet Connection.");

                        } else if (throwable instanceof UnknownHostException) {
                            errorObj.setError("Couldn't connect to server.");


                        } else if (throwable instanceof SocketTimeoutException) {
                            errorObj.setError("Connection timed out.");

                        } else if (throwable instanceof ConnectException) {
                            errorObj.setError("Couldn't connect to server. Please check your network connection.");

                        } else {
                            errorObj.setError("Internal Server Error.");

                        }
                        result.postValue(errorObj);
                    }


                    @Override
                    public void onComplete() {

                    }
                });
        return result;

    }
}
