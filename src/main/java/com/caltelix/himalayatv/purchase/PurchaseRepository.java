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

import e.a.i_2;

import j.r;

/**
 * Shared repository. Each request builds its own API client and returns a new LiveData.
 */
public class PurchaseRepository {

    public static PurchaseRepository instance;

    /**
     * Creates the instance on the first call only. Later callers get the same object.
     */
    public static PurchaseRepository getInstance() {
        if (instance == null) {
            instance = new PurchaseRepository();
        }
        return instance;
    }

    /**
     * Returns a new LiveData for each call. It receives exactly one value: a PaymentState or null.
     */
    public LiveData<PaymentState> requestPurchase(String token
            , String cellPhone
            , int idOfsubscription
            , String discountId
            , int duration) {

        final MutableLiveData<PaymentState> result = new MutableLiveData<>();

        PackagePurchaseApi api = ApiServiceFactory.createV5().a(PackagePurchaseApi.class);

        api.newRequestPurchase(token, cellPhone, idOfsubscription, discountId, duration)
                .b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<PaymentRequest>>() {
                    @Override
                    public void a(e.a.n.b_2 disposable) {

                    }

                    @Override
                    public void a(r<PaymentRequest> response) {
                        // Stays null when response is null, or when b() is 200 but a() is null.
                        // Observers must handle a null value.
                        PaymentState paymentState = null;
                        if (response != null) {
                            if (response.b() == 200) {
                                if(response.a() != null) {
                                    paymentState = new PaymentState();
                                    paymentState.setCode(response.b());
                                    paymentState.setRequest(response.a());
                                }
                            } else {
                                // The state object and its code are set before "message" is read.
                                // If that read throws, observers still get the code, with no
                                // message.
                                try {
                                    paymentState = new PaymentState();
                                    paymentState.setCode(response.b());
                                    paymentState.setMessage(response.d().a("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        result.b(paymentState);
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        PaymentState paymentState = new PaymentState();
                        // 420 is the local code for a thrown error. The text comes from
                        // ErrorMessageMapper, not from the server.
                        paymentState.setCode(420);
                        paymentState.setMessage(new ErrorMessageMapper().errorMessageFor(e));
                        result.b(paymentState);
                    }

                    @Override
                    public void a() {

                    }
                });

        return result;
    }

    /**
     * Works like requestPurchase. The call sends channeledPackageId and duration first, then imei,
     * pin, otp and phone, in that order.
     */
    public LiveData<StatusResponse> requestSubscription(String token
            , String pin
            , String otp
            , String phone
            , int channeledPackageId
            , String imei
            , int duration) {

        final MutableLiveData<StatusResponse> result = new MutableLiveData<>();

        PackagePurchaseApi api = ApiServiceFactory.createV5().a(PackagePurchaseApi.class);

        api.newRequestSubscribe(token, channeledPackageId, duration, imei, pin, otp, phone)
                .b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<SubscriptionStatus>>() {
                    @Override
                    public void a(e.a.n.b_2 disposable) {

                    }

                    @Override
                    public void a(r<SubscriptionStatus> subscriptionStatusResponse) {
                        // Null when the response is null, or when a 200 has a null a(). Otherwise
                        // a StatusResponse with its code set.
                        StatusResponse response = null;
                        if (subscriptionStatusResponse != null) {
                            if (subscriptionStatusResponse.b() == 200) {
                                if(subscriptionStatusResponse.a() != null) {
                                    response = new StatusResponse();
                                    response.setCode(subscriptionStatusResponse.b());
                                    response.setStatus(subscriptionStatusResponse.a());
                                }
                            } else {
                                // For non-200 values the code is kept even if reading "message"
                                // throws, because the object exists before that read.
                                try {
                                    response = new StatusResponse();
                                    response.setCode(subscriptionStatusResponse.b());
                                    response.setMessage(subscriptionStatusResponse.d().a("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        result.b(response);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        throwable.printStackTrace();
                        StatusResponse response = new StatusResponse();
                        // Uses the same local 420 code as requestPurchase, so observers can handle
                        // both failures the same way.
                        response.setCode(420);
                        response.setMessage(new ErrorMessageMapper().errorMessageFor(throwable));
                        result.b(response);
                    }

                    @Override
                    public void a() {

                    }
                });

        return result;
    }

}
