/*
 * Hands the repository's OTP and purchase results to the UI. Each fetch replaces the stored
 * LiveData with a new one from the shared PurchaseRepository, so observers must re-attach after
 * every fetch.
 */
package com.caltelix.himalayatv.purchase.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.payment.PaymentResult;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

public class PurchaseViewModel extends androidx.lifecycle.AndroidViewModel {

    private LiveData<PackageSuccessResponse> packageLiveData;
    private LiveData<PaymentResult> otpLiveData;

    public PurchaseViewModel(Application application) {
        super(application);
    }

    public void fetchOtp(String phone, int id, String timeSpan, String type) {
        otpLiveData = PurchaseRepository.getInstance().requestOtp(phone, id, timeSpan, type);
    }

    public void fetchPackage(String authorization, int id, String timeSpan, String duration, String code, String subscribed, String phone, String transactionId) {
        packageLiveData = PurchaseRepository.getInstance().requestPackage(authorization, id, timeSpan, duration, code, subscribed, phone, transactionId);
    }

    /**
     * Returns the PaymentResult LiveData set by fetchOtp; it is null until fetchOtp has run.
     */
    public LiveData<PaymentResult> getPackageLiveData() {
        return otpLiveData;
    }

    /**
     * Returns the PackageSuccessResponse LiveData set by fetchPackage; it is null until
     * fetchPackage has run.
     */
    public LiveData<PackageSuccessResponse> getOtpLiveData() {
        return packageLiveData;
    }
}
