/*
 * Describes one price option of a package: a duration, a price string, a product id and a type.
 * Gson fills it from the annotated keys, and it is passed as a Parcel inside ChannelPackage's
 * price list.
 */
package com.caltelix.himalayatv.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackagePrice implements Parcelable {
    @Expose
    @SerializedName("duration")
    private int duration;

    /**
     * The price is kept as the text the server sent, not as a number.
     */
    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("productId")
    private int productId;

    @Expose
    @SerializedName("type")
    private String type;

    public int getDuration() {
        return duration;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return
                "PackagePriceItem{" +
                        "duration = '" + duration + '\'' +
                        ",price = '" + price + '\'' +
                        ",product_id = '" + productId + '\'' +
                        ",type = '" + type + '\'' +
                        "}";
    }

    public PackagePrice() {
    }

    /**
     * Reads duration, price, productId and type in the order writeToParcel writes them. Ints and
     * strings alternate, so swapping two of them would misread every later value.
     */
    protected PackagePrice(Parcel in) {
        duration = in.readInt();
        price = in.readString();
        productId = in.readInt();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeString(price);
        dest.writeInt(productId);
        dest.writeString(type);
    }

    /**
     * ChannelPackage's createTypedArrayList uses this to rebuild each entry of its price list.
     */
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
}
