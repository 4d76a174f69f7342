package com.caltelix.himalayatv.model;

import d.b.d.v.a_2;
import d.b.d.v.c_2;

public class ApiResult {

    @a_2
    @c_2("code")
    String code;

    @a_2
    @c_2("error")
    String error;

    /**
     * Has no annotations, unlike code and error; fill it with setDetail.
     */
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
