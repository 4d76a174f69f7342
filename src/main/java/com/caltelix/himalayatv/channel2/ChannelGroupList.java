/*
 * Top-level JSON wrapper whose "data" array becomes a Realm-stored list of ChannelGroup objects.
 */
package com.caltelix.himalayatv.channel2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.UUID;

public class ChannelGroupList extends RealmObject{

    String uuid;


    public ChannelGroupList() {
        // Each construction assigns a new random UUID string.
        this.uuid = UUID.randomUUID().toString();
    }

    @SerializedName("data")
    @Expose
    private RealmList<ChannelGroup> data;


    public RealmList<ChannelGroup> getGroups() {
        return data;
    }
}
