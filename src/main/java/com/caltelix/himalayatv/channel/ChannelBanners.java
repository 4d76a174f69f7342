/*
 * Realm-storable wrapper that Gson fills from the JSON "banners" array. The id field has no JSON
 * annotation, and the constructor gives it a random UUID string, so every new instance gets a
 * distinct id.
 */
package com.caltelix.himalayatv.channel;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ChannelBanners extends RealmObject {

    @SerializedName("banners")
    private RealmList<ChannelBanner> banners;

    String id;

    public ChannelBanners() {
        // Runs on every construction, including when Gson uses this constructor, so each parsed
        // response gets a new id.
        setId(UUID.randomUUID().toString());
    }

    public RealmList<ChannelBanner> getBanners() {
        return banners;
    }

    public void setBanners(RealmList<ChannelBanner> banners) {
        this.banners = banners;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ChannelBanners{" +
                "banners = '" + getBanners() + '\'' +
                '}';
    }
}
