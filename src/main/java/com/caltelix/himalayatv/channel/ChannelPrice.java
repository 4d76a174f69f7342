/*
 * Gson fills one price option for a channel, holding a duration, a price string and a type string,
 * and Realm can store it. Channel parcels a list of these through CREATOR. writeToParcel and the
 * Parcel constructor use the same order: duration, price, type.
 */
package com.caltelix.himalayatv.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChannelPrice extends RealmObject implements Parcelable {

    public ChannelPrice() {
    }

    /**
     * Reads in the same order as writeToParcel: duration int, then price and type strings.
     */
    protected ChannelPrice(Parcel in) {
        setDuration(in.readInt());
        setPrice(in.readString());
        setType(in.readString());
    }

    public static final Creator<ChannelPrice> CREATOR = new Creator<ChannelPrice>() {
        @Override
        public ChannelPrice createFromParcel(Parcel in) {
            return new ChannelPrice(in);
        }

        @Override
        public ChannelPrice[] newArray(int size) {
            return new ChannelPrice[size];
        }
    };

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Units are not stated anywhere here; the int is copied as received.
     */
    @SerializedName("duration")
    private int duration;

    /**
     * Held as a string, so formatting is kept as sent and any arithmetic needs parsing by the
     * caller.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("type")
    private String type;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "ChannelPrice{" +
                "duration = '" + getDuration() + '\'' +
                ",price = '" + getPrice() + '\'' +
                ",type = '" + getType() + '\'' +
                '}';
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without matching the constructor would swap price and type or
        // misread the duration.
        dest.writeInt(getDuration());
        dest.writeString(getPrice());
        dest.writeString(getType());
    }
}
