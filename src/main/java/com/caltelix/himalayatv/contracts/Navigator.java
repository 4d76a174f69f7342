/*
 * Declares the empty Navigator interface, which NavigatorImpl implements.
 */
package com.caltelix.himalayatv.contracts;

public interface Navigator {
}
