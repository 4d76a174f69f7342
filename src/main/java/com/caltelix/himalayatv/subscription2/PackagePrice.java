/*
 * Gson model of one price option of a package, with type, duration, price text and saved amount.
 * It is Parcelable so the option list can travel inside SubscriptionPackage2.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackagePrice implements Parcelable {

    public static final Creator<PackagePrice> CREATOR = new Creator<PackagePrice>() {
        @Override
        public PackagePrice createFromParcel(Parcel in) {
            return new PackagePrice(in);
        }

        @Override
        public PackagePrice[] newArray(int size) {
            return new PackagePrice[size];
        }
    };

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("duration")
    @Expose
    private int duration;
    /**
     * Price is kept as the received text, while savedAmount is parsed as a number.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("saved_amount")
    @Expose
    private float savedAmount;

    /**
     * Field order here must match writeToParcel: type, duration, price, saved amount.
     */
    protected PackagePrice(Parcel in) {
        type = in.readString();
        // Duration goes through writeValue as a boxed Integer with a type tag, and readValue
        // returns it for the cast to unbox. int.class gives a null class loader, which is enough
        // for this built-in type.
        duration = (Integer) in.readValue(int.class.getClassLoader());
        price = in.readString();
        savedAmount = in.readFloat();
    }

    public PackagePrice() {
    }

    public int getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    public float getSavedAmount() {
        return savedAmount;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeValue(duration);
        dest.writeString(price);
        dest.writeFloat(savedAmount);
    }
}
