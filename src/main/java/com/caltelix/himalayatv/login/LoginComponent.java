/*
 * Acts as login presenter and interactor listener, and constructing one creates a
 * SessionInitializer with itself as listener.
 */
package com.caltelix.himalayatv.login;

import com.caltelix.himalayatv.modules.login.LoginApi;

public class LoginComponent implements LoginApi.InteractorListener, LoginApi.Presenter {

    public LoginComponent(LoginApi.View view) {
        SessionInitializer initializer = new SessionInitializer(this);
    }
}
