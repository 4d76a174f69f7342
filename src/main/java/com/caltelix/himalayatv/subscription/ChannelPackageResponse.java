/*
 * Wraps a reply that lists channel packages. Gson reads the array under "channelPackage" plus an
 * "error" string, and matches message by its field name. A Parcel carries the package list alone,
 * nested through ChannelPackage.CREATOR.
 */
package com.caltelix.himalayatv.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelPackageResponse implements Parcelable {

    @SerializedName("error")
    String error;

    String message;

    @SerializedName("channelPackage")
    private List<ChannelPackage> channelPackages;

    public List<ChannelPackage> getChannelPackages() {
        return channelPackages;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return
                "NcellChannelPackage{" +
                        "channelPackages = '" + channelPackages + '\'' +
                        "}";
    }

    public ChannelPackageResponse() {
    }

    protected ChannelPackageResponse(Parcel in) {
        // createTypedArrayList returns null when the written list was null, so getChannelPackages
        // can return null after unparceling.
        channelPackages = in.createTypedArrayList(ChannelPackage.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each package is written through its own writeToParcel, which nests its channels and
        // prices.
        dest.writeTypedList(channelPackages);
    }

    public static final Creator<ChannelPackageResponse> CREATOR = new Creator<ChannelPackageResponse>() {
        @Override
        public ChannelPackageResponse createFromParcel(Parcel in) {
            return new ChannelPackageResponse(in);
        }

        @Override
        public ChannelPackageResponse[] newArray(int size) {
            return new ChannelPackageResponse[size];
        }
    };
}
