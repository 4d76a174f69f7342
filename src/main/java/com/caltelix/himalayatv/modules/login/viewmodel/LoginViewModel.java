/*
 * ViewModel that starts a login through the shared LoginRepository and keeps the LiveData it
 * returns for the UI to observe.
 */
package com.caltelix.himalayatv.modules.login.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.SessionHolder;

public class LoginViewModel extends AndroidViewModel{

    /**
     * Null until login is first called and replaced by a new LiveData on every call, so observers
     * must fetch it again through getLoginResult after each login.
     */
    private LiveData<SessionHolder> loginResult;


    public LoginViewModel(Application application) {
        super(application);
    }

    public void login(String first_name, String last_name, String username, String email, String password,String phone,String facebook_id,String google_id, String login_type) {
        loginResult = LoginRepository.getInstance().login(first_name, last_name, username, email, password,
                phone, facebook_id, google_id, login_type);//the repository fills this live data object from the callback
    }

    public LiveData<SessionHolder> getLoginResult() {
        return loginResult;
    }
}
