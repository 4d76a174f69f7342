/*
 * Declares the empty Mapper interface, which ListenerImpl's constructor takes as its parameter.
 */
package com.caltelix.himalayatv.contracts;

public interface Mapper {
}
