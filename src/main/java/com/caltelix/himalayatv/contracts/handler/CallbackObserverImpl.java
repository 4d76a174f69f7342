/*
 * Implements the Callback and Observer interfaces, and each construction creates a HandlerImpl
 * with this object as its observer, which in turn obtains the default Realm.
 */
package com.caltelix.himalayatv.contracts.handler;

import com.caltelix.himalayatv.contracts.Callback;
import com.caltelix.himalayatv.contracts.Observer;
import com.caltelix.himalayatv.contracts.Tracker;

public class CallbackObserverImpl implements Callback, Observer {

    public CallbackObserverImpl(Tracker tracker) {
        HandlerImpl handler = new HandlerImpl(this);
    }
}
