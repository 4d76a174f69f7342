/*
 * Realm-persisted, Parcelable catalog page that Gson can also fill from JSON. It holds a name and
 * slug, a RealmList of Section objects, and the values total items, items per page, previous and
 * next page URLs and total page count. Every public getter and setter forwards to a
 * realmGet$/realmSet$ method of the proxy interface, so the same calls work on a plain instance
 * and on a Realm-managed one. The Parcel constructor and writeToParcel must list the same fields
 * in the same order; shortName and pageNumber are left out of both.
 */
package com.caltelix.himalayatv.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_model_catalog_CollectionRealmProxyInterface;

import java.util.List;

public class Collection extends RealmObject implements Parcelable, com_caltelix_himalayatv_model_catalog_CollectionRealmProxyInterface {
    /**
     * Parcelable needs this static field: Android uses it to rebuild a Collection from a Parcel
     * through the protected constructor, and newArray builds typed arrays of the requested size.
     */
    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel source) {
            return new Collection(source);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("items")
    @Expose
    private RealmList<Section> items;
    /**
     * The counts are boxed Integers, so a value missing from the JSON stays null instead of
     * becoming 0. writeToParcel stores them with writeValue so that the null survives a parcel
     * round trip.
     */
    @SerializedName("total_items")
    @Expose
    private Integer totalItems;
    @SerializedName("per_page_items")
    @Expose
    private Integer perPageItems;
    @SerializedName("prev_page_url")
    @Expose
    private String prevPageUrl;
    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;
    @SerializedName("total_page")
    @Expose
    private Integer totalPage;

    /**
     * Neither field is written by writeToParcel or read back by the Parcel constructor, so a copy
     * made through a Parcel has shortName null and pageNumber 0.
     */
    String shortName;
    int pageNumber;

    /**
     * The no-argument form starts with a null items list, so getItems() returns null until a list
     * is set.
     */
    public Collection() {
        realmSet$items(null);
    }
    /**
     * Reads run in exactly the order writeToParcel writes: name, slug, items, totalItems,
     * perPageItems, prevPageUrl, nextPageUrl, totalPage. Reordering either side makes every later
     * read pick up the wrong value.
     */
    protected Collection (Parcel in) {
        realmSet$items(null);
        setName(in.readString());
        setSlug(in.readString());
        // A fresh unmanaged RealmList has to be in place before addAll, because getItems() would
        // otherwise return null. The Section objects are rebuilt through Section.CREATOR.
        realmSet$items(new RealmList<Section>());
        getItems().addAll(in.createTypedArrayList(Section.CREATOR));
        // readValue returns either the Integer or the null that writeValue stored, so a missing
        // count comes back as null rather than 0.
        setTotalItems((Integer) in.readValue(Integer.class.getClassLoader()));
        setPerPageItems((Integer) in.readValue(Integer.class.getClassLoader()));
        setPrevPageUrl(in.readString());
        setNextPageUrl(in.readString());
        setTotalPage((Integer) in.readValue(Integer.class.getClassLoader()));
    }

    public void setPageNumber(int pageNumber) {
        realmSet$pageNumber(pageNumber);
    }
    /**
     * For an unmanaged instance this is the items field itself rather than a copy, so changes made
     * through the returned list change this Collection.
     */
    public List<Section> getItems() {
        return realmGet$items();
    }
    public void setShortName(String shortName) {
        realmSet$shortName(shortName);
    }
    public void setName(String name) {
        realmSet$name(name);
    }
    public void setNextPageUrl(String nextPageUrl) {
        realmSet$nextPageUrl(nextPageUrl);
    }
    public void setPrevPageUrl(String prevPageUrl) {
        realmSet$prevPageUrl(prevPageUrl);
    }
    public void setSlug(String slug) {
        realmSet$slug(slug);
    }

    public void setTotalItems(Integer totalItems) {
        realmSet$totalItems(totalItems);
    }

    public void setTotalPage(Integer totalPage) {
        realmSet$totalPage(totalPage);
    }

    public String getShortName() {
        return realmGet$shortName();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getNextPageUrl() {
        return realmGet$nextPageUrl();
    }
    public Integer getPerPageItems() {
        return realmGet$perPageItems();
    }
    public void setPerPageItems(Integer perPageItems) {
        realmSet$perPageItems(perPageItems);
    }
    public String getPrevPageUrl() {
        return realmGet$prevPageUrl();
    }
    /**
     * pageNumber is a primitive int, so this returns 0 when it was never set or when the object
     * came from a Parcel.
     */
    public int getPageNumber() {
        return realmGet$pageNumber();
    }
    public String getSlug() {
        return realmGet$slug();
    }
    public Integer getTotalItems() {
        return realmGet$totalItems();
    }
    public Integer getTotalPage() {
        return realmGet$totalPage();
    }
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * This write order is the contract with the Parcel constructor. writeTypedList lets each
     * Section write itself through its own writeToParcel, and writeValue keeps null Integer fields
     * intact. shortName and pageNumber are not written.
     */
    @Override
    public void writeToParcel(Parcel source, int flags) {
        source.writeString(realmGet$name());
        source.writeString(realmGet$slug());
        source.writeTypedList(realmGet$items());
        source.writeValue(realmGet$totalItems());
        source.writeValue(realmGet$perPageItems());
        source.writeString(realmGet$prevPageUrl());
        source.writeString(realmGet$nextPageUrl());
        source.writeValue(realmGet$totalPage());
    }
    /**
     * These realmGet$/realmSet$ methods implement the proxy interface on plain fields. The public
     * accessors above route through them, so that on a Realm-managed instance, whose generated
     * proxy overrides them, reads and writes go to the database instead of these fields.
     */
    @Override
    public int realmGet$pageNumber() {
        return pageNumber;
    }
    @Override
    public String realmGet$prevPageUrl() {
        return prevPageUrl;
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
    public String realmGet$nextPageUrl() {
        return nextPageUrl;
    }
    @Override
    public RealmList realmGet$items() {
        return items;
    }
    @Override
    public void realmSet$pageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
    @Override
    public String realmGet$shortName() {
        return shortName;
    }
    @Override
    public Integer realmGet$totalItems() {
        return totalItems;
    }
    @Override
    public void realmSet$shortName(String shortName) {
        this.shortName = shortName;
    }
    @Override
    public void realmSet$totalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }
    @Override
    public void realmSet$items(RealmList realmList) {
        this.items = realmList;
    }
    @Override
    public Integer realmGet$totalPage() {
        return totalPage;
    }
    @Override
    public void realmSet$totalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }
    @Override
    public void realmSet$nextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }
    @Override
    public void realmSet$perPageItems(Integer perPageItems) {
        this.perPageItems = perPageItems;
    }
    @Override
    public void realmSet$prevPageUrl(String prevPageUrl) {
        this.prevPageUrl = prevPageUrl;
    }
    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
    @Override
    public Integer realmGet$perPageItems() {
        return perPageItems;
    }
    @Override
    public String realmGet$name() {
        return name;
    }
}
