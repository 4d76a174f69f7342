/*
 * Declares the empty Listener interface, which ListenerImpl implements and NavigatorImpl's
 * constructor accepts.
 */
package com.caltelix.himalayatv.contracts;

public interface Listener {
}
