/*
 * Holds one notification that Gson parses from JSON and Realm stores. Each annotated field takes
 * the JSON key named in its SerializedName, and each read/assign pair gets or sets one of those
 * fields. The Integer and Boolean fields are boxed, so they stay null when their key is missing
 * from the JSON.
 */
package com.caltelix.himalayatv.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class NotificationItem extends RealmObject {

    @Expose
    @SerializedName("id")
    private Integer notificationId;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("redirect")
    private String redirect;
    @Expose
    @SerializedName("is_new")
    private Boolean isNew;
    @Expose
    @SerializedName("datetime")
    private String datetime;
    @Expose
    @SerializedName("is_pinned")
    private Boolean pinned;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("item_id")
    private String itemId;
    /**
     * Carries no Gson annotations and no method here reads or sets it; as an int it starts at 0 on
     * a new instance.
     */
    private int sortOrder;


    /**
     * Realm needs a public no-argument constructor on every RealmObject subclass, and Gson can use
     * it to build instances.
     */
    public NotificationItem(){
    }

    public String readDatetime(){
        return datetime;
    }

    public String readImage(){
        return image;
    }

    /**
     * Returns a Boolean, so it is null when is_pinned was absent; unboxing it straight into a
     * boolean would throw NullPointerException.
     */
    public Boolean readPinned(){
        return pinned;
    }

    public String readItemId(){
        return itemId;
    }

    public String readMessage(){
        return message;
    }

    public String readRedirect(){
        return redirect;
    }

    public String readTitle(){
        return title;
    }

    public void assignDatetime(String datetime){
        this.datetime = datetime;
    }

    public void assignImage(String image){
        this.image = image;
    }

    public void assignPinned(Boolean pinned){
        this.pinned = pinned;
    }

    public void assignItemId(String itemId){
        this.itemId = itemId;
    }

    public void assignMessage(String message){
        this.message = message;
    }

    public void assignRedirect(String redirect){
        this.redirect = redirect;
    }

    public void assignTitle(String title){
        this.title = title;
    }

    /**
     * Sets the field that Gson fills from the JSON key id.
     */
    public void assignId(Integer id){
        notificationId = id;
    }

    public Integer readId(){
        return notificationId;
    }
}
