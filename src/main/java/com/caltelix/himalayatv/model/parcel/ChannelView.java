/*
 * Records how long a channel was watched, as a Realm-persisted object that Gson fills from JSON
 * and that Android can pass between components as a Parcelable. The parcel constructor and
 * writeToParcel must handle fields in the same order.
 */
package com.caltelix.himalayatv.model.parcel;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ChannelView extends RealmObject implements android.os.Parcelable{

    @Expose
    @SerializedName("id")
    private int channelId;

    @Expose
    @SerializedName("viewTime")
    private int viewTime;

    /**
     * Mapped from the lowercase key datetime; Gson matches keys by exact case, and MovieView uses
     * dateTime instead.
     */
    @Expose
    @SerializedName("datetime")
    private RealmList<TimeRange> viewRanges;

    public ChannelView() {
    }

    /**
     * Reads channelId then viewTime, the order writeToParcel writes them; swapping either side
     * would silently exchange the two ints.
     */
    protected ChannelView(Parcel in) {
        channelId = in.readInt();
        viewTime = in.readInt();
    }
    public static final Creator<ChannelView> CREATOR = new Creator<ChannelView>() {
        @Override
        public ChannelView createFromParcel(Parcel in) {
            return new ChannelView(in);
        }

        @Override
        public ChannelView[] newArray(int size) {
            return new ChannelView[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(channelId);
        dest.writeInt(viewTime);
    }

    public RealmList<TimeRange> getViewRanges() {
        return viewRanges;
    }

    public void setViewRanges(RealmList<TimeRange> viewRanges) {
        this.viewRanges = viewRanges;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getViewTime() {
        return viewTime;
    }

    public void setViewTime(int viewTime) {
        this.viewTime = viewTime;
    }
}
