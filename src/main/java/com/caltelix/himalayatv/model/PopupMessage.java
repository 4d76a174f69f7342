package com.caltelix.himalayatv.model;

import d.b.d.v.a_2;
import d.b.d.v.c_2;

import io.realm.f0;
import io.realm.q0;

public class PopupMessage extends f0 implements q0 {

    @a_2
    @c_2("title")
    private String title;

    @a_2
    @c_2("body")
    private String body;

    @a_2
    @c_2("image")
    private String image;

    /**
     * Empty constructor; title, body and image start null.
     */
    public PopupMessage() {

    }

    /**
     * Public setters and getters route through u/g0, e/d and a/b rather than the fields; edit both
     * sides together.
     */
    public void setBody(String body) {
        u(body);
    }

    public void setImage(String image) {
        e(image);
    }

    public void setTitle(String title) {
        a(title);
    }

    /**
     * Behaves exactly as setTitle; both write title through a.
     */
    public void setTitleAlt(String title) {
        a(title);
    }

    /**
     * @return The body
     */
    public String getBody() {
        return g0();
    }

    /**
     * @return The image
     */
    public String getImage() {
        return d();
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return b();
    }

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
