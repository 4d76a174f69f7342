/*
 * Relays between the login screen and `NormalLoginInteractor`. `login` passes the request straight
 * through, and the interactor's `onUserLoaded` and `onLoginError` callbacks are forwarded
 * unchanged to the view.
 */
package com.caltelix.himalayatv.modules.login.normal;

import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;

public class NormalLoginPresenter implements LoginApi.IspLoginCallback, LoginApi.LoginMarker {

    LoginApi.IspLoginResultCallback view;
    LoginApi.IspLoginRequestCallback interactor;

    /**
     * The interactor is built with this presenter, which is how the results flow back to the view.
     */
    public NormalLoginPresenter(LoginApi.IspLoginResultCallback view) {
        this.view = view;
        this.interactor = new NormalLoginInteractor(this);
    }

    @Override
    public void onUserLoaded(UserProfile user) {
        view.onUserLoggedIn(user);
    }

    @Override
    public void onLoginError(String error) {
        view.showLoginError(error);
    }

    public void login(String username, String password, String fcmToken, String model, String osVersion, String os, int group) {
        interactor.login(username, password, fcmToken, model, osVersion, os, group);
    }
}
