/*
 * Carries a server reply's "error" and "success" values as strings, which Gson reads through
 * @SerializedName. The message field has no annotation, so Gson matches it by field name.
 */
package com.caltelix.himalayatv.subscription;

import com.google.gson.annotations.SerializedName;

public class ApiResult {

    public String getError() {
        return error;
    }

    @SerializedName("error")
    String error;

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String message;

    public ApiResult() {
    }

    @SerializedName("success")
    String success;

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }
}
