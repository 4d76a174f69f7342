/*
 * Holds the channelPackage array of a JSON response as SubscriptionPackage objects and moves it
 * between Android components as a Parcelable. writeToParcel writes the list with writeList, and
 * the Parcel constructor reads it back with readList into a new ArrayList. readList needs
 * SubscriptionPackage's class loader to find that class's CREATOR for each element.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PackageList implements Parcelable {

    @Expose
    @SerializedName("channelPackage")
    private List<SubscriptionPackage> channelPackages = null;

    /**
     * readList fills a list that already exists rather than creating one, so an empty ArrayList is
     * made first.
     */
    protected PackageList(Parcel in) {
        channelPackages = new ArrayList<>();
        in.readList(channelPackages, SubscriptionPackage.class.getClassLoader());
    }

    /** The channel packages, under the name the package pages read them by. */
    public List<SubscriptionPackage> getPackages() {
        return getChannelPackages();
    }

    public List<SubscriptionPackage> getChannelPackages() {
        return channelPackages;
    }

    public static final Creator<PackageList> CREATOR = new Creator<PackageList>() {
        @Override
        public PackageList createFromParcel(Parcel in) {
            return new PackageList(in);
        }

        @Override
        public PackageList[] newArray(int size) {
            return new PackageList[size];
        }
    };

    public PackageList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeList stores each element as a tagged value that includes its class, which lets
        // readList rebuild the elements without being told their type.
        parcel.writeList(channelPackages);
    }
}
