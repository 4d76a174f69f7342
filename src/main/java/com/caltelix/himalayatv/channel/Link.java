/*
 * Gson holder that reads the single JSON string under key "link", returned by getLink.
 */
package com.caltelix.himalayatv.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Link {

    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }
}
