/*
 * Holds one package offered for purchase, parsed from JSON, and parcels all seven of its fields.
 * writeToParcel and the Parcel constructor must list the fields in the same order: subscription
 * id, name, price, identifier, active flag, then created and updated times. The three int fields
 * go through writeValue, which boxes each to an Integer behind a type tag, so the constructor
 * reads them with readValue and casts back to Integer before unboxing.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchasablePackage implements Parcelable {

    @Expose
    @SerializedName("subscription_id")
    private int subscriptionId;

    public String getPackageName() {
        return packageName;
    }

    public int getPrice() {
        return price;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    @Expose
    @SerializedName("package_name")
    private String packageName;
    @Expose
    @SerializedName("price")
    private int price;
    @Expose
    @SerializedName("identifier")
    private String identifier;
    /**
     * Kept as the int sent under is_active; no getter in this class returns it.
     */
    @Expose
    @SerializedName("is_active")
    private int isActive;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    protected PurchasablePackage(Parcel in) {
        // int.class.getClassLoader() is null because int is a primitive type; readValue still
        // decodes the value from its Integer tag, so it needs no loader.
        subscriptionId = (Integer) in.readValue(int.class.getClassLoader());
        packageName = in.readString();
        price = (Integer) in.readValue(int.class.getClassLoader());
        identifier = in.readString();
        isActive = (Integer) in.readValue(int.class.getClassLoader());
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    public static final Creator<PurchasablePackage> CREATOR = new Creator<PurchasablePackage>() {
        @Override
        public PurchasablePackage createFromParcel(Parcel in) {
            return new PurchasablePackage(in);
        }

        @Override
        public PurchasablePackage[] newArray(int size) {
            return new PurchasablePackage[size];
        }
    };

    public PurchasablePackage(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The write order here must match the constructor; moving a field in one method and not
        // the other shifts every later read.
        dest.writeValue(subscriptionId);
        dest.writeString(packageName);
        dest.writeValue(price);
        dest.writeString(identifier);
        dest.writeValue(isActive);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }
}
