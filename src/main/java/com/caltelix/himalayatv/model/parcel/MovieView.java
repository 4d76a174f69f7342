/*
 * Records how long a movie was watched and in which time ranges; it is persisted by Realm, filled
 * by Gson and passed between components as a Parcelable.
 */
package com.caltelix.himalayatv.model.parcel;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class MovieView extends RealmObject implements android.os.Parcelable {
    @Expose
    @SerializedName("id")
    private int movieId;

    @Expose
    @SerializedName("viewTime")
    private int viewTime;

    /**
     * The key is dateTime in camel case, unlike ChannelView's datetime.
     */
    @Expose
    @SerializedName("dateTime")
    private RealmList<TimeRange> viewRanges;

    public MovieView() {
    }

    /**
     * Reads movieId, viewTime, then the TimeRange list, matching the order in writeToParcel; the
     * list is copied into a fresh RealmList because createTypedArrayList builds a plain ArrayList
     * and the field must be a RealmList.
     */
    protected MovieView(Parcel in) {
        movieId = in.readInt();
        viewTime = in.readInt();
        viewRanges = new RealmList<>();
        viewRanges.addAll(in.createTypedArrayList(TimeRange.CREATOR));
    }

    public static final Creator<MovieView> CREATOR = new Creator<MovieView>() {
        @Override
        public MovieView createFromParcel(Parcel in) {
            return new MovieView(in);
        }

        @Override
        public MovieView[] newArray(int size) {
            return new MovieView[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(movieId);
        dest.writeInt(viewTime);
        dest.writeTypedList(viewRanges);
    }
}
