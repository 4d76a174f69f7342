/*
 * Implements Handler2, and constructing one calls Realm.getDefaultInstance() on the calling
 * thread.
 */
package com.caltelix.himalayatv.contracts.handler;

import com.caltelix.himalayatv.contracts.Handler2;
import com.caltelix.himalayatv.contracts.Observer;

import io.realm.Realm;

public class HandlerImpl implements Handler2 {

    public HandlerImpl(Observer observer) {
        Realm.getDefaultInstance();
    }
}
