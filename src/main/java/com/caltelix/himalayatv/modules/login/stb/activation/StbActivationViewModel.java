/*
 * Holds the activation result for the UI: loadActivation, or its alias login, starts a repository
 * request and stores its LiveData, which getActivationResult or getLoginResult hands back.
 */
package com.caltelix.himalayatv.modules.login.stb.activation;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.account.Account;

public class StbActivationViewModel extends AndroidViewModel {

    /**
     * Null until the first load; each load swaps in a new LiveData, so observers of the previous
     * one see no later results.
     */
    private LiveData<Account> activationResult;

    public StbActivationViewModel(Application application) {
        super(application);
    }

    public void loadActivation(String key, String macAddress) {
        activationResult = StbActivationRepository.getInstance().requestActivation(key, macAddress);
    }

    public LiveData<Account> getActivationResult() {
        return activationResult;
    }

    /** Same as loadActivation(..). */
    public void login(String key, String macAddress) {
        loadActivation(key, macAddress);
    }

    /** Same as getActivationResult(). */
    public LiveData<Account> getLoginResult() {
        return getActivationResult();
    }
}
