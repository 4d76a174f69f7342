/*
 * Declares no members; only the implicit no-argument constructor exists.
 */
package com.caltelix.himalayatv.utils;

public class Placeholder {
}
