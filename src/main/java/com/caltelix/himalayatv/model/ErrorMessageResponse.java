package com.caltelix.himalayatv.model;

import d.b.d.v.c_2;

public class ErrorMessageResponse {

    @c_2("message")
    private String message;

    @c_2("error")
    String error;

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        // Shows only message; error is left out, so read it with getError.
        return "ErrorMessageResponse{" +
                "message = '" + message + '\'' +
                "}";
    }
}
