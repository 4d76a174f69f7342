/*
 * Realm-persisted catalog entry that Gson can also fill from JSON: a name, a slug, a boxed total
 * count and a RealmList of Collection objects, each of which holds Section lists of its own. It
 * has no plain getters or setters. Callers reach its state through the realmGet$/realmSet$ methods
 * of com_caltelix_himalayatv_model_catalog_CategoryRealmProxyInterface, which Realm's generated
 * proxy overrides once the object is managed.
 */
package com.caltelix.himalayatv.model.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_model_catalog_CategoryRealmProxyInterface;

public class Category extends RealmObject implements com_caltelix_himalayatv_model_catalog_CategoryRealmProxyInterface {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("items")
    @Expose
    private RealmList<Collection> items;
    @SerializedName("total_items")
    @Expose
    private Integer totalItems;

    String shortName;
    int pageNumber;

    /**
     * The object starts with a null items list rather than an empty one, so realmGet$items()
     * returns null until a list is set.
     */
    public Category() {
        realmSet$items(null);
    }

    @Override
    public RealmList realmGet$items() {
        return items;
    }
    @Override
    public void realmSet$totalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }
    @Override
    public void realmSet$pageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
    @Override
    public void realmSet$items(RealmList realmList) {
        this.items = realmList;
    }
    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }
    @Override
    public String realmGet$slug() {
        return slug;
    }
    @Override
    public int realmGet$pageNumber() {
        return pageNumber;
    }
    @Override
    public String realmGet$shortName() {
        return shortName;
    }
    @Override
    public void realmSet$shortName(String shortName) {
        this.shortName = shortName;
    }
    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
    @Override
    public Integer realmGet$totalItems() {
        return totalItems;
    }
    @Override
    public String realmGet$name() {
        return name;
    }
}
