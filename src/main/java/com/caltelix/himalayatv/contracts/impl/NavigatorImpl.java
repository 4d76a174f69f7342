/*
 * Implements Navigator, and each construction calls Realm.getDefaultInstance() on whichever thread
 * creates it.
 */
package com.caltelix.himalayatv.contracts.impl;

import io.realm.Realm;

import com.caltelix.himalayatv.contracts.Listener;
import com.caltelix.himalayatv.contracts.Navigator;

public class NavigatorImpl implements Navigator {

    public NavigatorImpl(Listener listener) {

        Realm.getDefaultInstance();
    }
}
