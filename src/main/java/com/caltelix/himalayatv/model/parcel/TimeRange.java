/*
 * Holds one viewing interval as start and end strings; it is kept in Realm, filled by Gson from
 * the start and end keys, and sent through a Parcel.
 */
package com.caltelix.himalayatv.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class TimeRange extends RealmObject implements Parcelable {


    /**
     * Both bounds stay as the strings received; nothing here parses them or checks that start
     * precedes end.
     */
    @Expose
    @SerializedName("start")
    private String start;

    @Expose
    @SerializedName("end")
    private String end;

    public TimeRange() {
    }


    /**
     * Reads start before end to match writeToParcel; Parcel strings may be null, so a missing
     * bound survives the round trip as null.
     */
    protected TimeRange(Parcel in) {
        start = in.readString();
        end = in.readString();
    }

    public static final Creator<TimeRange> CREATOR = new Creator<TimeRange>() {
        @Override
        public TimeRange createFromParcel(Parcel in) {
            return new TimeRange(in);
        }

        @Override
        public TimeRange[] newArray(int size) {
            return new TimeRange[size];
        }
    };

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getStart() {
        return start;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(start);
        dest.writeString(end);
    }

    public void setStart(String start) {
        this.start = start;
    }
}
