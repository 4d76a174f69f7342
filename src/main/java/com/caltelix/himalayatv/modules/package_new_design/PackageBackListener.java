/*
 * Callback through which another part of the app tells the package screen to return to the splash
 * screen on back.
 */
package com.caltelix.himalayatv.modules.package_new_design;

public interface PackageBackListener {
    void setSplashOnBack(boolean permission);
}
