/*
 * The top-level purchases payload, grouping channel packages, movie packages, single channels and
 * single movies, each filled by Gson from its camelCase key. The getters hand out the lists
 * directly, except getChannelPackages, which converts its list first. Parcelling writes the four
 * lists with writeList and reads them back with readList in the same order. Each element is
 * resolved with its own class's loader.
 */
package com.caltelix.himalayatv.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PackageCatalog implements Parcelable {

    @SerializedName("channelPackages")
    @Expose
    private List<ChannelPackage> channelPackages = null;

    @SerializedName("moviePackages")
    @Expose
    private List<MoviePackage> moviePackages = null;

    @SerializedName("singleChannels")
    @Expose
    private List<Channel> singleChannels = null;

    @SerializedName("singleMovies")
    @Expose
    private List<SingleMovie> singleMovies = null;

    public PackageCatalog() {
    }

    protected PackageCatalog(Parcel in) {
        // Each list is created empty before readList fills it. readList only adds elements, so
        // none of the four lists is null after unparcelling, even if the source list was null.
        channelPackages = new ArrayList<ChannelPackage>();
        in.readList(channelPackages, ChannelPackage.class.getClassLoader());
        moviePackages = new ArrayList<MoviePackage>();
        in.readList(moviePackages, MoviePackage.class.getClassLoader());
        singleChannels = new ArrayList<Channel>();
        in.readList(singleChannels, Channel.class.getClassLoader());
        singleMovies = new ArrayList<SingleMovie>();
        in.readList(singleMovies, SingleMovie.class.getClassLoader());
    }

    /**
     * The bought channel packages as the package cards of the purchases screen read them (name,
     * description, expiry date; the same keys as a movie package). A channel package has no movies.
     */
    public List<MoviePackage> getChannelPackages() {
        // Builds a new Gson on every call and copies by JSON key, so only package_id,
        // package_name, package_description and expiry_date carry over, and the channels array is
        // dropped. Each call returns new objects. A null channelPackages serializes to "null" and
        // comes back as null.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(channelPackages), new TypeToken<List<MoviePackage>>() {}.getType());
    }

    public List<MoviePackage> getMoviePackages() {
        return moviePackages;
    }

    public List<Channel> getSingleChannels() {
        return singleChannels;
    }

    public List<SingleMovie> getSingleMovies() {
        return singleMovies;
    }

    public static final Creator<PackageCatalog> CREATOR = new Creator<PackageCatalog>() {
        @Override
        public PackageCatalog createFromParcel(Parcel in) {
            return new PackageCatalog(in);
        }

        @Override
        public PackageCatalog[] newArray(int size) {
            return new PackageCatalog[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four writes must match the four readList calls in the constructor, in the same
        // order.
        dest.writeList(channelPackages);
        dest.writeList(moviePackages);
        dest.writeList(singleChannels);
        dest.writeList(singleMovies);
    }
}
