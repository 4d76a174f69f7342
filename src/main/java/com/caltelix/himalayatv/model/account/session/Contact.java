/*
 * Gson fills its two strings from the JSON keys "mobile" and "token". The class has no setters, so
 * both fields read null on any instance that Gson has not filled.
 */
package com.caltelix.himalayatv.model.account.session;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contact {
    @Expose @SerializedName("mobile")
    private String mobile;
    @Expose @SerializedName("token")
    private String token;
    public String getToken() {
        return token;
    }
    public String getMobile() {
        return mobile;
    }
    /** Same as getToken(). */
    public String getAge() {
        return token;
    }
    /** Same as getMobile(). */
    public String getName() {
        return mobile;
    }
}
