/*
 * Keeps a title and message pair read from the JSON keys title and message; UserProfile holds one
 * under user_message. The realmGet$/realmSet$ pairs are its only accessors, and both fields are
 * null when the reply omits them.
 */
package com.caltelix.himalayatv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_model_UserMessageRealmProxyInterface;

public class UserMessage extends RealmObject implements com_caltelix_himalayatv_model_UserMessageRealmProxyInterface {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("message")
    private String message;

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }
}
