package com.caltelix.himalayatv.model;

import d.b.d.v.c_2;

public class ChangePasswordResponse {

    @c_2("message")
    private String message;

    @c_2("token")
    private String token;

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Output reads ChangePassword{message = 'x',token = 'y'}; a null field prints as null.
        return "ChangePassword{" +
                "message = '" + message + '\'' +
                ",token = '" + token + '\'' +
                "}";
    }
}
