package com.caltelix.himalayatv.model;

import d.b.d.v.a_2;
import d.b.d.v.c_2;

import io.realm.f0;
import io.realm.u0;

/**
 * a/b hold title and m(String)/m() hold message; no public accessors wrap them.
 */
public class UserMessage extends f0 implements u0 {

    @a_2
    @c_2("title")
    private String title;

    @a_2
    @c_2("message")
    private String message;

    @Override
    public void a(String title) {
        this.title = title;
    }

    @Override
    public String b() {
        return title;
    }

    @Override
    public String m() {
        return message;
    }

    @Override
    public void m(String message) {
        this.message = message;
    }
}
