/*
 * Gson model of a reply whose only field is a message string.
 */
package com.caltelix.himalayatv.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse2 {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
