/*
 * Gson maps the JSON key "mobile" onto the single string field, which has no setter; getMobile and
 * getTitle both return it.
 */
package com.caltelix.himalayatv.model.account.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Avatar {
    @Expose
    @SerializedName("mobile")
    private String mobile;
    public String getMobile() {
        return mobile;
    }
    /** Same as getMobile(). */
    public String getTitle() {
        return mobile;
    }
}
