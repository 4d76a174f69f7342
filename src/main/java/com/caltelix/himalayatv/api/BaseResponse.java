package com.caltelix.himalayatv.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Base reponse class for all the response that contains
 * the responseCode parameter
 * use this criteria carefully. If not necessary, create different class
 */
public abstract class BaseResponse {

    /**
     * Both fields start null.
     */
    @Expose
    @SerializedName("error")
    String error;

    /**
     * Held as text, so compare with strings such as "200", not with ints.
     */
    @Expose
    @SerializedName("ResponseCode")
    String responseCode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /** The names the screens and repositories use: the code is responseCode, the message is error. */
    public String getCode() {
        return responseCode;
    }

    public void setStatusCode(String statusCode) {
        this.responseCode = statusCode;
    }

    public String getMessage() {
        return error;
    }

    public void setMessage(String message) {
        this.error = message;
    }
}
