package com.caltelix.himalayatv.di.injection;

import com.caltelix.himalayatv.di.injection.InjectionContract.LoginMarkerE;
import com.caltelix.himalayatv.di.injection.InjectionContract.LoginMarkerF;

/**
 * Marker type only: it implements LoginMarkerE and adds no members.
 */
public class ScopedInjector implements LoginMarkerE {

    /**
     * Takes the parent LoginMarkerF; RootInjector passes itself here.
     */
    ScopedInjector(LoginMarkerF injector) {
    }

}
