/*
 * Reads the success_message key of a JSON response; getSuccessMessage returns it, or null if the
 * key was absent.
 */
package com.caltelix.himalayatv.subscription2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {
    @Expose
    @SerializedName("success_message")
    private String successMessage;

    public String getSuccessMessage() {
        return successMessage;
    }
}
