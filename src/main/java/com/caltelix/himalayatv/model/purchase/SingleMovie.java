/*
 * A movie bought on its own, with id, name, picture and its own expiry date. Gson fills it from
 * the catalog's "singleMovies" entries, and it is Parcelable so PackageCatalog can write it into
 * its list. It shares Movie's JSON keys plus "expiry_date", but it is a separate type.
 */
package com.caltelix.himalayatv.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleMovie implements Parcelable {

    @SerializedName("movie_id")
    @Expose
    private int movieId;

    @SerializedName("movie_name")
    @Expose
    private String movieName;

    @SerializedName("movie_picture")
    @Expose
    private String moviePicture;

    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;

    public SingleMovie() {
    }

    protected SingleMovie(Parcel in) {
        // Reads the id first as a boxed value, then the name, picture and expiry, exactly as
        // writeToParcel writes them. A new field must be added at the same position in both
        // methods.
        movieId = (Integer) in.readValue(int.class.getClassLoader());
        movieName = in.readString();
        moviePicture = in.readString();
        expiryDate = in.readString();
    }

    /**
     * Returns the raw "expiry_date" string without parsing it.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getMoviePicture() {
        return moviePicture;
    }

    public static final Creator<SingleMovie> CREATOR = new Creator<SingleMovie>() {
        @Override
        public SingleMovie createFromParcel(Parcel in) {
            return new SingleMovie(in);
        }

        @Override
        public SingleMovie[] newArray(int size) {
            return new SingleMovie[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the read order used by the protected constructor.
        dest.writeValue(this.movieId);
        dest.writeString(this.movieName);
        dest.writeString(this.moviePicture);
        dest.writeString(this.expiryDate);
    }
}
