/*
 * Holds the data array of a JSON response as SubscriptionPlan objects and parcels it.
 * writeToParcel uses writeList, and the Parcel constructor reads the list back with readList into
 * a new ArrayList.
 */
package com.caltelix.himalayatv.subscription2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlanList implements Parcelable {
    @Expose
    @SerializedName("data")
    private List<SubscriptionPlan> plans = null;

    public List<SubscriptionPlan> getPlans() {
        return plans;
    }

    protected PlanList(Parcel in) {
        plans = new ArrayList<>();
        // The SubscriptionPlan class loader lets readList find SubscriptionPlan.CREATOR for each
        // element that writeList tagged.
        in.readList(plans, SubscriptionPlan.class.getClassLoader());
    }

    public static final Creator<PlanList> CREATOR = new Creator<PlanList>() {
        @Override
        public PlanList createFromParcel(Parcel in) {
            return new PlanList(in);
        }

        @Override
        public PlanList[] newArray(int size) {
            return new PlanList[size];
        }
    };

    public PlanList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeList(plans);
    }
}
