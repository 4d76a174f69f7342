package com.caltelix.himalayatv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_model_NotificationItemRealmProxyInterface;

/**
 * Interface methods pair as realmSet$/realmGet$ for title, image and body; there are no public
 * accessors.
 */
public class NotificationItem extends RealmObject implements com_caltelix_himalayatv_model_NotificationItemRealmProxyInterface {

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("body")
    String body;

    @Expose
    @SerializedName("image")
    String image;

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }
}
