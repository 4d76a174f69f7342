package com.caltelix.himalayatv.di.injection;

import com.caltelix.himalayatv.data.login.LoginApi.LoginInteractorMarker;
import com.caltelix.himalayatv.data.login.LoginApi.LoginModelMarker;

/**
 * Marker type only: it implements LoginInteractorMarker and adds no members.
 */
public class ScopedInjector implements LoginInteractorMarker {

    /**
     * Takes the parent LoginModelMarker; RootInjector passes itself here.
     */
    ScopedInjector(LoginModelMarker injector) {
    }

}
