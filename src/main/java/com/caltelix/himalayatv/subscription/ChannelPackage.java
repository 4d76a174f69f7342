/*
 * Describes one subscription package: its channels, prices, expiry details, purchase type and
 * payment method, filled by Gson from the keys in @SerializedName. It travels as a Parcel by
 * nesting the Channel and PackagePrice lists through their CREATORs, so the whole package tree
 * fits in one Parcel. The Parcel constructor and writeToParcel form a pair that must keep one
 * field order.
 */
package com.caltelix.himalayatv.subscription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelPackage implements Parcelable {
    @SerializedName("is_subscribed")
    private boolean subscribed;

    @SerializedName("channels")
    private List<Channel> channels;

    /**
     * expiry_date holds the date text, while the separate "expiry" key is a boolean kept in
     * expiryFlag.
     */
    @SerializedName("expiry_date")
    private String expiryDate;

    @SerializedName("expiry")
    private boolean expiryFlag;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("package_id")
    private int packageId;

    @SerializedName("purchase_type")
    private String purchaseType;

    @SerializedName("payment_method")
    private String paymentMethod;

    @SerializedName("package_price")
    private List<PackagePrice> packagePrice;

    private String packageDescription;

    public List<Channel> getChannels() {
        return channels;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getExpiryDate(){
        return expiryDate;
    }

    public void setPurchaseType(String purchaseType){
        this.purchaseType = purchaseType;
    }

    /**
     * Returns the boolean from the "expiry" key; nothing here derives it from expiryDate.
     */
    public boolean isExpiry() {
        return expiryFlag;
    }

    public int getPackageId() {
        return packageId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageName(){
        return packageName;
    }

    public List<PackagePrice> getPackagePrice() {
        return packagePrice;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Uses the JSON-style names and prints the lists through the toString of Channel and
     * PackagePrice.
     */
    @Override
    public String toString() {
        return
                "ChannelPackagesItem{" +
                        "channels = '" + channels + '\'' +
                        ",expiry_date = '" + expiryDate + '\'' +
                        ",expiry_flag = '" + expiryFlag + '\'' +
                        ",package_name = '" + packageName + '\'' +
                        ",package_id = '" + packageId + '\'' +
                        ",purchased_type = '" + purchaseType + '\'' +
                        ",payment_method = '" + paymentMethod + '\'' +
                        ",package_price = '" + packagePrice + '\'' +
                        ",package_description = '" + packageDescription + '\'' +
                        "}";
    }

    public ChannelPackage() {
    }

    /**
     * Mirrors writeToParcel: channel list, expiry date, the expiry flag as a byte, name, id,
     * purchase type, payment method, price list, then description.
     */
    protected ChannelPackage(Parcel in) {
        channels = in.createTypedArrayList(Channel.CREATOR);
        expiryDate = in.readString();
        // Nonzero reads as true, matching the 1 or 0 byte written for the flag.
        expiryFlag = in.readByte() != 0;
        packageName = in.readString();
        packageId = in.readInt();
        purchaseType = in.readString();
        paymentMethod = in.readString();
        packagePrice = in.createTypedArrayList(PackagePrice.CREATOR);
        packageDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as length -1 and comes back as null from createTypedArrayList.
        dest.writeTypedList(channels);
        dest.writeString(expiryDate);
        dest.writeByte((byte) (expiryFlag ? 1 : 0));
        dest.writeString(packageName);
        dest.writeInt(packageId);
        dest.writeString(purchaseType);
        dest.writeString(paymentMethod);
        dest.writeTypedList(packagePrice);
        dest.writeString(packageDescription);
    }

    public static final Creator<ChannelPackage> CREATOR = new Creator<ChannelPackage>() {
        @Override
        public ChannelPackage createFromParcel(Parcel in) {
            return new ChannelPackage(in);
        }

        @Override
        public ChannelPackage[] newArray(int size) {
            return new ChannelPackage[size];
        }
    };
}
