/*
 * Models the home screen payload: premium and recently added movie lists plus a list of
 * MovieCategory rows, each decoded by Gson and storable in Realm. It is Parcelable so the whole
 * feed can be passed in a Bundle or Intent. writeToParcel and the Parcel constructor must keep the
 * same order: premium, recently added, then movies.
 */
package com.caltelix.himalayatv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class HomeFeed extends RealmObject implements Parcelable {

    @SerializedName("premium")
    @Expose
    private RealmList<Movie> premium;

    @SerializedName("recently_added")
    @Expose
    private RealmList<Movie> recentlyAdded;

    @SerializedName("movies")
    @Expose
    private RealmList<MovieCategory> movies;

    /**
     * Leaves all three lists null until Gson or the setters fill them.
     */
    public HomeFeed() {
    }

    /**
     * Each list is read with its element's CREATOR in the order writeToParcel wrote it, so
     * swapping two reads would decode Movie data as MovieCategory data. The lists are fresh
     * unmanaged RealmLists filled by addAll.
     */
    protected HomeFeed(Parcel in) {
        setPremium(new RealmList<>());
        getPremium().addAll(in.createTypedArrayList(Movie.CREATOR));
        setRecentlyAdded(new RealmList<>());
        getRecentlyAdded().addAll(in.createTypedArrayList(Movie.CREATOR));
        setMovies(new RealmList<>());
        getMovies().addAll(in.createTypedArrayList(MovieCategory.CREATOR));
    }

    public static final Creator<HomeFeed> CREATOR = new Creator<HomeFeed>() {
        @Override
        public HomeFeed createFromParcel(Parcel in) {
            return new HomeFeed(in);
        }

        @Override
        public HomeFeed[] newArray(int size) {
            return new HomeFeed[size];
        }
    };

    public RealmList<Movie> getRecentlyAdded() {
        return recentlyAdded;
    }

    public RealmList<Movie> getPremium() {
        return premium;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setRecentlyAdded(RealmList<Movie> recentlyAdded) {
        this.recentlyAdded = recentlyAdded;
    }

    public void setPremium(RealmList<Movie> premium) {
        this.premium = premium;
    }

    public void setMovies(RealmList<MovieCategory> movies) {
        this.movies = movies;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(getPremium());
        dest.writeTypedList(getRecentlyAdded());
        dest.writeTypedList(getMovies());
    }


    public RealmList<MovieCategory> getMovies() {
        return movies;
    }

}
