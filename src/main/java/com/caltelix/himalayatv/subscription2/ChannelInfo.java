/*
 * Holds a channel's id, name and logo from JSON and passes them between Android components as a
 * Parcelable. writeToParcel writes the three strings in the order id, name, logo, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. A change to one order
 * must be made in the other as well.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelInfo implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("logo")
    private String logo;

    public ChannelInfo(){

    }

    /**
     * Parcel keeps its own read position, so each readString takes the next string written;
     * reading in any other order would swap the values.
     */
    protected ChannelInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        logo = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    /**
     * Android finds this field by name when it unparcels, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(logo);
    }
}
