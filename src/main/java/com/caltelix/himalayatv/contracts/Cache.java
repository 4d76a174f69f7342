/*
 * Declares the empty Cache interface, which ListenerImpl implements alongside Listener.
 */
package com.caltelix.himalayatv.contracts;

public interface Cache {
}
