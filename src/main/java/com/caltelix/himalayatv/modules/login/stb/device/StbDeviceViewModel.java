/*
 * Gives the UI its entry points for the device flow, each storing the LiveData returned by
 * StbDeviceRepository in one of three fields that the getters return. Several public methods are
 * aliases that forward to loadPairing, loadDevice or loadStatus and their getters, so the same
 * request can be started under different names. Getter names do not match field names:
 * getStatusResult returns what loadDevice stored, and getDeviceResult returns what loadStatus
 * stored.
 */
package com.caltelix.himalayatv.modules.login.stb.device;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.account.profile.Detail;
import com.caltelix.himalayatv.model.account.profile.Profile;

public class StbDeviceViewModel extends AndroidViewModel {

    /**
     * Each field stays null until its load method runs and is replaced by a new LiveData on every
     * call, so observe again after each load.
     */
    private LiveData<Detail> pairingResult;
    private LiveData<Profile> statusResult;
    private LiveData<Detail> deviceResult;

    public StbDeviceViewModel(Application application) {
        super(application);
    }

    public void loadPairing(String macAddress, String code) {
        pairingResult = StbDeviceRepository.getInstance().requestDeviceWithCode(macAddress, code);
    }

    public void loadDevice(String macAddress) {
        deviceResult = StbDeviceRepository.getInstance().requestDevice(macAddress);
    }

    public void loadStatus(String deviceid, String code) {
        statusResult = StbDeviceRepository.getInstance().requestDeviceStatus(deviceid, code);
    }

    public LiveData<Detail> getPairingResult() {
        return pairingResult;
    }

    /**
     * Returns the LiveData from loadDevice, which requestVerificationCode and requestOtp also
     * fill.
     */
    public LiveData<Detail> getStatusResult() {
        return deviceResult;
    }

    /**
     * Returns the LiveData from loadStatus, which verifyPasswordResetCode fills and
     * getPasswordResetCodeResult also returns.
     */
    public LiveData<Profile> getDeviceResult() {
        return statusResult;
    }

    /** Same as loadStatus(..). */
    public void verifyPasswordResetCode(String deviceid, String code) {
        loadStatus(deviceid, code);
    }

    /** Same as getDeviceResult(). */
    public LiveData<Profile> getPasswordResetCodeResult() {
        return getDeviceResult();
    }

    /** Same as loadPairing(..). */
    public void verifyActivationCode(String macAddress, String code) {
        loadPairing(macAddress, code);
    }

    /** Same as getPairingResult(). */
    public LiveData<Detail> getActivationCodeResult() {
        return getPairingResult();
    }

    /** Same as loadPairing(..). */
    public void activateAccount(String macAddress, String code) {
        loadPairing(macAddress, code);
    }

    /** Same as getPairingResult(). */
    public LiveData<Detail> getActivateResponse() {
        return getPairingResult();
    }

    /** Same as loadDevice(..). */
    public void requestVerificationCode(String macAddress) {
        loadDevice(macAddress);
    }

    /** Same as getStatusResult(). */
    public LiveData<Detail> getVerificationCodeResult() {
        return getStatusResult();
    }

    /** Same as loadDevice(..). */
    public void requestOtp(String macAddress) {
        loadDevice(macAddress);
    }

    /** Same as getStatusResult(). */
    public LiveData<Detail> getOtpResponse() {
        return getStatusResult();
    }

}
