/*
 * Implements the interactor marker; its constructor accepts a model marker and keeps nothing from
 * it.
 */
package com.caltelix.himalayatv.di.injection;

import com.caltelix.himalayatv.data.login.LoginApi.LoginInteractorMarker;
import com.caltelix.himalayatv.data.login.LoginApi.LoginModelMarker;

public class ScopedInjector implements LoginInteractorMarker {

    ScopedInjector(LoginModelMarker injector) {
    }

}
