/*
 * Wraps the categories JSON array as a Realm object that can also cross Android component
 * boundaries as a Parcelable. writeToParcel writes the category list and then the title, and the
 * Parcel constructor reads them back in that same order.
 */
package com.caltelix.himalayatv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CategoryList extends RealmObject implements Parcelable {

    /**
     * title has no JSON mapping; it is filled through setTitle or read from a parcel.
     */
    private String title; //local
    @SerializedName("categories")
    @Expose
    private RealmList<MovieCategory> categories;

    public CategoryList() {
        setCategories(null);
    }

    protected CategoryList(Parcel in) {
        setCategories(null);
        // A fresh RealmList is needed before addAll, and createTypedArrayList rebuilds each
        // MovieCategory through its CREATOR.
        setCategories(new RealmList<>());
        getCategories().addAll(in.createTypedArrayList(MovieCategory.CREATOR));
        setTitle(in.readString());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static final Creator<CategoryList> CREATOR = new Creator<CategoryList>() {
        @Override
        public CategoryList createFromParcel(Parcel in) {
            return new CategoryList(in);
        }

        @Override
        public CategoryList[] newArray(int size) {
            return new CategoryList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public RealmList<MovieCategory> getCategories() {
        return categories;
    }

    public String getTitle() {
        return title;
    }

    public void setCategories(RealmList<MovieCategory> categories) {
        this.categories = categories;
    }

    /**
     * The list is written before the title, matching the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(getCategories());
        dest.writeString(getTitle());
    }

}
