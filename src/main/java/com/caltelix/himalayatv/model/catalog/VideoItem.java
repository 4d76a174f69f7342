/*
 * Realm-persisted, Parcelable catalog item that Gson can fill from JSON: type, id, title, slug,
 * video id, logo, description, status and created time, with no nested list. Section holds these
 * in its items list. Only four public getters exist, for created time, logo, title and video id.
 * The rest of the state is reached through the realmGet$/realmSet$ proxy methods, which the Parcel
 * constructor calls directly because the class has no public setters.
 */
package com.caltelix.himalayatv.model.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_model_catalog_VideoItemRealmProxyInterface;

public class VideoItem extends RealmObject implements Parcelable, com_caltelix_himalayatv_model_catalog_VideoItemRealmProxyInterface {
    /**
     * Parcelable needs this static field: Section's Parcel constructor passes it to
     * createTypedArrayList, and each element is rebuilt through the protected constructor below.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }
        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    @SerializedName("type")
    @Expose
    private String type;
    /**
     * id is a boxed Integer and status a boxed Boolean, so either can be null. Both go through
     * writeValue and readValue in the parcel code for that reason.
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
    @SerializedName("video_id")
    @Expose
    private String videoId;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * All fields start null; Gson, Realm or the realmSet$ methods fill them.
     */
    public VideoItem() {
    }

    /**
     * Reads follow writeToParcel exactly: type, id, title, slug, videoId, logo, description,
     * status, createdAt. The realmSet$ methods are used because there are no public setters, and
     * reordering either side would shift every later field.
     */
    protected VideoItem (Parcel in) {
        realmSet$type(in.readString());
        realmSet$id((Integer) in.readValue(Integer.class.getClassLoader()));
        realmSet$title(in.readString());
        realmSet$slug(in.readString());
        realmSet$videoId(in.readString());
        realmSet$logo(in.readString());
        realmSet$description(in.readString());
        realmSet$status((Boolean) in.readValue(Boolean.class.getClassLoader()));
        realmSet$createdAt(in.readString());
    }

    /**
     * These four methods are the only public getters. type, id, slug, description and status are
     * readable only through their realmGet$ methods.
     */
    public String getCreatedAt() { return realmGet$createdAt(); }
    public String getLogo() { return realmGet$logo(); }
    public String getTitle() { return realmGet$title(); }
    public String getVideoId() { return realmGet$videoId(); }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor. writeValue is used for the
     * boxed id and status so that a null is written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel source, int flags) {
        source.writeString(realmGet$type());
        source.writeValue(realmGet$id());
        source.writeString(realmGet$title());
        source.writeString(realmGet$slug());
        source.writeString(realmGet$videoId());
        source.writeString(realmGet$logo());
        source.writeString(realmGet$description());
        source.writeValue(realmGet$status());
        source.writeString(realmGet$createdAt());
    }
    /**
     * These proxy-interface methods wrap the plain fields, and every public getter and the Parcel
     * code go through them. On a Realm-managed instance the generated proxy overrides them to
     * reach the database.
     */
    @Override
    public String realmGet$logo() {
        return logo;
    }
    @Override
    public String realmGet$videoId() {
        return videoId;
    }

    @Override
    public Boolean realmGet$status() {
        return status;
    }
    @Override
    public void realmSet$status(Boolean aBool) {
        this.status = aBool;
    }
    @Override
    public Integer realmGet$id() {
        return id;
    }
    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
    @Override
    public String realmGet$title() {
        return title;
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
    public void realmSet$description(String description) {
        this.description = description;
    }
    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }
    @Override
    public String realmGet$description() {
        return description;
    }
    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
    @Override
    public void realmSet$createdAt(String createdAt) {
        this.createdAt = createdAt;
    }
    @Override
    public String realmGet$createdAt() {
        return createdAt;
    }
    @Override
    public void realmSet$videoId(String videoId) {
        this.videoId = videoId;
    }
    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }
    @Override
    public String realmGet$type() {
        return type;
    }
}
