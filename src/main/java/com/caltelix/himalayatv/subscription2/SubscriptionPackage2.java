/*
 * Gson model of a subscription package with its id, name, description, price options, and purchase
 * and expiry state. It is Parcelable so it can be passed inside ChannelPackageInfo or on its own.
 * The Parcel constructor must read the fields in the same order and with the same methods that
 * writeToParcel uses: id, name, description, typed price list, purchase type, expiry date, then
 * expiry flag.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionPackage2 implements Parcelable {

    @SerializedName("package_id")
    @Expose
    private int packageId;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("package_description")
    @Expose
    private String packageDescription;
    @SerializedName("package_price")
    @Expose
    private List<PackagePrice> prices = null;
    @SerializedName("purchase_type")
    @Expose
    private String purchaseType;
    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;
    @SerializedName("expiry")
    @Expose
    private boolean expiry;

    protected SubscriptionPackage2(Parcel in) {
        // packageId and expiry go through writeValue and readValue, so they travel as boxed
        // Integer and Boolean and are cast back to primitives.
        packageId = (Integer) in.readValue(int.class.getClassLoader());
        packageName = in.readString();
        packageDescription = in.readString();
        prices = in.createTypedArrayList(PackagePrice.CREATOR);
        purchaseType = in.readString();
        expiryDate = in.readString();
        expiry = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setExpiry(boolean expiry) {
        this.expiry = expiry;
    }

    public boolean isExpiry() {
        return expiry;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public SubscriptionPackage2() {
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<PackagePrice> getPrices() {
        return prices;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public static final Creator<SubscriptionPackage2> CREATOR = new Creator<SubscriptionPackage2>() {
        @Override
        public SubscriptionPackage2 createFromParcel(Parcel in) {
            return new SubscriptionPackage2(in);
        }

        @Override
        public SubscriptionPackage2[] newArray(int size) {
            return new SubscriptionPackage2[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(packageId);
        dest.writeString(packageName);
        dest.writeString(packageDescription);
        // writeTypedList writes each PackagePrice through its own writeToParcel without a class
        // name, which is why the reader must pass PackagePrice.CREATOR to rebuild the elements.
        dest.writeTypedList(prices);
        dest.writeString(purchaseType);
        dest.writeString(expiryDate);
        dest.writeValue(expiry);
    }
}
