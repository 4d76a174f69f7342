/*
 * Holds the same news fields as NewsArticle under the same JSON keys, as a Realm object without a
 * primary key that can also travel as a Parcel. Setters and getters go through realmGet$/realmSet$
 * so a managed proxy can serve them. writeToParcel and the Parcel constructor must agree on field
 * order. Here the saved flag travels as a boxed value rather than a byte.
 */
package com.caltelix.himalayatv.news2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_caltelix_himalayatv_news2_NewsArticleRecordRealmProxyInterface;

public class NewsArticleRecord extends RealmObject implements Parcelable, com_caltelix_himalayatv_news2_NewsArticleRecordRealmProxyInterface {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("published_date")
    private String publishedDate;

    /**
     * Unlike NewsArticle's guid, this is not a primary key, so Realm accepts several records with
     * the same guid.
     */
    @Expose
    @SerializedName("guid")
    private String guid;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("saved")
    private boolean saved;

    private boolean read;

    /**
     * The context injection runs only when Realm has made this instance a generated proxy
     * subclass.
     */
    public NewsArticleRecord(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Writing through realmSet$ lets a managed proxy persist the change, which Realm allows only
     * inside a write transaction.
     */
    public void setSaved(boolean saved) {
        realmSet$saved(saved);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setGuid(String guid) {
        realmSet$guid(guid);
    }

    public void setImage(String image) {
        realmSet$image(image);
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public void setPublishedDate(String publishedDate) {
        realmSet$publishedDate(publishedDate);
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }


    /**
     * These are plain field accessors; a Realm proxy subclass overrides them to use the database.
     */
    @Override
    public void realmSet$title(String str) {
        title = str;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$description(String str) {
        description = str;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(String str) {
        image = str;
    }

    @Override
    public void realmSet$saved(boolean b) {
        this.saved = b;
    }

    @Override
    public boolean realmGet$saved() {
        return saved;
    }

    @Override
    public void realmSet$link(String str) {
        link = str;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public String realmGet$publishedDate() {
        return publishedDate;
    }

    @Override
    public void realmSet$publishedDate(String str) {
        publishedDate = str;
    }

    @Override
    public void realmSet$category(String str) {
        category = str;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$guid() {
        return guid;
    }

    @Override
    public void realmSet$guid(String str) {
        guid = str;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public void realmSet$source(String str) {
        source = str;
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public void realmSet$read(boolean b) {
        read = b;
    }

    /**
     * Returns 0 because nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$title());
        dest.writeString(realmGet$link());
        dest.writeString(realmGet$category());
        dest.writeString(realmGet$publishedDate());
        dest.writeString(realmGet$guid());
        dest.writeString(realmGet$image());
        dest.writeString(realmGet$description());
        dest.writeString(realmGet$source());
        dest.writeValue(realmGet$saved());

    }

    /**
     * The Parcel framework calls this to rebuild records through the protected constructor and to
     * size arrays of them.
     */
    public static final Parcelable.Creator<NewsArticleRecord> CREATOR = new Parcelable.Creator<NewsArticleRecord>() {
        @Override
        public NewsArticleRecord createFromParcel(Parcel source) {
            return new NewsArticleRecord(source);
        }

        @Override
        public NewsArticleRecord[] newArray(int size) {
            return new NewsArticleRecord[size];
        }
    };

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    protected NewsArticleRecord(Parcel in) {
        realmSet$title(in.readString());
        realmSet$link(in.readString());
        realmSet$category(in.readString());
        realmSet$publishedDate(in.readString());
        realmSet$guid(in.readString());
        realmSet$image(in.readString());
        realmSet$description(in.readString());
        realmSet$source(in.readString());
        // readValue uses the type tag that writeValue wrote and returns a Boolean, which is
        // unboxed into the primitive setter.
        realmSet$saved((Boolean) in.readValue(Boolean.class.getClassLoader()));
    }
}
