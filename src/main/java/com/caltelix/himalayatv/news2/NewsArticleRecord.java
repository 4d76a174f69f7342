package com.caltelix.himalayatv.news2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.u2;

/**
 * Realm model with the same fields and accessor layout as NewsArticle. The setters route through
 * the overridable short-named methods.
 */
public class NewsArticleRecord extends RealmObject implements Parcelable, u2 {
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
     * No public setter exists here, and only e(boolean) writes this field.
     */
    private boolean read;

    /**
     * A Realm-generated proxy subclass passes the instanceof test and injects its object context,
     * while a plain instance skips it.
     */
    public NewsArticleRecord(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setSaved(boolean saved) {
        a(saved);
    }

    public void setDescription(String description) {
        c(description);
    }

    public void setGuid(String guid) {
        p(guid);
    }

    /**
     * This calls e(String), the image setter. e(boolean) is the read setter, and the argument type
     * decides which one runs.
     */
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
     * a(String) sets title, while a(boolean) sets saved.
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
     * The strings go out in the order title, link, category, publishedDate, guid, image,
     * description, source.
     */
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
        // writeValue writes a type tag before the Boolean, and readValue is the call that consumes
        // both.
        dest.writeValue(x());

    }

    public static final Parcelable.Creator<NewsArticle> CREATOR = new Parcelable.Creator<NewsArticle>() {
        @Override
        public NewsArticle createFromParcel(Parcel source) {
            return new NewsArticle(source);
        }

        @Override
        public NewsArticle[] newArray(int size) {
            return new NewsArticle[size];
        }
    };
}
