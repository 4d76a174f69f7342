/*
 * Connects a LoginListener to a LoginFetcher: loadLogin forwards the token and param value to the
 * fetcher, which reports back to this presenter. Each result is then passed unchanged to the
 * listener on the thread it arrives on, which is the main thread.
 */
package com.caltelix.himalayatv.data.login.impl;

import com.caltelix.himalayatv.data.login.LoginApi;
import com.caltelix.himalayatv.model.UserProfile;

/**
 * loads login
 */

public class LoginPresenter implements LoginApi.LoginPresenterMarker, LoginApi.LoginCallback {

    private LoginApi.LoginListener listener;
    private LoginApi.LoginLoader loader;

    public LoginPresenter(LoginApi.LoginListener listener) {
        this.listener = listener;
        this.loader = new LoginFetcher(this);

    }

    public void loadLogin(String token, String xm) {
        loader.loadLogin(token, xm);
    }

    @Override
    public void onSuccess(UserProfile userProfile) {
        listener.onSuccess(userProfile);
    }

    @Override
    public void onLoginError(String errorMessage) {
        listener.onLoginError(errorMessage);
    }
}
