/*
 * Declares the empty Callback interface, which CallbackObserverImpl implements alongside Observer.
 */
package com.caltelix.himalayatv.contracts;

public interface Callback {
}
