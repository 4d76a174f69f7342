/*
 * Gson fills one day of programme listings: a date string and the Program list found under the
 * JSON key "epgTokenList". Unlike the other model types here it is not a RealmObject and uses a
 * plain List. Parcelable carries it between components, with each Program going through
 * Program.CREATOR.
 */
package com.caltelix.himalayatv.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EpgDay implements Parcelable {

    @SerializedName("date")
    @Expose
    private String date;

    /**
     * The field name differs from the JSON key, so renaming the annotation would leave this list
     * null.
     */
    @SerializedName("epgTokenList")
    @Expose
    private List<Program> programs = null;

    public EpgDay() {
    }

    protected EpgDay(Parcel in) {
        date = in.readString();
        // Reads in the order written below; a null list written as length -1 comes back as null,
        // not as an empty list.
        programs = in.createTypedArrayList(Program.CREATOR);
    }

    public static final Creator<EpgDay> CREATOR = new Creator<EpgDay>() {
        @Override
        public EpgDay createFromParcel(Parcel in) {
            return new EpgDay(in);
        }

        @Override
        public EpgDay[] newArray(int size) {
            return new EpgDay[size];
        }
    };

    public String getDate() {
        return date;
    }

    public List<Program> getPrograms() {
        return programs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeTypedList(programs);
    }
}
