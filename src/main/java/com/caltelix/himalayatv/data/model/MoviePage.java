/*
 * Models one page of a paginated movie listing as Gson decodes it. It holds the category the page
 * belongs to, counts, current and last page numbers, previous and next page URLs, and the page's
 * movies in data. Its parcel carries the seven scalar fields in a fixed order, which the Parcel
 * constructor reads back.
 */
package com.caltelix.himalayatv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class MoviePage extends RealmObject implements Parcelable {

    /**
     * categoryId is kept as a String here, unlike the int category_id in Movie and MovieCategory.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("count")
    @Expose
    private int count;

    @SerializedName("total")
    @Expose
    private int total;

    @SerializedName("prev_page_url")
    @Expose
    private String prevPageUrl;

    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;

    @SerializedName("current_page")
    @Expose
    private int currentPage;

    @SerializedName("last_page")
    @Expose
    private int lastPage;

    /**
     * data holds this page's movies from the JSON "data" array; it is null until Gson or setData
     * fills it.
     */
    @SerializedName("data")
    @Expose
    private RealmList<Movie> data;

    public MoviePage() {
        setData(null);
    }

    /**
     * Reads, in writeToParcel order: category id, next URL, count, current page, previous URL,
     * last page, total. This differs from the field declaration order, so it must be checked
     * against writeToParcel rather than the field list.
     */
    protected MoviePage(Parcel in) {
        setData(null);
        setCategoryId(in.readString());
        setNextPageUrl(in.readString());
        setCount(in.readInt());
        setCurrentPage(in.readInt());
        setPrevPageUrl(in.readString());
        setLastPage(in.readInt());
        setTotal(in.readInt());
    }

    public int getTotal() {
        return total;
    }

    public void setPrevPageUrl(String prevPageUrl) {
        this.prevPageUrl = prevPageUrl;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getCount() {
        return count;
    }

    public String getPrevPageUrl() {
        return prevPageUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(RealmList<Movie> data) {
        this.data = data;
    }

    public static final Creator<MoviePage> CREATOR = new Creator<MoviePage>() {
        @Override
        public MoviePage createFromParcel(Parcel in) {
            return new MoviePage(in);
        }

        @Override
        public MoviePage[] newArray(int size) {
            return new MoviePage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Alias for getData that returns the same list instance.
     */
    public RealmList<Movie> getMovieList() {
        return getData();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public RealmList<Movie> getData() {
        return data;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * The sequence here defines the parcel layout; int and String slots alternate, so a reordering
     * would misread values rather than fail cleanly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getCategoryId());
        dest.writeString(getNextPageUrl());
        dest.writeInt(getCount());
        dest.writeInt(getCurrentPage());
        dest.writeString(getPrevPageUrl());
        dest.writeInt(getLastPage());
        dest.writeInt(getTotal());
    }

}
