/*
 * Holds one subscription plan that Gson parses, with prices, purchase and expiry details and a
 * list of ChannelInfo entries under the key movies, and parcels all of it. writeToParcel and the
 * Parcel constructor walk the same order: unique id, name, id, description, saved amount, prices,
 * purchase type, expiry date, time span, expiry flag, subscribed flag, movies. Both booleans
 * travel as single bytes. The two lists go through writeTypedList and are rebuilt with
 * PackagePrice.CREATOR and ChannelInfo.CREATOR.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionPlan implements Parcelable {

    @Expose
    @SerializedName("unique_id")
    private String uniqueId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Read as a float from saved_amount, and 0 when the key is absent; no getter here returns it.
     */
    @Expose
    @SerializedName("saved_amount")
    private float savedAmount;
    @Expose
    @SerializedName("prices")
    private List<PackagePrice> prices = null;
    @Expose
    @SerializedName("is_subscribed")
    private boolean subscribed;
    @Expose
    @SerializedName("purchase_type")
    private String purchaseType;
    @Expose
    @SerializedName("expiry_date")
    private String expiryDate;
    @Expose
    @SerializedName("time_span")
    private String timeSpan;
    /**
     * Returns the value parsed from expiry_flag, which is false when the key was absent.
     */
    public boolean isExpiryFlag() {
        return expiryFlag;
    }

    @Expose
    @SerializedName("expiry_flag")
    private boolean expiryFlag;

    /**
     * The elements are ChannelInfo, so each entry holds only an id, a name and a logo.
     */
    @Expose
    @SerializedName("movies")
    private List<ChannelInfo> movies = null;

    public String getExpiryDate() {
        return expiryDate;
    }

    public List<ChannelInfo> getMovies() {
        return movies;
    }

    public String getDescription() {
        return description;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public List<PackagePrice> getPrices() {
        return prices;
    }

    /**
     * Each read takes the next value in writeToParcel's order; Parcel keeps its own position, so
     * one missing or extra read shifts everything after it.
     */
    protected SubscriptionPlan(Parcel in) {
        uniqueId = in.readString();
        name = in.readString();
        id = in.readString();
        description = in.readString();
        savedAmount = in.readFloat();
        prices = in.createTypedArrayList(PackagePrice.CREATOR);
        purchaseType = in.readString();
        expiryDate = in.readString();
        timeSpan = in.readString();
        // The expiry flag is read before subscribed because writeToParcel writes it first;
        // swapping these two lines would silently exchange the two values.
        expiryFlag = in.readByte() != 0;
        subscribed = in.readByte() != 0;
        // The movies come last, matching the final write; a null list written by writeTypedList
        // reads back as null.
        movies = in.createTypedArrayList(ChannelInfo.CREATOR);
    }

    public static final Creator<SubscriptionPlan> CREATOR = new Creator<SubscriptionPlan>() {
        @Override
        public SubscriptionPlan createFromParcel(Parcel in) {
            return new SubscriptionPlan(in);
        }

        @Override
        public SubscriptionPlan[] newArray(int size) {
            return new SubscriptionPlan[size];
        }
    };

    public SubscriptionPlan(){

    }

    public String getPurchaseType() {
        return purchaseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uniqueId);
        parcel.writeString(name);
        parcel.writeString(id);
        parcel.writeString(description);
        // writeFloat pairs with readFloat in the constructor, so a value such as 12.5 round-trips
        // exactly.
        parcel.writeFloat(savedAmount);
        parcel.writeTypedList(prices);
        parcel.writeString(purchaseType);
        parcel.writeString(expiryDate);
        parcel.writeString(timeSpan);
        // Each boolean is written as one byte, 1 for true and 0 for false, which the constructor
        // turns back with a nonzero test.
        parcel.writeByte((byte) (expiryFlag ? 1 : 0));
        parcel.writeByte((byte) (subscribed ? 1 : 0));
        parcel.writeTypedList(movies);
    }
}
