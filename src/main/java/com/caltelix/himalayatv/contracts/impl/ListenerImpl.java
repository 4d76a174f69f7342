/*
 * Implements Cache and Listener, and its constructor builds a NavigatorImpl with this object as
 * the listener, which obtains the default Realm.
 */
package com.caltelix.himalayatv.contracts.impl;

import com.caltelix.himalayatv.contracts.Cache;
import com.caltelix.himalayatv.contracts.Listener;
import com.caltelix.himalayatv.contracts.Mapper;

public class ListenerImpl implements Cache, Listener {

    public ListenerImpl(Mapper mapper) {
        NavigatorImpl navigator = new NavigatorImpl(this);
    }
}
