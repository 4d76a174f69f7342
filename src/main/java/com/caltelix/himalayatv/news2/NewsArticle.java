package com.caltelix.himalayatv.news2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.s2;

/**
 * News item that is both a Realm model and a Parcelable. Public getters and setters call the
 * short-named accessor methods rather than the fields, so a Realm proxy subclass that overrides
 * those methods takes effect.
 */
public class NewsArticle extends RealmObject implements Parcelable, s2 {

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

    /**
     * This field has no Expose or SerializedName, so it is left out if Gson excludes fields
     * without Expose.
     */
    private boolean read;

    /**
     * The instanceof test is true only in a Realm-generated proxy subclass, which gets its object
     * context injected before any field is used.
     */
    public NewsArticle(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * e(boolean) sets read while e(String) sets image. The argument type picks the overload, so
     * changing either parameter type silently redirects calls.
     */
    public void setRead(boolean read) {
        e(read);
    }

    public void setSaved(boolean saved) {
        a(saved);
    }

    public void setCategory(String category) {
        k(category);
    }

    public void setDescription(String description) {
        c(description);
    }

    public void setGuid(String guid) {
        p(guid);
    }

    public void setImage(String image) {
        e(image);
    }

    public void setLink(String link) {
        s(link);
    }

    public void setPublishedDate(String publishedDate) {
        r(publishedDate);
    }

    public void setSource(String source) {
        t(source);
    }

    /**
     * a(String) sets title and a(boolean) sets saved, chosen by argument type.
     */
    public void setTitle(String title) {
        a(title);
    }

    @Override
    public void a(String str) {
        title = str;
    }

    @Override
    public String b() {
        return title;
    }

    @Override
    public void c(String str) {
        description = str;
    }

    @Override
    public String d() {
        return image;
    }

    @Override
    public void e(String str) {
        image = str;
    }

    @Override
    public void a(boolean b) {
        this.saved = b;
    }

    @Override
    public boolean x() {
        return saved;
    }

    @Override
    public void s(String str) {
        link = str;
    }

    @Override
    public String w() {
        return link;
    }

    @Override
    public String u() {
        return publishedDate;
    }

    @Override
    public void r(String str) {
        publishedDate = str;
    }

    @Override
    public void k(String str) {
        category = str;
    }

    @Override
    public String n() {
        return category;
    }

    @Override
    public String y() {
        return guid;
    }

    @Override
    public void p(String str) {
        guid = str;
    }

    @Override
    public String g() {
        return description;
    }

    @Override
    public String A() {
        return source;
    }

    @Override
    public void t(String str) {
        source = str;
    }

    @Override
    public boolean T() {
        return read;
    }

    @Override
    public void e(boolean b) {
        read = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads title, link, category, publishedDate, guid, image, description, source, then saved and
     * read, in the order writeToParcel writes them.
     */
    protected NewsArticle(Parcel in){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        a(in.readString());
        s(in.readString());
        k(in.readString());
        r(in.readString());
        p(in.readString());
        e(in.readString());
        c(in.readString());
        t(in.readString());
        // The flags are single bytes, and any nonzero value reads as true.
        a(in.readByte() != 0);
        e(in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(b());
        dest.writeString(w());
        dest.writeString(n());
        dest.writeString(u());
        dest.writeString(y());
        dest.writeString(d());
        dest.writeString(g());
        dest.writeString(A());
        dest.writeByte((byte) (x() ? 1 : 0));
        dest.writeByte((byte) (T() ? 1 : 0));
    }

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

    public String getTitle(){
        return b();
    }

    public String getLink(){
        return w();
    }

    public String getGuid(){
        return y();
    }

    public String getPublishedDate(){
        return u();
    }

    public String getImage(){
        return d();
    }

    public String getDescription(){
        return g();
    }

    public String getSource(){
        return A();
    }

    public boolean isSaved(){
        return x();
    }
}
