/*
 * Builds a RealmLoginPresenter with itself as the callback on construction; the view argument is
 * not stored.
 */
package com.caltelix.himalayatv.modules.login.presenter;

import com.caltelix.himalayatv.modules.login.LoginApi;

public class LoginPresenter implements LoginApi.LoginModelListener,
        LoginApi.LoginPresenterContract {

    public LoginPresenter(LoginApi.LoginView view) {
        new RealmLoginPresenter(this);
    }

}
