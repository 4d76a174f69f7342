/*
 * Runs two payment calls against the v5 API and publishes each outcome as LiveData:
 * requestPurchase calls requestChannelOtp and yields a PaymentState, and requestSubscription calls
 * payChannelPackage and yields a StatusResponse. Both follow one shape. Network work runs on the
 * IO scheduler and callbacks on the main thread. A 200 reply with a body maps to a wrapper holding
 * the code and payload. Other codes map to a wrapper holding the code and the server's "message"
 * header. Transport errors map to code 420 with a message from ErrorMessageMapper. A single lazily
 * created instance is shared.
 */
package com.caltelix.himalayatv.purchase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.ui.subscription.PackagePurchaseApi;
import com.caltelix.himalayatv.model.payment.PaymentRequest;
import com.caltelix.himalayatv.model.payment.PaymentState;
import com.caltelix.himalayatv.subscription2.StatusResponse;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;

import retrofit2.Response;

public class PurchaseRepository {

    /**
     * Public and assignable, so any code can replace or clear the shared instance; getInstance
     * creates a new one whenever it finds null.
     */
    public static PurchaseRepository instance;

    public static PurchaseRepository getInstance() {
        if (instance == null) {
            instance = new PurchaseRepository();
        }
        return instance;
    }

    /**
     * Returns an empty LiveData at once; one value is set later on the main thread.
     */
    public LiveData<PaymentState> requestPurchase(String token
            , String cellPhone
            , int idOfsubscription
            , String discountId
            , int duration) {

        final MutableLiveData<PaymentState> result = new MutableLiveData<>();

        // The proxy is created for this call only and is not kept.
        PackagePurchaseApi api = ApiServiceFactory.createV5().create(PackagePurchaseApi.class);

        // unsubscribeOn keeps disposal on the IO pool. The Disposable passed to onSubscribe is not
        // stored, so nothing here cancels the request.
        api.requestChannelOtp(token, cellPhone, idOfsubscription, discountId, duration)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<PaymentRequest>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<PaymentRequest> response) {
                        // Stays null when response is null, or when code() is 200 but body() is null.
                        // Observers must handle a null value.
                        PaymentState paymentState = null;
                        if (response != null) {
                            if (response.code() == 200) {
                                if(response.body() != null) {
                                    paymentState = new PaymentState();
                                    paymentState.setCode(response.code());
                                    paymentState.setRequest(response.body());
                                }
                            } else {
                                try {
                                    paymentState = new PaymentState();
                                    paymentState.setCode(response.code());
                                    // For non-200 codes the body is not read. The message comes
                                    // from a response header named "message" and is null when that
                                    // header is absent, so a 401 with no such header gives code
                                    // 401 and a null message.
                                    paymentState.setMessage(response.headers().get("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        result.setValue(paymentState);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        PaymentState paymentState = new PaymentState();
                        // Every onError path publishes code 420, with a message that
                        // ErrorMessageMapper derives from the throwable.
                        paymentState.setCode(420);
                        paymentState.setMessage(new ErrorMessageMapper().errorMessageFor(e));
                        result.setValue(paymentState);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return result;
    }

    /**
     * The parameter order here differs from the proxy call below, which takes the package id,
     * duration and imei before the pin, otp and phone.
     */
    public LiveData<StatusResponse> requestSubscription(String token
            , String pin
            , String otp
            , String phone
            , int channeledPackageId
            , String imei
            , int duration) {

        final MutableLiveData<StatusResponse> result = new MutableLiveData<>();

        PackagePurchaseApi api = ApiServiceFactory.createV5().create(PackagePurchaseApi.class);

        api.payChannelPackage(token, channeledPackageId, duration, imei, pin, otp, phone)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<SubscriptionStatus>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<SubscriptionStatus> subscriptionStatusResponse) {
                        // Null when the response is null, or when a 200 has a null body(). Otherwise
                        // a StatusResponse with its code set.
                        StatusResponse response = null;
                        if (subscriptionStatusResponse != null) {
                            if (subscriptionStatusResponse.code() == 200) {
                                if(subscriptionStatusResponse.body() != null) {
                                    response = new StatusResponse();
                                    response.setCode(subscriptionStatusResponse.code());
                                    response.setStatus(subscriptionStatusResponse.body());
                                }
                            } else {
                                try {
                                    response = new StatusResponse();
                                    response.setCode(subscriptionStatusResponse.code());
                                    // As with the purchase call, the error message is read from
                                    // the "message" header rather than from the error body.
                                    response.setMessage(subscriptionStatusResponse.headers().get("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        result.setValue(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        StatusResponse response = new StatusResponse();
                        // A transport failure publishes code 420 with a mapped message, the same
                        // as in requestPurchase.
                        response.setCode(420);
                        response.setMessage(new ErrorMessageMapper().errorMessageFor(throwable));
                        result.setValue(response);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return result;
    }

}
