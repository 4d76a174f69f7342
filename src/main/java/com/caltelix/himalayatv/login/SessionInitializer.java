/*
 * Implements the login interactor, and its constructor obtains the default Realm instance on the
 * calling thread.
 */
package com.caltelix.himalayatv.login;

import io.realm.Realm;

import com.caltelix.himalayatv.modules.login.LoginApi;

public class SessionInitializer implements LoginApi.Interactor {

    public SessionInitializer(LoginApi.InteractorListener listener) {

        Realm.getDefaultInstance();
    }
}
