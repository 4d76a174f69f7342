/*
 * Presenter for sign-in: login forwards the credentials and device id to a LoginInteractorImpl,
 * and the interactor's onLoginSuccess and showError calls pass straight to the view.
 */
package com.caltelix.himalayatv.modules.login.signin;

import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;

public class LoginPresenterImpl implements LoginApi.LoginCallback, LoginApi.ForgotPasswordMarker {

    LoginApi.LoginResultCallback view;
    LoginApi.SocialErrorCallback interactor;

    public LoginPresenterImpl(LoginApi.LoginResultCallback view){
        this.view = view;
        // Passing this makes the presenter the interactor's LoginCallback.
        interactor = new LoginInteractorImpl(this);
    }

    @Override
    public void onLoginSuccess(UserProfile user) {
        view.onLoginSuccess(user);
    }

    public void login(String email, String password,String device_id) {
        interactor.login(email, password,device_id);
    }

    @Override
    public void showError(String errorMessage) {
        view.showError(errorMessage);
    }

}
