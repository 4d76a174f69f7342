/*
 * ChannelGroup is one named group of channels with its own paging data, filled by Gson from JSON
 * and stored through Realm. Its items list holds Channel objects, and parcelling hands each item
 * to Channel's own writeToParcel and CREATOR. image, banner and currentPage have no JSON
 * annotations and are not written to the Parcel. They are set only through their setters and come
 * back as null, null and 0 after unparcelling.
 */
package com.caltelix.himalayatv.channel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ChannelGroup extends RealmObject implements Parcelable{
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("slug")
    @Expose
    private String slug;

    /**
     * Realm list of the channels in this group, filled by Gson from the "items" array.
     */
    @SerializedName("items")
    @Expose
    private RealmList<Channel> items;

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

    private String image;
    private String banner;

    /**
     * currentPage is a plain int, so it starts at 0 and changes only through setCurrentPage.
     */
    private int currentPage;

    public ChannelGroup() {
    }

    /**
     * Reads in the same order writeToParcel writes: name, slug, items, total items, items per
     * page, previous and next page URLs, then total pages.
     */
    protected ChannelGroup(Parcel in) {
        setName(in.readString());
        slug = in.readString();
        // A new unmanaged RealmList is created first so the items read from the Parcel have a list
        // to go into.
        items = new RealmList<Channel>();
        // createTypedArrayList rebuilds each element through Channel.CREATOR, matching
        // writeTypedList on the write side.
        getItems().addAll(in.createTypedArrayList(Channel.CREATOR));
        // readValue gives back the boxed Integer, or null when writeValue stored null.
        setTotalItems((Integer) in.readValue(Integer.class.getClassLoader()));
        setPerPageItems((Integer) in.readValue(Integer.class.getClassLoader()));
        prevPageUrl = in.readString();
        setNextPageUrl(in.readString());
        setTotalPage((Integer) in.readValue(Integer.class.getClassLoader()));
    }

    public static final Creator<ChannelGroup> CREATOR = new Creator<ChannelGroup>() {
        @Override
        public ChannelGroup createFromParcel(Parcel in) {
            return new ChannelGroup(in);
        }

        @Override
        public ChannelGroup[] newArray(int size) {
            return new ChannelGroup[size];
        }
    };

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public RealmList<Channel> getItems() {
        return items;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public String getBanner() {
        return this.banner;
    }

    public String getSlug() {
        return slug;
    }

    public Integer getPerPageItems() {
        return perPageItems;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    public void setPerPageItems(Integer perPageItems) {
        this.perPageItems = perPageItems;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeString(getSlug());
        dest.writeTypedList(getItems());
        dest.writeValue(getTotalItems());
        dest.writeValue(getPerPageItems());
        dest.writeString(prevPageUrl);
        dest.writeString(getNextPageUrl());
        dest.writeValue(getTotalPage());
    }
}
