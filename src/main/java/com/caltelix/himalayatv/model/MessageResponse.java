package com.caltelix.himalayatv.model;

import d.b.d.v.a_2;
import d.b.d.v.c_2;

public class MessageResponse {

    @a_2
    @c_2("message")
    private String message;

    /**
     * No setter exists here; returns null until the field is populated.
     */
    public String getMessage() {
        return message;
    }
}
