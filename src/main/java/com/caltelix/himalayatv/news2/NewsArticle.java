/*
 * Models one news item that Gson fills from JSON keys such as "published_date", that Realm stores
 * keyed by its guid, and that passes between Android components as a Parcel. Every public getter
 * and setter goes through a realmGet$/realmSet$ accessor instead of touching the field. That lets
 * the same calls work on a plain object and on a Realm-managed proxy whose overrides read and
 * write the database. Writing to a Parcel and reading from one use a single fixed field order, and
 * NewsPage reuses CREATOR to rebuild its article list.
 */
package com.caltelix.himalayatv.news2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_caltelix_himalayatv_news2_NewsArticleRealmProxyInterface;

public class NewsArticle extends RealmObject implements Parcelable, com_caltelix_himalayatv_news2_NewsArticleRealmProxyInterface {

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
     * As Realm's primary key, guid must be unique among stored articles.
     */
    @PrimaryKey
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
     * Realm needs a public no-argument constructor. The context injection runs only when this
     * instance is a generated proxy subclass.
     */
    public NewsArticle(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Setters call the realmSet$ accessor so that a managed proxy writes to the database. On a
     * managed object, Realm allows that only inside a write transaction.
     */
    public void setRead(boolean read) {
        realmSet$read(read);
    }

    public void setSaved(boolean saved) {
        realmSet$saved(saved);
    }

    public void setCategory(String category) {
        realmSet$category(category);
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
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds an article in the exact order writeToParcel uses: eight strings, then saved and
     * read as one byte each.
     */
    protected NewsArticle(Parcel in){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$title(in.readString());
        realmSet$link(in.readString());
        realmSet$category(in.readString());
        realmSet$publishedDate(in.readString());
        realmSet$guid(in.readString());
        realmSet$image(in.readString());
        realmSet$description(in.readString());
        realmSet$source(in.readString());
        // Any nonzero byte reads as true, matching the 1 or 0 written for each flag.
        realmSet$saved(in.readByte() != 0);
        realmSet$read(in.readByte() != 0);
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
        dest.writeByte((byte) (realmGet$saved() ? 1 : 0));
        dest.writeByte((byte) (realmGet$read() ? 1 : 0));
    }

    /**
     * The Parcel framework and NewsPage's createTypedArrayList both use this to turn each parceled
     * entry back into a NewsArticle.
     */
    public static final Creator<NewsArticle> CREATOR = new Creator<NewsArticle>() {
        @Override
        public NewsArticle createFromParcel(Parcel source) {
            return new NewsArticle(source);
        }

        @Override
        public NewsArticle[] newArray(int size) {
            return new NewsArticle[size];
        }
    };

    /**
     * Getters read through realmGet$, so a managed proxy answers from stored data rather than from
     * this class's field.
     */
    public String getTitle(){
        return realmGet$title();
    }

    public String getLink(){
        return realmGet$link();
    }

    public String getGuid(){
        return realmGet$guid();
    }

    public String getPublishedDate(){
        return realmGet$publishedDate();
    }

    public String getImage(){
        return realmGet$image();
    }

    public String getDescription(){
        return realmGet$description();
    }

    public String getSource(){
        return realmGet$source();
    }

    public boolean isSaved(){
        return realmGet$saved();
    }
}
