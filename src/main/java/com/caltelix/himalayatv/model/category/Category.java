/*
 * Holds a Gson-mapped category with its id, title, description and channel list. It is also
 * Parcelable, so it can travel in a Parcel between Android components. The Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them.
 */
package com.caltelix.himalayatv.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caltelix.himalayatv.channel.Channel;

import java.util.List;

public class Category implements Parcelable {

    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("category_title")
    @Expose
    private String categoryTitle;

    @SerializedName("category_desc")
    @Expose
    private String categoryDesc;

    @SerializedName("channels")
    @Expose
    private List<Channel> channels = null;

    public Category() {
    }

    protected Category(Parcel in) {
        // writeValue boxes the int id, so readValue returns an Integer here and the cast unboxes
        // it. Reading it first keeps step with the write order.
        categoryId = (Integer) in.readValue(int.class.getClassLoader());
        categoryTitle = in.readString();
        categoryDesc = in.readString();
        // Rebuilds the channel list through Channel's CREATOR, which pairs with writeTypedList in
        // writeToParcel.
        channels = in.createTypedArrayList(Channel.CREATOR);
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.categoryId);
        dest.writeString(this.categoryTitle);
        dest.writeString(this.categoryDesc);
        dest.writeTypedList(channels);
    }
}
