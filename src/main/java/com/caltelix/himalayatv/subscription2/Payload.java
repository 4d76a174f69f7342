/*
 * Maps the code and message keys of a JSON data object into strings; getCode and getMessage return
 * them, or null when a key is absent.
 */
package com.caltelix.himalayatv.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payload {
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("message")
    private String message;

    public String getBody(){
        throw null;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
