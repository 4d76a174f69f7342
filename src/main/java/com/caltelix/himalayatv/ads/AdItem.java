/*
 * Plain holder for one AdUnit, returned unchanged by getAdUnit.
 */
package com.caltelix.himalayatv.ads;

public class AdItem {

    private AdUnit adUnit;

    public AdUnit getAdUnit() {
        return adUnit;
    }
}
