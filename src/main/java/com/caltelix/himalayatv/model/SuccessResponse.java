/*
 * Maps the key success as a string; Gson's string reading turns a JSON true or a number into its
 * text, e.g. true becomes "true".
 */
package com.caltelix.himalayatv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SuccessResponse {

    @Expose
    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }
}
