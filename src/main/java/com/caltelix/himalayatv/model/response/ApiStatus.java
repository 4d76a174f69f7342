/*
 * Holds one string that Gson reads from the JSON key "code", with a plain getter and setter for
 * it.
 */
package com.caltelix.himalayatv.model.response;

import com.google.gson.annotations.SerializedName;

public class ApiStatus {
    @SerializedName("code")
    String code;
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void reportMessage(String message) {
    }
    public void reportDetail(String detail) {
    }
}
