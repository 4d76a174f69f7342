/*
 * Sends a login request built from a Feedback object and publishes the reply as LiveData. Each
 * call builds a Retrofit client from the factory's v1 TV builder, runs the request on the IO
 * scheduler and handles the result on the main thread. A 200 reply publishes the body with its
 * code attached. Other codes publish the error body parsed into ApiResponse. Transport failures
 * publish a locally built ApiResponse with status "420" and a message picked by exception type.
 * One lazily created instance serves every caller.
 */
package com.caltelix.himalayatv.ncell;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.response.ApiResponse;
import com.caltelix.himalayatv.model.response.Feedback;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellOtpApi;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NcellLoginRepository {

    private static NcellLoginRepository instance;
    final String tag = NcellLoginRepository.class.getSimpleName();

    private NcellOtpApi api;

    private NcellLoginRepository() {}

    public static NcellLoginRepository getInstance() {
        if(instance == null) {
            instance = new NcellLoginRepository();
        }
        return instance;
    }

    /**
     * Returns a new, empty LiveData at once; its value is set later on the main thread by either
     * onNext or onError.
     */
    public LiveData<ApiResponse> requestNcellLogin(Feedback request) {
        Retrofit retrofitFactory = ApiServiceFactory.createV1Tv();

        final MutableLiveData<ApiResponse> result = new MutableLiveData<>();

        // The proxy is rebuilt on each call, so this field only ever reflects the latest request.
        api = retrofitFactory.create(NcellOtpApi.class);

        api.requestSmartcellOtp(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ApiResponse>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<ApiResponse> response) {

                        Gson gson = new Gson();
                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        Log.d(tag, "onNext: ");

                        ApiResponse dataResponse = null;
                        // Only status 200 is read from the body, and its code is then copied onto
                        // that body as a string, for example "200".
                        if (response.code() == 200) {

                            dataResponse = response.body();
                            dataResponse.setResponseCode(String.valueOf(response.code()));
                        } else {
                            try {
                                dataResponse = gson.fromJson(response.errorBody().string(), ApiResponse.class);
                                dataResponse.setResponseCode(String.valueOf(response.code()));
                            } catch (IOException e) {
                                // Only an IOException from reading the error body is caught here;
                                // in that case dataResponse stays null and null is published.
                                e.printStackTrace();
                            }
                        }

                        result.setValue(dataResponse);
                    }

                    @Override
                    public void onError(Throwable t) {

                        ApiResponse apiResponse = new ApiResponse();
                        // The status is a fixed string, not a server code. The message depends on
                        // the exception type, checked in order with the first match winning, and
                        // anything unmatched gets the last message.
                        apiResponse.setStatusCode("420");
                        String errorMessage;

                        if(t instanceof retrofit2.HttpException) {
                            errorMessage = "No Internet Connection.";
                        } else if(t instanceof UnknownHostException) {
                            errorMessage = "Couldn't connect to server.";
                        } else if(t instanceof SocketTimeoutException) {
                            errorMessage = "Connection timed out.";
                        } else if(t instanceof ConnectException){
                            errorMessage = "Couldn't connect to server. Please check your network connection.";
                        } else {
                            errorMessage = "Internal Server Error.";
                        }

                        apiResponse.setMessage(errorMessage);
                        result.setValue(apiResponse);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return result;
    }
}
