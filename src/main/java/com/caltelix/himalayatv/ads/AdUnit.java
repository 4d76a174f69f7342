/*
 * Empty type with no fields or methods; AdItem holds one.
 */
package com.caltelix.himalayatv.ads;

public class AdUnit {
}
