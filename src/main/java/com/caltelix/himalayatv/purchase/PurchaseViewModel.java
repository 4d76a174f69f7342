/*
 * Stores the LiveData returned by the shared purchase repository for the latest purchase request
 * and the latest subscription request, one field for each. Each request replaces its own field,
 * and each getter returns null until the matching request has run.
 */
package com.caltelix.himalayatv.purchase;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.payment.PaymentState;
import com.caltelix.himalayatv.subscription2.StatusResponse;

public class PurchaseViewModel extends AndroidViewModel {

    private LiveData<PaymentState> purchaseResult;

    private LiveData<StatusResponse> subscriptionResult;

    public PurchaseViewModel(Application application) {
        super(application);
    }

    public void requestPurchase(String token
            , String cellPhone
            , int idOfsubscription
            , String discountId
            , int duration) {

        purchaseResult = PurchaseRepository.getInstance()
                .requestPurchase(token, cellPhone, idOfsubscription, discountId, duration);
    }

    public void requestSubscription(String token
            , String pin
            , String otp
            , String phone
            , int channeledPackageId
            , String imei
            , int duration) {

        subscriptionResult = PurchaseRepository.getInstance().
                requestSubscription(token, pin, otp, phone, channeledPackageId, imei, duration);
    }

    public LiveData<PaymentState> getPurchaseResult() {
        return purchaseResult;
    }

    /**
     * Another name for getPurchaseResult, returning the same LiveData.
     */
    public LiveData<PaymentState> getBuyResult() {
        return getPurchaseResult();
    }

    /**
     * Observers of an earlier object keep receiving only that request's value, so observe again
     * after each requestSubscription.
     */
    public LiveData<StatusResponse> getSubscriptionResult() {
        return subscriptionResult;
    }
}
