/*
 * Holds a list of HomeBanner records decoded by Gson from a "banners" JSON array, stored as a
 * Realm object under an id that the constructor fills with a random UUID.
 */
package com.caltelix.himalayatv.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.UUID;

public class BannerGroup extends RealmObject {

    String id;

    @SerializedName("banners")
    @Expose
    private RealmList<HomeBanner> banners;


    public BannerGroup() {
        // Every instance made through this constructor starts with a fresh random id and a null
        // banner list.
        setId(UUID.randomUUID().toString());
        setBanners(null);
    }

    public void setBanners(RealmList<HomeBanner> banners) {
        this.banners = banners;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<HomeBanner> getBanners() {
        return banners;
    }

    public String getId() {
        return id;
    }
}
