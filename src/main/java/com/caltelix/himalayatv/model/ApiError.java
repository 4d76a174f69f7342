/*
 * Holds the single error string a reply sends under the key error; both getters return it, and
 * both return null when the key is absent.
 */
package com.caltelix.himalayatv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiError {
    @Expose
    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }

    /** Same as getError. */
    public String getMessage() {
        return error;
    }
}
