package com.caltelix.himalayatv.model;

import d.b.d.v.a_2;
import d.b.d.v.c_2;

/**
 * success is a String, so compare it as text rather than as a boolean.
 */
public class SuccessResponse {

    @a_2
    @c_2("success")
    private String success;

    public String getSuccess() {
        return success;
    }
}
