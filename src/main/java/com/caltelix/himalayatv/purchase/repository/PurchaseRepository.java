/*
 * Sends the OTP request and the package purchase call to the purchase API, and returns a fresh
 * LiveData for each call that later receives the outcome. Both methods build a PurchaseApi from
 * ApiServiceFactory.createV5(), run the call on the io scheduler and deliver to the Android main
 * thread, where setValue is allowed. A 200 with a body carries the payload, any other status
 * carries its code and the server's "message" header, and a failed call gets status 420. One
 * shared instance is reached through getInstance().
 */
package com.caltelix.himalayatv.purchase.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.payment.PaymentResult;
import com.caltelix.himalayatv.payment.TransactionInfo;
import com.caltelix.himalayatv.purchase2.PurchaseApi;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;

import retrofit2.Response;

public class PurchaseRepository {

    public static PurchaseRepository instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static PurchaseRepository getInstance() {
        if(instance == null)
            instance = new PurchaseRepository();
        return instance;
    }

    /**
     * The returned LiveData holds nothing until the call ends; it then gets a PaymentResult, or
     * null when there is no usable response.
     */
    public LiveData<PaymentResult> requestOtp(String phone, int packageId, String timeSpan, String type) {

        MutableLiveData<PaymentResult> otpLiveData = new MutableLiveData<>();

        // A new service object is created on every request; nothing is cached between calls.
        PurchaseApi apiService = ApiServiceFactory.createV5().create(PurchaseApi.class);

        // The request runs on the io scheduler and the callbacks run on the main thread, which is
        // what allows setValue below instead of postValue.
        apiService.sendOtp(phone, packageId, timeSpan, type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<Response<TransactionInfo>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(Response<TransactionInfo> response) {

                // Stays null when the response is null or a 200 has no body, so observers must
                // handle a null value.
                PaymentResult result = null;

                if(response != null) {
                    // Only exactly 200 counts as success, so another 2xx status such as 201 takes
                    // the error branch.
                    if(response.code() == 200) {
                        if(response.body() != null) {
                            result = new PaymentResult();
                            result.setStatus(response.code());
                            result.setTransaction(response.body());
                        }
                    } else {
                        // If building the error result throws, the trace is printed and the
                        // possibly half-filled result is still posted below.
                        try {
                            result = new PaymentResult();
                            result.setStatus(response.code());
                            // The server's error text is read from a response header named
                            // "message", not from the body, and becomes null when that header is
                            // absent.
                            result.setMessage(response.headers().get("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs on every onNext, including the null cases above, so observers always get
                // exactly what was built.
                otpLiveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                // Called instead of onNext when the call itself fails, for example on a timeout,
                // and the text comes from ErrorMessageMapper applied to the throwable.
                PaymentResult result = new PaymentResult();
                // 420 marks a request that failed before a response arrived
                result.setStatus(420);
                e.printStackTrace();
                result.setMessage(new ErrorMessageMapper().errorMessageFor(e));
                otpLiveData.setValue(result);
            }

            @Override
            public void onComplete() {

            }
        });

        return otpLiveData;
    }

    /**
     * Submits the entered code to buy a package, always sending the type "package", and returns
     * LiveData that later holds the server's response or an error object built here.
     */
    public LiveData<PackageSuccessResponse> requestPackage(String authorization_header, int id, String timeSpan, String duration, String code, String subscribed, String phone, String transactionId) {
        MutableLiveData<PackageSuccessResponse> packageLiveData = new MutableLiveData<>();

        PurchaseApi apiService = ApiServiceFactory.createV5().create(PurchaseApi.class);

        // The authorization value is sent unchanged as the Authorization header; nothing is added
        // to it here.
        apiService.purchasePackage(authorization_header, id, timeSpan, duration, code, subscribed, phone, transactionId, "package").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<Response<PackageSuccessResponse>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(Response<PackageSuccessResponse> response) {
                // Null when the response is null or a 200 has no body.
                PackageSuccessResponse result = null;
                if(response != null) {
                    if(response.code() == 200) {
                        if(response.body() != null) {
                            // On success the server's own object is reused, and its response code
                            // is overwritten with the string "200".
                            result =  response.body();
                            result.setResponseCode("200");
                        }
                    } else {
                        try {
                            result = new PackageSuccessResponse();
                            // The numeric status is stored as text, so 401 becomes "401", matching
                            // the "200" and "420" strings used in this method.
                            result.setResponseCode(String.valueOf(response.code()));
                            result.setError(response.headers().get("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                packageLiveData.setValue(result);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                PackageSuccessResponse result = new PackageSuccessResponse();
                // Same 420 failure convention as the OTP path, but stored as a string to fit the
                // responseCode field.
                result.setResponseCode("420");
                result.setError(new ErrorMessageMapper().errorMessageFor(e));
                packageLiveData.setValue(result);
            }

            @Override
            public void onComplete() {

            }

        });

        return packageLiveData;
    }
}
