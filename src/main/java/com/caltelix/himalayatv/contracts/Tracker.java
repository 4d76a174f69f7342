/*
 * Declares the empty Tracker interface, which CallbackObserverImpl's constructor takes as its
 * parameter.
 */
package com.caltelix.himalayatv.contracts;

public interface Tracker {
}
