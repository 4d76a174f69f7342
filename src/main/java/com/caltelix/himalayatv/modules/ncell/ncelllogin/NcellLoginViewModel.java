/*
 * Holds the LiveData from the login repository call so that a view can start a login and then
 * observe its result. Each login call replaces the stored LiveData, so getLoginData returns null
 * before the first call.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;

import com.caltelix.himalayatv.subscription.ApiResult;
import com.caltelix.himalayatv.subscription.MessageCallback;

public class NcellLoginViewModel extends AndroidViewModel {

    private LiveData<ApiResult> loginData;

    public NcellLoginViewModel(Application application) {
        super(application);
    }

    public void login(MessageCallback messageCallback) {
        // Fetch contents from repository
        loginData = NcellLoginRepository.getInstance().login(messageCallback);

    }

    /** Same as login. */
    public void requestLogin(MessageCallback messageCallback) {
        login(messageCallback);
    }

    /**
     * Observers attached before a later login call stay on the old LiveData and never see the new
     * result.
     */
    public LiveData<ApiResult> getLoginData() {
        return loginData;
    }
}
