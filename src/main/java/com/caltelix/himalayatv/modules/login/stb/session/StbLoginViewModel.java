/*
 * Connects the set-top-box login screen to StbLoginRepository. Each login or register call
 * replaces loginResult with the LiveData of a new request. Observers must therefore fetch
 * getLoginResult again after each call, and it returns null before the first call.
 */
package com.caltelix.himalayatv.modules.login.stb.session;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.account.Credentials;

public class StbLoginViewModel extends AndroidViewModel {

    private LiveData<Credentials> loginResult;

    public StbLoginViewModel(Application application) {
        super(application);
    }

    public void login(String apkKey, String apkName, String apkId, String deviceId) {
        loginResult = StbLoginRepository.getInstance()
                .login(apkKey, apkName, apkId, deviceId);
    }

    public LiveData<Credentials> getLoginResult() {
        return loginResult;
    }

    /** Same as login(..). */
    public void register(String apkKey, String apkName, String apkId, String deviceId) {
        login(apkKey, apkName, apkId, deviceId);
    }

    /** Same as getLoginResult(). */
    public LiveData<Credentials> getRegisterResponse() {
        return getLoginResult();
    }

}
