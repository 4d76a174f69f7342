/*
 * Declares the empty Observer interface, which CallbackObserverImpl implements and HandlerImpl's
 * constructor accepts.
 */
package com.caltelix.himalayatv.contracts;

public interface Observer {
}
