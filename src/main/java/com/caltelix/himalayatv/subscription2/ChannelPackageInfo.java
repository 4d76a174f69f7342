/*
 * Gson model that wraps one SubscriptionPackage2 under the channelPackage key and is Parcelable,
 * so it can be passed between Android components.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelPackageInfo implements Parcelable {

    @SerializedName("channelPackage")
    @Expose
    private SubscriptionPackage2 channelPackage;

    public ChannelPackageInfo() {
    }

    protected ChannelPackageInfo(Parcel in) {
        // readParcelable needs the package class's loader to rebuild the nested object written by
        // writeParcelable; a null package round-trips as null.
        channelPackage = in.readParcelable(SubscriptionPackage2.class.getClassLoader());
    }

    public SubscriptionPackage2 getChannelPackage() {
        return channelPackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed through so the nested package is written under the same conditions
        // as this wrapper.
        dest.writeParcelable(channelPackage, flags);
    }

    public static final Creator<ChannelPackageInfo> CREATOR = new Creator<ChannelPackageInfo>() {
        @Override
        public ChannelPackageInfo createFromParcel(Parcel in) {
            return new ChannelPackageInfo(in);
        }

        @Override
        public ChannelPackageInfo[] newArray(int size) {
            return new ChannelPackageInfo[size];
        }
    };
}
