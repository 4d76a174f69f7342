/*
 * Carries the title, body and image strings of a notification. The short-named methods are the
 * accessors: a sets and b returns title, u sets and g0 returns body, and e sets and d returns
 * image.
 */
package com.caltelix.himalayatv.model;

import d.b.d.v.a_2;
import d.b.d.v.c_2;

import io.realm.f0;
import io.realm.o0;

public class NotificationItem extends f0 implements o0 {

    @a_2
    @c_2("title")
    String title;

    @a_2
    @c_2("body")
    String body;

    @a_2
    @c_2("image")
    String image;

    @Override
    public void a(String title) {
        this.title = title;
    }

    @Override
    public String b() {
        return title;
    }

    @Override
    public String d() {
        return image;
    }

    @Override
    public void e(String image) {
        this.image = image;
    }

    @Override
    public String g0() {
        return body;
    }

    @Override
    public void u(String body) {
        this.body = body;
    }
}
