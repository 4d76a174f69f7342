/*
 * A purchased single channel with id, name, logo and expiry date. Gson builds it from the purchase
 * payload, and it is Parcelable so PackageCatalog can write it into its list. The reads in the
 * protected constructor mirror writeToParcel field for field and in the same order.
 */
package com.caltelix.himalayatv.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Channel implements Parcelable {

    @SerializedName("channel_id")
    @Expose
    private int channelId;

    @SerializedName("channel_name")
    @Expose
    private String channelName;

    @SerializedName("channel_logo")
    @Expose
    private String channelLogo;

    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;

    public Channel() {
    }

    protected Channel(Parcel in) {
        // writeValue boxed the id, so the cast unboxes the returned Integer. It must be read
        // before the three strings to stay aligned.
        channelId = (Integer) in.readValue(int.class.getClassLoader());
        channelName = in.readString();
        channelLogo = in.readString();
        expiryDate = in.readString();
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (id, name, logo, expiry) is the order the protected constructor reads
        // back, because a Parcel is read by position.
        dest.writeValue(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.channelLogo);
        dest.writeString(this.expiryDate);
    }
}
