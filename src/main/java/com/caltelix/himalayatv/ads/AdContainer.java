/*
 * Gson holder that maps the JSON key "nitvAd" onto one AdItem, returned by getAd.
 */
package com.caltelix.himalayatv.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdContainer {

    @SerializedName("nitvAd")
    @Expose
    private AdItem ad;


    public AdItem getAd() {
        return ad;
    }
}
