/*
 * Bundles channel and movie viewing records into one Realm object that Gson fills from the
 * channels and movies JSON arrays and that can travel through a Parcel. Channels are written first
 * and movies second, and the constructor reads them back in that order, with ChannelView and
 * MovieView handling each element.
 */
package com.caltelix.himalayatv.model.parcel;

import android.os.Parcel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ContentData extends RealmObject implements android.os.Parcelable {

    @Expose
    @SerializedName("channels")
    private RealmList<ChannelView> channels;

    @Expose
    @SerializedName("movies")
    private RealmList<MovieView> movies;

    public ContentData() {
        channels = null;
        movies = null;

    }

    /**
     * createTypedArrayList returns null when writeTypedList was given null, so a null list stays
     * null; otherwise its items are copied into a new RealmList. For example, null channels and
     * two movies come back as channels null and a movies list of two.
     */
    protected ContentData(Parcel in) {
        channels = null;
        movies = null;
        List<ChannelView> channelList = in.createTypedArrayList(ChannelView.CREATOR);
        if (channelList != null) {
            channels = new RealmList<ChannelView>();
            channels.addAll(channelList);
        }
        List<MovieView> movieList = in.createTypedArrayList(MovieView.CREATOR);
        if (movieList != null) {
            movies = new RealmList<MovieView>();
            movies.addAll(movieList);
        }
    }

    public void setChannels(RealmList<ChannelView> channels) {
        this.channels = channels;
    }

    public static final Creator<ContentData> CREATOR = new Creator<ContentData>() {
        @Override
        public ContentData createFromParcel(Parcel in) {
            return new ContentData(in);
        }

        @Override
        public ContentData[] newArray(int size) {
            return new ContentData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(channels);
        dest.writeTypedList(movies);
    }
}
