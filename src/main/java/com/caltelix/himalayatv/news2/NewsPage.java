package com.caltelix.himalayatv.news2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.a3;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * One page of news for a category, with the next page key and the post count. It is both a Realm
 * model and a Parcelable.
 */
public class NewsPage extends RealmObject implements Parcelable, a3 {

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
     * Reads in writeToParcel's order: page, category, nextPage, postCount, then the article list.
     */
    protected NewsPage(Parcel in){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        y0(in.readString());
        k(in.readString());
        P(in.readString());
        f(in.readInt());
        // createTypedArrayList yields an ArrayList, so the articles are copied into a fresh
        // unmanaged RealmList to fit the field type.
        a(new RealmList<>());
        o().addAll(in.createTypedArrayList(NewsArticle.CREATOR));
    }

    @Override
    public void y0(String str) {
        this.page = str;
    }

    @Override
    public String i0() {
        return page;
    }

    @Override
    public void k(String str) {
        this.category = str;
    }

    @Override
    public String n() {
        return category;
    }

    @Override
    public void P(String str) {
        this.nextPage = str;
    }

    @Override
    public String F1() {
        return nextPage;
    }

    @Override
    public void f(int i) {
        this.postCount = i;
    }

    @Override
    public int D() {
        return postCount;
    }

    /**
     * The parameter is a raw RealmList, so the element type is not checked here. getArticles
     * assumes NewsArticle elements.
     */
    @Override
    public void a(RealmList articles) {
        this.articles = articles;
    }

    @Override
    public RealmList o() {
        return articles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(i0());
        dest.writeString(n());
        dest.writeString(F1());
        dest.writeInt(D());
        // The list is written with writeTypedList so NewsArticle.CREATOR can rebuild each entry.
        dest.writeTypedList(o());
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

    public List<NewsArticle> getArticles(){
        return o();
    }

    public String getNextPage(){
        return F1();
    }

    public String getCategory(){
        return n();
    }
}
