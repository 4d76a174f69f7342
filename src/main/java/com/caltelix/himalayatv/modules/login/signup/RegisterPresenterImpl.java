/*
 * Presenter for registration that forwards all nine registration fields to a
 * RegisterInteractorImpl and adapts the interactor's callbacks to the method names of the view's
 * GoogleLoginResultCallback.
 */
package com.caltelix.himalayatv.modules.login.signup;

import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;

public class RegisterPresenterImpl implements LoginApi.FacebookLoginCallback, LoginApi.LoginMarkerH {
    LoginApi.GoogleLoginResultCallback view;
    LoginApi.FacebookLoginRequestCallback interactor;
    public RegisterPresenterImpl(LoginApi.GoogleLoginResultCallback view){
        this.view = view;
        interactor = new RegisterInteractorImpl(this);
    }
    @Override
    public void onRegisterSuccess(UserProfile user) {
        // A successful registration is reported to the view as a login success.
        view.onLoginSuccess(user);
    }

    @Override
    public void showError(String errorMessage) {
        // Errors go to the view's onRequestFailed, because the view has no showError method to
        // receive them.
        view.onRequestFailed(errorMessage);
    }

    public void register(String first_name, String last_name, String username, String email, String password,String phone,String facebook_id,String google_id, String login_ttype) {
        interactor.register(first_name,last_name,username,email,password,phone,facebook_id,google_id,login_ttype);
    }
}
