/*
 * Holds one channel package with its prices, purchase and expiry details, subscription flag and
 * channel list; Gson parses it, and it is parceled between Android components. The PackagePrice
 * and Channel lists go through writeTypedList and come back through each type's CREATOR. The two
 * booleans are written in two ways, expiry as a boxed value and subscribed as a single byte, so
 * each must be read back the same way it was written. Setters exist for expiry date, expiry flag,
 * purchase type and time span only.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caltelix.himalayatv.channel.Channel;

import java.util.List;

public class SubscriptionPackage implements Parcelable {

    @Expose
    @SerializedName("package_id")
    private int packageId;
    @Expose
    @SerializedName("package_name")
    private String packageName;
    @Expose
    @SerializedName("package_description")
    private String packageDescription;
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
     * Gson reads is_subscribed as a JSON boolean, and a missing key leaves it false.
     */
    @Expose
    @SerializedName("is_subscribed")
    private boolean subscribed;

    /**
     * A flag under the key expiry, kept apart from expiryDate; it is false when the key is absent.
     */
    @Expose
    @SerializedName("expiry")
    private boolean expiry;

    /**
     * Returns the stored list itself, or null when package_price was absent.
     */
    public List<PackagePrice> getPackagePrice() {
        return packagePrice;
    }

    @Expose
    @SerializedName("package_price")
    private List<PackagePrice> packagePrice = null;

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExpiry(boolean expiry) {
        this.expiry = expiry;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public boolean isExpiry() {
        return expiry;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
    }

    @Expose
    @SerializedName("channels")
    private List<Channel> channels = null;

    /**
     * Must read fields in exactly the order writeToParcel writes them: id, name, description,
     * prices, purchase type, expiry date, expiry flag, channels, time span, subscribed flag.
     */
    protected SubscriptionPackage(Parcel in) {
        // readValue returns a boxed Integer, and the cast then unboxing restores the int that
        // writeValue wrote.
        packageId = (Integer) in.readValue(int.class.getClassLoader());
        packageName = in.readString();
        packageDescription = in.readString();
        packagePrice = in.createTypedArrayList(PackagePrice.CREATOR);
        purchaseType= in.readString();
        expiryDate = in.readString();
        // The cast to Boolean mirrors writeValue(expiry), which wrote the flag as a tagged boxed
        // boolean.
        expiry = (Boolean) in.readValue(boolean.class.getClassLoader());
        channels = in.createTypedArrayList(Channel.CREATOR);
        timeSpan = in.readString();
        // Any nonzero byte means true; writeToParcel writes only 1 or 0.
        subscribed = in.readByte() != 0;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * readList in PackageList finds this field through the class loader by the name CREATOR, so it
     * must keep that name.
     */
    public static final Parcelable.Creator<SubscriptionPackage> CREATOR = new Parcelable.Creator<SubscriptionPackage>() {
        @Override
        public SubscriptionPackage createFromParcel(Parcel in) {
            return new SubscriptionPackage(in);
        }

        @Override
        public SubscriptionPackage[] newArray(int size) {
            return new SubscriptionPackage[size];
        }
    };

    public SubscriptionPackage(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeValue boxes packageId to an Integer, which is why the constructor reads it with
        // readValue rather than readInt.
        dest.writeValue(packageId);
        dest.writeString(packageName);
        dest.writeString(packageDescription);
        // writeTypedList stores no class names, so the constructor must rebuild these elements
        // with PackagePrice.CREATOR.
        dest.writeTypedList(packagePrice);
        dest.writeString(purchaseType);
        dest.writeString(expiryDate);
        dest.writeValue(expiry);
        // The channels are written after the expiry flag and before the time span, matching the
        // constructor's createTypedArrayList with Channel.CREATOR.
        dest.writeTypedList(channels);
        dest.writeString(timeSpan);
        dest.writeByte((byte) (subscribed ? 1 : 0));
    }
}
