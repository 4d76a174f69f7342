/*
 * Wraps a list of movies under a generated UUID id, so a movie list can be stored in Realm and
 * passed as a Parcelable. Only the movies list goes into the parcel.
 */
package com.caltelix.himalayatv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.UUID;

public class MovieCollection extends RealmObject implements Parcelable {

    @SerializedName("movies")
    @Expose
    private RealmList<Movie> movies;

    /**
     * id has no JSON mapping; each constructor assigns it a random UUID string.
     */
    String id;

    public MovieCollection() {
        setId(UUID.randomUUID().toString());
        setMovies(null);
    }

    /**
     * The id is not read from the parcel, so a collection rebuilt from a parcel gets a new random
     * UUID, different from the one it had when written.
     */
    protected MovieCollection(Parcel in) {
        setId(UUID.randomUUID().toString());
        setMovies(null);
        setMovies(new RealmList<>());
        getMovies().addAll(in.createTypedArrayList(Movie.CREATOR));
    }

    public String getId() {
        return id;
    }

    public void setMovies(RealmList<Movie> movies) {
        this.movies = movies;
    }

    public static final Creator<MovieCollection> CREATOR = new Creator<MovieCollection>() {
        @Override
        public MovieCollection createFromParcel(Parcel in) {
            return new MovieCollection(in);
        }

        @Override
        public MovieCollection[] newArray(int size) {
            return new MovieCollection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public RealmList<Movie> getMovies() {
        return movies;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(getMovies());
    }

}
