/*
 * Stores a popup's title, body and image, read from JSON by Gson and persisted through Realm.
 * Public setters and getters delegate to realmSet$/realmGet$ pairs, so an override of a pair sees
 * every access. Several are aliases: setMessage and getMessage use body, while setTitle,
 * setTitleAlt and setLink all write title. Fields start null and stay null when a key is absent.
 */
package com.caltelix.himalayatv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_model_PopupMessageRealmProxyInterface;

public class PopupMessage extends RealmObject implements com_caltelix_himalayatv_model_PopupMessageRealmProxyInterface {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("image")
    private String image;

    /**
     * Public no-argument constructor, which Realm requires and Gson uses when it creates
     * instances.
     */
    public PopupMessage() {

    }

    public void setBody(String body) {
        realmSet$body(body);
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    /**
     * Identical to setTitle, so a call to either overwrites what the other stored.
     */
    public void setTitleAlt(String title) {
        realmSet$title(title);
    }

    /** Same as setBody(String). */
    public void setMessage(String message) {
        setBody(message);
    }

    /** Same as setTitleAlt(String): it writes title, not a link. */
    public void setLink(String link) {
        setTitleAlt(link);
    }

    /**
     * @return The body
     */
    public String getBody() {
        return realmGet$body();
    }

    /** Same as getBody(). */
    public String getMessage() {
        return getBody();
    }

    /**
     * @return The image
     */
    public String getImage() {
        return realmGet$image();
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return realmGet$title();
    }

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
