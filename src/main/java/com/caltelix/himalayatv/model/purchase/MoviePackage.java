/*
 * A movie package from the purchase payload with id, name, description, expiry date and its
 * movies. PackageCatalog returns it directly for movie packages. It is also the converted form of
 * channel packages, and since ChannelPackage emits no "movies" key, movies is null for those.
 * Parcelling writes the four scalar fields and then the movie list, and the constructor reads them
 * back in that order.
 */
package com.caltelix.himalayatv.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoviePackage implements Parcelable {

    @SerializedName("package_id")
    @Expose
    private int packageId;

    @SerializedName("package_name")
    @Expose
    private String packageName;

    @SerializedName("package_description")
    @Expose
    private String packageDescription;

    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;

    @SerializedName("movies")
    @Expose
    private List<Movie> movies = null;

    public MoviePackage() {
    }

    protected MoviePackage(Parcel in) {
        packageId = (Integer) in.readValue(int.class.getClassLoader());
        packageName = in.readString();
        packageDescription = in.readString();
        expiryDate = in.readString();
        // Uses Movie.CREATOR to rebuild each entry, pairing with writeTypedList(movies) below. A
        // null list written there reads back as null.
        movies = in.createTypedArrayList(Movie.CREATOR);
    }

    /**
     * Returns the raw "expiry_date" string. This class does no date parsing.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Null for packages converted from ChannelPackage.
     */
    public List<Movie> getMovies() {
        return movies;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public String getPackageName() {
        return packageName;
    }

    public static final Creator<MoviePackage> CREATOR = new Creator<MoviePackage>() {
        @Override
        public MoviePackage createFromParcel(Parcel in) {
            return new MoviePackage(in);
        }

        @Override
        public MoviePackage[] newArray(int size) {
            return new MoviePackage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.packageId);
        dest.writeString(this.packageName);
        dest.writeString(this.packageDescription);
        dest.writeString(this.expiryDate);
        dest.writeTypedList(movies);
    }
}
