/*
 * Maps the message and error keys; getError exposes error, while toString shows only message, e.g.
 * ErrorMessageResponse{message = 'x'} whatever error holds.
 */
package com.caltelix.himalayatv.model;

import com.google.gson.annotations.SerializedName;

public class ErrorMessageResponse {

    @SerializedName("message")
    private String message;

    @SerializedName("error")
    String error;

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        return "ErrorMessageResponse{" +
                "message = '" + message + '\'' +
                "}";
    }
}
