/*
 * Realm-stored promo text parsed from JSON. title is filled from "title", but only description has
 * a getter.
 */
package com.caltelix.himalayatv.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class PromoItem extends RealmObject {
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }
}
