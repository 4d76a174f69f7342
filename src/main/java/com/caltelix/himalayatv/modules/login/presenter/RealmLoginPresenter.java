/*
 * Obtains the default Realm instance in its constructor without keeping it or the callback
 * argument.
 */
package com.caltelix.himalayatv.modules.login.presenter;

import com.caltelix.himalayatv.modules.login.LoginApi;

import io.realm.Realm;

public class RealmLoginPresenter implements LoginApi.LoginModel {

    public RealmLoginPresenter(LoginApi.LoginModelListener callbackForRealm) {
        Realm.getDefaultInstance();
    }
}
