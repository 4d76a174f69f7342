/*
 * Mutable holder pairing an Avatar with a string title and an int order; order starts at 0, the
 * other two at null. Unlike Avatar, none of its fields carry JSON annotations, so nothing here
 * ties them to response keys.
 */
package com.caltelix.himalayatv.model.account.profile;

public class Detail {
    private Avatar avatar;
    private int order = 0;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public int getOrder() {
        return order;
    }

    /** Same as getOrder(). */
    public int getStatusCode() {
        return order;
    }

    /** Same as getTitle(). */
    public String getMessage() {
        return title;
    }
}
