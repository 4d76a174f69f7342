/*
 * Declares no members, so implementing it adds nothing but the type.
 */
package com.caltelix.himalayatv.utils;

public interface Marker {
}
