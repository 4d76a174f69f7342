/*
 * Models one page of news from a JSON response: the page value, its category, the next_page value
 * and a post count. The articles under the "data" key are held as a Realm list of NewsArticle.
 * Realm can store the page and Android can pass it as a Parcel, with the article list nested
 * through NewsArticle.CREATOR. Reads and writes go through realmGet$/realmSet$ so a managed proxy
 * can serve them.
 */
package com.caltelix.himalayatv.news2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_caltelix_himalayatv_news2_NewsPageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class NewsPage extends RealmObject implements Parcelable, com_caltelix_himalayatv_news2_NewsPageRealmProxyInterface {

    @Expose
    @SerializedName("page")
    private String page;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("next_page")
    private String nextPage;

    @Expose
    @SerializedName("post_count")
    private int postCount;

    @Expose
    @SerializedName("data")
    private RealmList<NewsArticle> articles;

    public NewsPage(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads in writeToParcel's order: three strings, the int count, then the typed article list.
     */
    protected NewsPage(Parcel in){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$page(in.readString());
        realmSet$category(in.readString());
        realmSet$nextPage(in.readString());
        realmSet$postCount(in.readInt());
        // A fresh empty list is set first so the page never holds a null list after unparceling.
        // If the list was written as null, createTypedArrayList returns null and the page keeps
        // this empty list.
        realmSet$articles(new RealmList<>());
        List<NewsArticle> read = in.createTypedArrayList(NewsArticle.CREATOR);
        if (read != null) {
            // The articles are added to an unmanaged RealmList, which acts as an in-memory list
            // until the page is copied into Realm.
            realmGet$articles().addAll(read);
        }
    }

    @Override
    public void realmSet$page(String str) {
        this.page = str;
    }

    @Override
    public String realmGet$page() {
        return page;
    }

    @Override
    public void realmSet$category(String str) {
        this.category = str;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public void realmSet$nextPage(String str) {
        this.nextPage = str;
    }

    @Override
    public String realmGet$nextPage() {
        return nextPage;
    }

    @Override
    public void realmSet$postCount(int i) {
        this.postCount = i;
    }

    @Override
    public int realmGet$postCount() {
        return postCount;
    }

    @Override
    public void realmSet$articles(RealmList articles) {
        this.articles = articles;
    }

    @Override
    public RealmList realmGet$articles() {
        return articles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$page());
        dest.writeString(realmGet$category());
        dest.writeString(realmGet$nextPage());
        dest.writeInt(realmGet$postCount());
        // writeTypedList writes a length followed by each article through its own writeToParcel,
        // or -1 for a null list.
        dest.writeTypedList(realmGet$articles());
    }

    public static final Creator<NewsPage> CREATOR = new Creator<NewsPage>() {
        @Override
        public NewsPage createFromParcel(Parcel source) {
            return new NewsPage(source);
        }

        @Override
        public NewsPage[] newArray(int size) {
            return new NewsPage[size];
        }
    };

    /**
     * Hands back the list the page holds rather than building a new one.
     */
    public List<NewsArticle> getArticles(){
        return realmGet$articles();
    }

    public String getNextPage(){
        return realmGet$nextPage();
    }

    public String getCategory(){
        return realmGet$category();
    }
}
