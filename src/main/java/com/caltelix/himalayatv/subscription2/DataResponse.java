/*
 * Wraps the top-level data object of a JSON response; Gson parses it into a Payload that getData
 * returns, or null when data is absent.
 */
package com.caltelix.himalayatv.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataResponse {

    public Payload getData() {
        return data;
    }

    @Expose
    @SerializedName("data")
    private Payload data;
}
