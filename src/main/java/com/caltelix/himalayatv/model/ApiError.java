package com.caltelix.himalayatv.model;

import d.b.d.v.a_2;
import d.b.d.v.c_2;

/**
 * Holds only error; getError returns null when the field was never filled.
 */
public class ApiError {
    @a_2
    @c_2("error")
    private String error;

    public String getError() {
        return error;
    }
}
