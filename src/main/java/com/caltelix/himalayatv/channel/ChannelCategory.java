/*
 * Gson fills a channel category, meaning its id, title, description and the channels under that
 * key, and Realm can store it. Parcelable carries the category between components. Its channel
 * list is written as a typed list and rebuilt through Channel.CREATOR, so each channel goes
 * through Channel's own parcel order. The constructors and writeToParcel must keep the same field
 * order: id, title, description, channels.
 */
package com.caltelix.himalayatv.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ChannelCategory extends RealmObject implements Parcelable {

    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("category_title")
    @Expose
    private String categoryTitle;

    @SerializedName("category_desc")
    @Expose
    private String categoryDescription;

    @SerializedName("channels")
    @Expose
    private RealmList<Channel> channels;


    /**
     * Channels stay null until Gson or a setter supplies them.
     */
    public ChannelCategory() {
        setChannels(null);
    }

    /**
     * Reads fields in the order writeToParcel wrote them.
     */
    protected ChannelCategory(Parcel in) {
        setChannels(null);
        // The id was written with writeValue, which adds a type tag, so it must be read back with
        // readValue; the cast unboxes the Integer. For primitive types, int.class.getClassLoader()
        // returns null.
        setCategoryId((int) in.readValue(int.class.getClassLoader()));
        setCategoryTitle(in.readString());
        setCategoryDescription(in.readString());
        // The list is rebuilt as a fresh RealmList filled from Channel.CREATOR, one Channel
        // constructor call per entry.
        setChannels(new RealmList<Channel>());
        getChannels().addAll(in.createTypedArrayList(Channel.CREATOR));
    }

    /**
     * Alias returning the same value as getCategoryId.
     */
    public int getId() {
        return getCategoryId();
    }

    public static final Creator<ChannelCategory> CREATOR = new Creator<ChannelCategory>() {
        @Override
        public ChannelCategory createFromParcel(Parcel in) {
            return new ChannelCategory(in);
        }

        @Override
        public ChannelCategory[] newArray(int size) {
            return new ChannelCategory[size];
        }
    };

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public RealmList<Channel> getChannels() {
        return channels;
    }

    public void setChannels(RealmList<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxes the int with a type tag; a plain writeInt here would no longer match the readValue
        // in the constructor.
        dest.writeValue(getCategoryId());
        dest.writeString(getCategoryTitle());
        dest.writeString(getCategoryDescription());
        dest.writeTypedList(getChannels());
    }
}
