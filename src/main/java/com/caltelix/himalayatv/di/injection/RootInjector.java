/*
 * Builds a ScopedInjector on construction and passes itself as the model marker; the view marker
 * argument is not kept.
 */
package com.caltelix.himalayatv.di.injection;

import com.caltelix.himalayatv.data.login.LoginApi.LoginModelMarker;
import com.caltelix.himalayatv.data.login.LoginApi.LoginPresenterMarker;
import com.caltelix.himalayatv.data.login.LoginApi.LoginViewMarker;

public class RootInjector implements LoginPresenterMarker, LoginModelMarker {

    public RootInjector(LoginViewMarker component) {
        new ScopedInjector(this);
    }
}
