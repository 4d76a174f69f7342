/*
 * Realm-persisted, Parcelable catalog node that Gson can fill from JSON. It has string, Integer
 * and Boolean fields (type, id, title, slug, logo, description, status, created time, playback
 * id), a RealmList of VideoItem objects, and the same paging keys as Collection. Public accessors
 * forward to the realmGet$/realmSet$ methods of the proxy interface, so they behave the same on
 * plain and Realm-managed instances. The Parcel constructor and writeToParcel must keep one field
 * order. sortOrder travels through the parcel, while shortName and pageNumber do not.
 */
package com.caltelix.himalayatv.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_model_catalog_SectionRealmProxyInterface;

import java.util.List;

public class Section extends RealmObject implements Parcelable, com_caltelix_himalayatv_model_catalog_SectionRealmProxyInterface {
    /**
     * Parcelable needs this static field: it rebuilds a Section through the protected Parcel
     * constructor, and Collection's Parcel constructor passes it to createTypedArrayList to
     * restore its list of sections.
     */
    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * id and the paging counts are boxed Integers, so values missing from the JSON stay null;
     * writeToParcel uses writeValue for them so that the null is kept.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("items")
    @Expose
    private RealmList<VideoItem> items;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * status is a boxed Boolean that can be null. There is no public getter or setter for it, so
     * the class reaches it only through realmGet$status and realmSet$status.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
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
    @SerializedName("playback_id")
    @Expose
    private String playbackId;

    /**
     * These three fields carry no JSON annotations. sortOrder is private and has no public
     * accessor, so it is reached only through realmGet$sortOrder and realmSet$sortOrder. As
     * primitives, sortOrder and pageNumber read 0 until they are set.
     */
    String shortName;
    private int sortOrder;
    int pageNumber;

    /**
     * Unlike the Parcel constructor, this one leaves items null, so getItems() returns null until
     * a list is set.
     */
    public Section() {
    }
    /**
     * Reads follow writeToParcel field for field: type, id, title, slug, items, logo, description,
     * status, createdAt, totalItems, perPageItems, prevPageUrl, nextPageUrl, totalPage,
     * playbackId, sortOrder. A field added to or moved on one side must be matched on the other,
     * or every later read shifts.
     */
    protected Section (Parcel in) {
        setType(in.readString());
        setId((Integer) in.readValue(Integer.class.getClassLoader()));
        setTitle(in.readString());
        setSlug(in.readString());
        // The RealmList must exist before addAll, since items is otherwise null. VideoItem.CREATOR
        // rebuilds each element from the data that VideoItem.writeToParcel wrote.
        realmSet$items(new RealmList<VideoItem>());
        getItems().addAll(in.createTypedArrayList(VideoItem.CREATOR));
        setLogo(in.readString());
        setDescription(in.readString());
        // There is no setStatus, so the proxy setter is called directly. readValue with the
        // Boolean class loader returns the stored Boolean or null.
        realmSet$status((Boolean) in.readValue(Boolean.class.getClassLoader()));
        setCreatedAt(in.readString());
        setTotalItems((Integer) in.readValue(Integer.class.getClassLoader()));
        setPerPageItems((Integer) in.readValue(Integer.class.getClassLoader()));
        setPrevPageUrl(in.readString());
        setNextPageUrl(in.readString());
        setTotalPage((Integer) in.readValue(Integer.class.getClassLoader()));
        setPlaybackId(in.readString());
        // readInt pairs with the writeInt that writeToParcel does last, so this read must also
        // stay last.
        realmSet$sortOrder(in.readInt());
    }

    public void setPlaybackId(String playbackId) {
        realmSet$playbackId(playbackId);
    }

