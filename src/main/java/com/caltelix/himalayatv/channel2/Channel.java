/*
 * Channel holds one channel entry that Gson fills from JSON and Realm stores, and it is passed
 * between Android components as a Parcelable. A Parcel carries no field names, so the Parcel
 * constructor and writeToParcel must handle the same fields in the same order. CREATOR ties the
 * read side to that constructor. Paging data (total items, items per page, total pages, next and
 * previous page URLs) travels with the item data on each channel.
 */
package com.caltelix.himalayatv.channel2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Channel extends RealmObject implements Parcelable {
    /**
     * The JSON key "id" maps to channelId, which getId returns.
     */
    @SerializedName("id")
    @Expose
    private int channelId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("background_logo")
    @Expose
    private String backgroundLogo;
    /**
     * count is a boxed Integer, so it stays null when the JSON has no "count". It is parcelled
     * with writeValue, which keeps that null.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("published_date")
    @Expose
    private String publishedDate;
    @SerializedName("guid")
    @Expose
    private String guid;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("ad_url")
    @Expose
    private String adUrl;
    /**
     * playlist is a primitive, so a missing "playlist" key leaves it false.
     */
    @SerializedName("playlist")
    @Expose
    private boolean playlist;
    @SerializedName("playback_id")
    @Expose
    private String playbackId;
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
    private boolean selected;

    @SerializedName("epg_token")
    @Expose
    private int epgToken;

    @SerializedName("epg_url")
    @Expose
    private String epgUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone shifts
     * every later read onto the wrong value.
     */
    protected Channel(Parcel in) {
        // The reads below replace these defaults. totalItems, totalPage and perPageItems end up
        // null if null was written.
        perPageItems = 0;
        totalPage = 0;
        totalItems = 0;
        setSelected(false);
        type = in.readString();
        channelId = in.readInt();
        title = in.readString();
        description = in.readString();
        slug = in.readString();
        logo = in.readString();
        backgroundLogo = in.readString();
        // readValue returns the boxed value that writeValue stored, or null when null was written,
        // which readInt could not express.
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        link = in.readString();
        category = in.readString();
        publishedDate = in.readString();
        guid = in.readString();
        image = in.readString();
        source = in.readString();
        adUrl = in.readString();
        // Booleans travel as one byte. writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        playlist = in.readByte() != 0;
        setSelected(in.readByte() != 0);
        playbackId = in.readString();
        createdAt = in.readString();
        totalItems = (Integer) in.readValue(Integer.class.getClassLoader());
        totalPage = (Integer) in.readValue(Integer.class.getClassLoader());
        nextPageUrl = in.readString();
        prevPageUrl = in.readString();
        perPageItems = (Integer) in.readValue(Integer.class.getClassLoader());
        // epgToken is an int but is written with writeValue, so it arrives as a boxed Integer and
        // is unboxed here.
        epgToken = (Integer) in.readValue(Integer.class.getClassLoader());
        epgUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getType());
        dest.writeInt(getId());
        dest.writeString(getTitle());
        dest.writeString(getDescription());
        dest.writeString(getSlug());
        dest.writeString(getLogo());
        dest.writeString(getBackgroundLogo());
        dest.writeValue(getCount());
        dest.writeString(getLink());
        dest.writeString(getCategory());
        dest.writeString(getPublishedDate());
        dest.writeString(getGuid());
        dest.writeString(getImage());
        dest.writeString(getSource());
        dest.writeString(getAdUrl());
        dest.writeByte((byte) (playlist ? 1 : 0));
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        dest.writeString(getPlaybackId());
        dest.writeString(getCreatedAt());
        dest.writeValue(getTotalItems());
        dest.writeValue(getTotalPage());
        dest.writeString(getNextPageUrl());
        dest.writeString(getPrevPageUrl());
        dest.writeValue(getPerPageItems());
        dest.writeValue(getEpgToken());
        dest.writeString(getEpgUrl());
    }

    /**
     * Android uses CREATOR to rebuild Channel objects from a Parcel, including the elements
     * ChannelGroup reads with createTypedArrayList.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public void setSelected(boolean v) {
        this.selected = v;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public Integer getPerPageItems() {
        return perPageItems;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public String getPlaybackId() {
        return playbackId;
    }

    public String getPrevPageUrl() {
        return prevPageUrl;
    }

    public String getSlug() {
        return slug;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalItems() {
        return totalItems;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getBackgroundLogo() {
        return backgroundLogo;
    }

    public Integer getCount() {
        return count;
    }

    /** Same as getCount(). */
    public Integer getVideoCount() {
        return getCount();
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getEpgToken() {
        return epgToken;
    }

    public String getGuid() {
        return guid;
    }

    public int getId() {
        return channelId;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Starts the paging counters at 0 and selection off. Gson then overwrites any of these fields
     * that appear in the JSON.
     */
    public Channel() {
        perPageItems = 0;
        totalPage = 0;
        totalItems = 0;
        setSelected(false);
    }


    public String getEpgUrl() {
        return epgUrl;
    }
}
