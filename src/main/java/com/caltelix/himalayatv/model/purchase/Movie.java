/*
 * A movie inside a MoviePackage, carrying id, name and picture. Gson fills it from the package's
 * "movies" array. It is parcelled as part of its package through MoviePackage's typed-list write
 * and read.
 */
package com.caltelix.himalayatv.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Movie implements Parcelable {

    @SerializedName("movie_id")
    @Expose
    private int movieId;

    @SerializedName("movie_name")
    @Expose
    private String movieName;

    @SerializedName("movie_picture")
    @Expose
    private String moviePicture;

    public Movie() {
    }

    protected Movie(Parcel in) {
        // Unboxes the Integer that writeValue stored for the id. The name and picture follow in
        // write order.
        movieId = (Integer) in.readValue(int.class.getClassLoader());
        movieName = in.readString();
        moviePicture = in.readString();
    }

    public String getMovieName() {
        return movieName;
    }

    /**
     * Returns the "movie_picture" string as received. Nothing here checks or resolves it.
     */
    public String getMoviePicture() {
        return moviePicture;
    }

    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the protected constructor, since a Parcel is read back by
        // position.
        dest.writeValue(this.movieId);
        dest.writeString(this.movieName);
        dest.writeString(this.moviePicture);
    }
}
