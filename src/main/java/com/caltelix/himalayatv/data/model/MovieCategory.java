/*
 * Groups movies under a category id, title, description and slug, as decoded by Gson from a
 * category JSON object and persisted through Realm. HomeFeed and CategoryList hold lists of it and
 * parcel them through its CREATOR. Whatever its writeToParcel produces is read back by the Parcel
 * constructor here.
 */
package com.caltelix.himalayatv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class MovieCategory extends RealmObject implements Parcelable {

    @SerializedName("category_title")
    @Expose
    private String categoryTitle;

    @SerializedName("category_desc")
    @Expose
    private String categoryDesc;

    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("slug")
    @Expose
    private String slug;

    /**
     * movies stays null until Gson finds a "movies" array or setMovies is called.
     */
    @SerializedName("movies")
    @Expose
    private RealmList<Movie> movies = null;

    public MovieCategory() {
    }

    /**
     * Reads the scalar values in the order writeToParcel writes them: category id, title,
     * description, then slug.
     */
    protected MovieCategory(Parcel in) {
        setCategoryId(in.readInt());
        setCategoryTitle(in.readString());
        setCategoryDesc(in.readString());
        setSlug(in.readString());
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public static final Creator<MovieCategory> CREATOR = new Creator<MovieCategory>() {
        @Override
        public MovieCategory createFromParcel(Parcel in) {
            return new MovieCategory(in);
        }

        @Override
        public MovieCategory[] newArray(int size) {
            return new MovieCategory[size];
        }
    };

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setMovies(RealmList<Movie> movies) {
        this.movies = movies;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSlug() {
        return slug;
    }



    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    /**
     * writeTypedList accepts a null list and writes a marker for it, so a category whose movies
     * are null can still be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCategoryId());
        dest.writeString(getCategoryTitle());
        dest.writeString(getCategoryDesc());
        dest.writeString(getSlug());
        dest.writeTypedList(getMovies());
    }

    public RealmList<Movie> getMovies() {
        return movies;
    }

}
