/*
 * Starts the forget-password and reset-password requests in StbLoginRepository and keeps their
 * LiveData for the UI. changePassword and requestPasswordReset are aliases for loadCredentials and
 * loadLogin, and their getters return the same objects.
 */
package com.caltelix.himalayatv.modules.login.stb.login;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.account.profile.Profile;
import com.caltelix.himalayatv.model.account.session.Session;

public class StbLoginViewModel extends AndroidViewModel {

    /**
     * Both fields are null until their load method runs and get a fresh LiveData on each call, so
     * an observer on the old one sees no newer result.
     */
    private LiveData<Session> loginResult;
    private LiveData<Profile> credentialsResult;

    public StbLoginViewModel(Application application) {
        super(application);
    }

    public void loadCredentials(String email, String newPassword, String confirmPassword, String signature) {
        credentialsResult = StbLoginRepository.getInstance().requestLoginWithCredentials(email, newPassword, confirmPassword, signature);
    }

    /**
     * Despite the name, the repository call behind this is the forget-password request.
     */
    public void loadLogin(String username) {
        loginResult = StbLoginRepository.getInstance().requestLogin(username);
    }

    public LiveData<Session> getLoginResult() {
        return loginResult;
    }

    public LiveData<Profile> getCredentialsResult() {
        return credentialsResult;
    }


    /** Same as loadCredentials(..). */
    public void changePassword(String email, String newPassword, String confirmPassword, String signature) {
        loadCredentials(email, newPassword, confirmPassword, signature);
    }

    /** Same as getCredentialsResult(). */
    public LiveData<Profile> getChangePasswordResult() {
        return getCredentialsResult();
    }

    /** Same as loadLogin(..). */
    public void requestPasswordReset(String username) {
        loadLogin(username);
    }

    /** Same as getLoginResult(). */
    public LiveData<Session> getPasswordResetResult() {
        return getLoginResult();
    }

}
