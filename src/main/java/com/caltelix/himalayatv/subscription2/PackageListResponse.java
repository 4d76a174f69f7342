/*
 * Holds the packages array of a JSON response as PurchasablePackage objects and parcels it. It
 * uses writeTypedList and createTypedArrayList with PurchasablePackage.CREATOR, which store no
 * class name per element, so the reader must name the same element type that the writer used.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageListResponse implements Parcelable {

    @Expose
    @SerializedName("packages")
    private List<PurchasablePackage> packages = null;

    protected PackageListResponse(Parcel in) {
        // createTypedArrayList builds a new list through PurchasablePackage.CREATOR, and a null
        // list written by writeTypedList comes back as null.
        packages = in.createTypedArrayList(PurchasablePackage.CREATOR);
    }

    public static final Creator<PackageListResponse> CREATOR = new Creator<PackageListResponse>() {
        @Override
        public PackageListResponse createFromParcel(Parcel in) {
            return new PackageListResponse(in);
        }

        @Override
        public PackageListResponse[] newArray(int size) {
            return new PackageListResponse[size];
        }
    };

    public PackageListResponse(){

    }

    public List<PurchasablePackage> getPackages() {
        return packages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(packages);
    }
}
