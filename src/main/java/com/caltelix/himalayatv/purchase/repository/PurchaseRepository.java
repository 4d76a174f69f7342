package com.caltelix.himalayatv.purchase.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.payment.PaymentResult;
import com.caltelix.himalayatv.payment.TransactionInfo;
import com.caltelix.himalayatv.purchase2.PurchaseApi;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import e.a.i_2;

import j.r;

/**
 * Process-wide singleton. Each request builds its own API service and a new LiveData, so one
 * call's result never reaches another call's observers.
 */
public class PurchaseRepository {

    public static PurchaseRepository instance;

    public static PurchaseRepository getInstance() {
        if(instance == null)
            instance = new PurchaseRepository();
        return instance;
    }

    public LiveData<PaymentResult> requestOtp(String phone, int packageId, String timeSpan, String type) {

        q<PaymentResult> otpLiveData = new q<>();

        PurchaseApi apiService = ApiServiceFactory.createV5().a(PurchaseApi.class);

        // Only the first emitted response is posted, and exactly one value is posted per call,
        // whether it succeeds or fails.
        apiService.sendOtp(phone, packageId, timeSpan, type).b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a()).c(e.a.s.b_2.a()).a(new i_2<r<TransactionInfo>>() {
            @Override
            public void a(e.a.n.b_2 disposable) {

            }

            @Override
            public void a(r<TransactionInfo> response) {

                // Stays null only for a missing response or a 200 with no body, so observers must
                // accept a null value.
                PaymentResult result = null;

                if(response != null) {
                    if(response.b() == 200) {
                        if(response.a() != null) {
                            result = new PaymentResult();
                            result.setStatus(response.b());
                            result.setTransaction(response.a());
                        }
                    } else {
                        try {
                            // A non-200 reply always yields a result carrying its status. If
                            // reading "message" throws, the message stays unset.
                            result = new PaymentResult();
                            result.setStatus(response.b());
                            result.setMessage(response.d().a("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                otpLiveData.b(result);
            }

            @Override
            public void a(Throwable e) {
                PaymentResult result = new PaymentResult();
                // 420 marks a request that failed before a response arrived
                result.setStatus(420);
                e.printStackTrace();
                result.setMessage(new ErrorMessageMapper().errorMessageFor(e));
                otpLiveData.b(result);
            }

            @Override
            public void a() {

            }
        });

        return otpLiveData;
    }

    public LiveData<PackageSuccessResponse> requestPackage(String authorization_header, int id, String timeSpan, String duration, String code, String subscribed, String phone, String transactionId) {
        q<PackageSuccessResponse> packageLiveData = new q<>();

        PurchaseApi apiService = ApiServiceFactory.createV5().a(PurchaseApi.class);

        // The purchase type sent is always "package".
        apiService.purchasePackage(authorization_header, id, timeSpan, duration, code, subscribed, phone, transactionId, "package").b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a()).c(e.a.s.b_2.a()).a(new i_2<r<PackageSuccessResponse>>() {
            @Override
            public void a(e.a.n.b_2 disposable) {

            }

            @Override
            public void a(r<PackageSuccessResponse> response) {
                // Null only for a missing response or a 200 with no body.
                PackageSuccessResponse result = null;
                if(response != null) {
                    if(response.b() == 200) {
                        if(response.a() != null) {
                            result =  response.a();
                            // The server's own object is returned, with its code overwritten as
                            // "200".
                            result.setResponseCode("200");
                        }
                    } else {
                        try {
                            result = new PackageSuccessResponse();
                            // Codes are strings here, unlike the int status in requestOtp. For
                            // example, 404 becomes "404".
                            result.setResponseCode(String.valueOf(response.b()));
                            result.setError(response.d().a("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                packageLiveData.b(result);
            }

            @Override
            public void a(Throwable e) {
                e.printStackTrace();
                PackageSuccessResponse result = new PackageSuccessResponse();
                // The same 420 marker as in requestOtp, stored here as the string "420".
                result.setResponseCode("420");
                result.setError(new ErrorMessageMapper().errorMessageFor(e));
                packageLiveData.b(result);
            }

            @Override
            public void a() {

            }

        });

        return packageLiveData;
    }
}
