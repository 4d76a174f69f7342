/*
 * A channel package from the purchase payload, with id, name, description, expiry date and an
 * untyped channels list. It has no getters. PackageCatalog reads its data by serializing it to
 * JSON and parsing the result as MoviePackage, which uses the same package keys.
 */
package com.caltelix.himalayatv.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelPackage implements Parcelable {

    @SerializedName("package_id")
    @Expose
    private int packageId;

    @SerializedName("package_name")
    @Expose
    private String packageName;

    @SerializedName("package_description")
    @Expose
    private String packageDescription;

    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;

    /**
     * Declared as List<Object>, so Gson fills it with generic JSON maps, lists and primitives
     * rather than Channel objects.
     */
    @SerializedName("channels")
    @Expose
    private List<Object> channels = null;

    public ChannelPackage() {
    }

    protected ChannelPackage(Parcel in) {
        // Reads the id and then the three strings, in the order writeToParcel wrote them.
        packageId = (Integer) in.readValue(int.class.getClassLoader());
        packageName = in.readString();
        packageDescription = in.readString();
        expiryDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.packageId);
        dest.writeString(this.packageName);
        dest.writeString(this.packageDescription);
        dest.writeString(this.expiryDate);
        dest.writeTypedList((List) channels);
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
