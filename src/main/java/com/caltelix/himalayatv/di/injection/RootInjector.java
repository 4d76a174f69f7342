package com.caltelix.himalayatv.di.injection;

import com.caltelix.himalayatv.di.injection.InjectionContract.LoginMarkerF;
import com.caltelix.himalayatv.di.injection.InjectionContract.LoginMarkerG;
import com.caltelix.himalayatv.di.injection.InjectionContract.LoginMarkerH;

/**
 * Implements both LoginMarkerG and LoginMarkerF, so it can hand itself to ScopedInjector as the
 * LoginMarkerF.
 */
public class RootInjector implements LoginMarkerG, LoginMarkerF {

    public RootInjector(LoginMarkerH component) {
        // Passes this while its own constructor is still running, so ScopedInjector gets a partly
        // built object.
        new ScopedInjector(this);
    }
}
