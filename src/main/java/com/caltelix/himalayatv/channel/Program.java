/*
 * Gson fills one programme entry, holding a start date, start time, programme name and end time,
 * all kept as raw strings and never parsed. Realm can store it, and Parcelable lets EpgDay and
 * ChannelPrograms carry it. writeToParcel and the Parcel constructor use the same order: start
 * date, start time, name, end time. Each getter ending in Text returns the same value as its plain
 * getter.
 */
package com.caltelix.himalayatv.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Program extends RealmObject implements Parcelable {

    @SerializedName("startDate")
    @Expose
    private String startDate;

    @SerializedName("startTime")
    @Expose
    private String startTime;

    @SerializedName("programName")
    @Expose
    private String programName;

    @SerializedName("endTime")
    @Expose
    private String endTime;


    public Program() {
    }


    /**
     * Reads the four strings in the order writeToParcel wrote them; swapping two reads would
     * silently exchange values, because all four fields are strings.
     */
    protected Program(Parcel in) {
        setStartDate(in.readString());
        setStartTime(in.readString());
        setProgramName(in.readString());
        setEndTime(in.readString());
    }

    public static final Creator<Program> CREATOR = new Creator<Program>() {
        @Override
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        @Override
        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    /**
     * Each Text getter delegates to its plain getter and returns the same string.
     */
    public String getProgramNameText() {
        return getProgramName();
    }

    public String getStartTimeText() {
        return getStartTime();
    }

    public String getStartDateText() {
        return getStartDate();
    }

    public String getEndTimeText() {
        return getEndTime();
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProgramName() {
        return programName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order matched to the Parcel constructor: start date, start time, name, end
        // time.
        dest.writeString(getStartDate());
        dest.writeString(getStartTime());
        dest.writeString(getProgramName());
        dest.writeString(getEndTime());
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
