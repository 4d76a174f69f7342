/*
 * Maps the code and error keys of a reply. detail has no annotation, so default Gson also fills it
 * from a key named detail, and setDetail can overwrite it locally; code has only a getter.
 */
package com.caltelix.himalayatv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResult {

    @Expose
    @SerializedName("code")
    String code;

    @Expose
    @SerializedName("error")
    String error;

    String detail;

    public String getCode() {
        return code;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
