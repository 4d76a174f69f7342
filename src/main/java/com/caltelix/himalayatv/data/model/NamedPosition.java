/*
 * Pairs a name with a position string, both decoded by Gson and storable in Realm. It parcels them
 * as two strings, position first and then name, and the Parcel constructor reads them back in that
 * order.
 */
package com.caltelix.himalayatv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class NamedPosition extends RealmObject implements Parcelable {

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("name")
    @Expose
    private String name;

    public NamedPosition() { }

    /**
     * Swapping the two reads would silently exchange name and position, since both are strings and
     * the parcel has no field tags.
     */
    protected NamedPosition(Parcel in) {
        setPosition(in.readString());
        setName(in.readString());
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public static final Creator<NamedPosition> CREATOR = new Creator<NamedPosition>() {
        @Override
        public NamedPosition createFromParcel(Parcel in) {
            return new NamedPosition(in);
        }

        @Override
        public NamedPosition[] newArray(int size) {
            return new NamedPosition[size];
        }
    };

    public String getPosition() {
        return position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getPosition());
        dest.writeString(getName());
    }

}