    public String getPlaybackId() {
        return realmGet$playbackId();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getLogo() {
        return realmGet$logo();
    }

    /**
     * pageNumber has no JSON key and is not parceled; it holds whatever value was last passed
     * here.
     */
    public void setPageNumber(int pageNumber) {
        realmSet$pageNumber(pageNumber);
    }

    public Integer getTotalItems() {
        return realmGet$totalItems();
    }

    public Integer getTotalPage() {
        return realmGet$totalPage();
    }

    public void setCreatedAt(String createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setLogo(String logo) {
        realmSet$logo(logo);
    }

    public void setShortName(String shortName) {
        realmSet$shortName(shortName);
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

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public Integer getId() {
        return realmGet$id();
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    /**
     * For an unmanaged instance this returns the items field itself, not a copy, so adding to or
     * removing from the returned list changes this Section.
     */
    public List<VideoItem> getItems() {
        return realmGet$items();
    }

    /** Same as getItems(). */
    public List<VideoItem> getVideos() {
        return getItems();
    }

    public String getSlug() {
        return realmGet$slug();
    }

    public void setTotalItems(Integer totalItems) {
       realmSet$totalItems(totalItems);
    }

    public void setTotalPage(Integer totalPage) {
        realmSet$totalPage(totalPage);
    }

    /** Same as getTotalItems(). */
    public Integer getTotal() {
        return getTotalItems();
    }

    /** Same as setTotalItems(..). */
    public void setTotal(Integer total) {
        setTotalItems(total);
    }

    /** Same as getTotalPage(). */
    public Integer getLastPage() {
        return getTotalPage();
    }

    /** Same as setTotalPage(..). */
    public void setLastPage(Integer lastPage) {
        setTotalPage(lastPage);
    }

    public String getShortName() {
        return realmGet$shortName();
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
     * Returns the primitive pageNumber, which is 0 when it was never set or after a parcel round
     * trip.
     */
    public int getPageNumber() {
        return realmGet$pageNumber();
    }
    /** Same as getPageNumber(): the repository stores the HTTP status code there. */
    public int getStatusCode() {
        return getPageNumber();
    }
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The write order is the contract with the protected Parcel constructor. Strings use
     * writeString, boxed values use writeValue so that nulls survive, and the primitive sortOrder
     * uses writeInt. shortName and pageNumber are not written.
     */
    @Override
    public void writeToParcel(Parcel source, int flags) {
        source.writeString(realmGet$type());
        source.writeValue(realmGet$id());
        source.writeString(realmGet$title());
        source.writeString(realmGet$slug());
        // writeTypedList calls each VideoItem's own writeToParcel, and the reading side rebuilds
        // the list with createTypedArrayList(VideoItem.CREATOR).
        source.writeTypedList(realmGet$items());
        source.writeString(realmGet$logo());
        source.writeString(realmGet$description());
        source.writeValue(realmGet$status());
        source.writeString(realmGet$createdAt());
        source.writeValue(realmGet$totalItems());
        source.writeValue(realmGet$perPageItems());
        source.writeString(realmGet$prevPageUrl());
        source.writeString(realmGet$nextPageUrl());
        source.writeValue(realmGet$totalPage());
        source.writeString(realmGet$playbackId());
        source.writeInt(realmGet$sortOrder());
    }

    /**
     * These methods implement the proxy interface over the plain fields, and every public accessor
     * above routes through them. On a Realm-managed instance the generated proxy overrides them,
     * so reads and writes reach the database instead.
     */
    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Boolean realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status (Boolean status) {
        this.status = status;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public int realmGet$pageNumber() {
        return pageNumber;
    }

    @Override
    public Integer realmGet$totalItems() {
        return totalItems;
    }

    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$totalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    @Override
    public void realmSet$playbackId(String playbackId) {
        this.playbackId = playbackId;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$playbackId() {
        return playbackId;
    }

    @Override
    public void realmSet$pageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public void realmSet$totalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    /**
     * realmSet$sortOrder and realmGet$sortOrder are the only members that touch sortOrder apart
     * from the parcel code.
     */
    @Override
    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void realmSet$perPageItems(Integer perPageItems) {
        this.perPageItems = perPageItems;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public String realmGet$shortName() {
        return shortName;
    }

    @Override
    public void realmSet$nextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    @Override
    public String realmGet$nextPageUrl() {
        return nextPageUrl;
    }

    @Override
    public void realmSet$prevPageUrl(String prevPageUrl) {
        this.prevPageUrl = prevPageUrl;
    }

    @Override
    public RealmList realmGet$items() {
        return items;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String realmGet$prevPageUrl() {
        return prevPageUrl;
    }

    @Override
    public Integer realmGet$perPageItems() {
        return perPageItems;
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
    public void realmSet$shortName(String shortName) {
        this.shortName = shortName;
    }
}
