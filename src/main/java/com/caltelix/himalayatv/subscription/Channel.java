/*
 * Describes one channel by name and logo. Gson fills it, and it is passed between Android
 * components as a Parcel.
 */
package com.caltelix.himalayatv.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Channel implements Parcelable {
    @SerializedName("channel_name")
    private String name;

    private String logo;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return
                "ChannelsItem{" +
                        "channel_name = '" + name + '\'' +
                        ",channel_logo = '" + logo + '\'' +
                        "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the name, then the logo; the Parcel constructor reads them back in that same
        // order.
        dest.writeString(this.name);
        dest.writeString(this.logo);
    }

    public Channel() {
    }

    protected Channel(Parcel in) {
        this.name = in.readString();
        this.logo = in.readString();
    }

    /**
     * Lets ChannelPackage rebuild its channel list with createTypedArrayList.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
