/*
 * Wraps a ContentData under the JSON key data and carries it through a Parcel as a single nested
 * Parcelable.
 */
package com.caltelix.himalayatv.model.parcel;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class ContentResponse implements android.os.Parcelable {

    @SerializedName("data")
    private ContentData data;

    public ContentResponse() {
    }

    /**
     * readParcelable needs ContentData's class loader to find its CREATOR from the class name that
     * writeParcelable stored; a null data written earlier reads back as null.
     */
    protected ContentResponse(Parcel in) {
        data = in.readParcelable(ContentData.class.getClassLoader());
    }

    public static final Creator<ContentResponse> CREATOR = new Creator<ContentResponse>() {
        @Override
        public ContentResponse createFromParcel(Parcel in) {
            return new ContentResponse(in);
        }

        @Override
        public ContentResponse[] newArray(int size) {
            return new ContentResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(data, flags);
    }

    public void setData(ContentData data) {
        this.data = data;
    }
}
