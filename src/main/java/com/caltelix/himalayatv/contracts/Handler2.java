/*
 * Declares the empty Handler2 interface, which HandlerImpl implements.
 */
package com.caltelix.himalayatv.contracts;

public interface Handler2 {
}
