/*
 * Declares no methods, so the service MoreFragment creates from it exposes no calls.
 */
package com.caltelix.himalayatv.modules.main;

public interface MainNavigation {
}
