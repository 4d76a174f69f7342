/*
 * Gson fills the two home screen channel lists, which arrive under the JSON keys "Recommended" and
 * "Recently Added", and Realm can store the result. The id has no JSON annotation; the constructor
 * gives every new instance a random UUID string. Both lists start null and stay null if their keys
 * are missing.
 */
package com.caltelix.himalayatv.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Holds only the two lists and the generated id; nothing here reads or orders the channels.
 */
public class HomeSection extends RealmObject {

    @SerializedName("Recommended")
    @Expose
    private RealmList<Channel> recommended;

    /**
     * The JSON key contains a space, so this annotation is what links it to the field.
     */
    @SerializedName("Recently Added")
    @Expose
    private RealmList<Channel> recentlyAdded;

    String id;

    public HomeSection() {
        setId(UUID.randomUUID().toString());
        setRecentlyAdded(null);
        setRecommended(null);
    }

    public RealmList<Channel> getRecommended() {
        return recommended;
    }

    public void setRecommended(RealmList<Channel> recommended) {
        this.recommended = recommended;
    }

    public RealmList<Channel> getRecentlyAdded() {
        return recentlyAdded;
    }

    public void setRecentlyAdded(RealmList<Channel> recentlyAdded) {
        this.recentlyAdded = recentlyAdded;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
