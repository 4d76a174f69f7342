/*
 * Describes one playable title as decoded by Gson from the API and stored through Realm. It
 * carries catalogue data such as name, price, category, trailer, logo and rating, along with
 * purchase and expiry state, and a localId that no JSON key fills. It is Parcelable: writeToParcel
 * emits twenty-two values in a fixed order and the Parcel constructor reads them back in exactly
 * that order. Any field added to one must be added at the same position in the other.
 */
package com.caltelix.himalayatv.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Movie extends RealmObject implements Parcelable {

    @SerializedName("unique_id")
    @Expose
    private String uniqueId;

    int localId;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * price is written and read with writeFloat and readFloat, so its four bytes line up in the
     * parcel.
     */
    @SerializedName("price")
    @Expose
    private float price;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("director")
    @Expose
    private String director;

    @SerializedName("category_id")
    @Expose
    private int categoryId;

    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("trailer")
    @Expose
    private String trailer;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("released_year")
    @Expose
    private String releasedYear;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("rating")
    @Expose
    private int rating;

    @SerializedName("casts")
    @Expose
    private String casts;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * expiryFlag, isFeatured and isYoutube are JSON booleans; in the parcel each one goes out as a
     * byte, 1 or 0.
     */
    @SerializedName("expiry_flag")
    @Expose
    private boolean expiryFlag;

    @SerializedName("expiry_date")
    @Expose
    private String expiryDate;

    @SerializedName("purchase_type")
    @Expose
    private String purchaseType;

    @SerializedName("is_featured")
    @Expose
    private boolean isFeatured;

    @SerializedName("is_youtube")
    @Expose
    private boolean isYoutube;

    @SerializedName("purchased_id")
    @Expose
    private String purchasedId;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Public no-arg constructor used when Gson or Realm create an instance; all fields start at
     * Java defaults (0, false, null).
     */
    public Movie() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. For example, the tenth value is
     * the description string and the eleventh is the youtube byte. Moving one read shifts every
     * later field onto the wrong value or type.
     */
    protected Movie(Parcel in) {
        setLocalId(in.readInt());
        setUniqueId(in.readString());
        setId(in.readInt());
        setPrice(in.readFloat());
        setName(in.readString());
        setDirector(in.readString());
        setCategoryId(in.readInt());
        setTrailer(in.readString());
        setLogo(in.readString());
        setDescription(in.readString());
        // Any nonzero byte counts as true, while writeToParcel writes only 1 or 0.
        setYoutube(in.readByte() != 0);
        setRating(in.readInt());
        setReleasedYear(in.readString());
        setDuration(in.readString());
        setCasts(in.readString());
        setExpiryDate(in.readString());
        setPurchaseType(in.readString());
        setType(in.readString());
        setExpiryFlag(in.readByte() != 0);
        setFeatured(in.readByte() != 0);
        // There is no setPurchasedId, so the field is assigned directly; it pairs with the direct
        // writeString(purchasedId) near the end of writeToParcel.
        purchasedId = in.readString();
        setCreatedAt(in.readString());
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getDuration() {
        return duration;
    }

    public String getLogo() {
        return logo;
    }

    public void setReleasedYear(String releasedYear) {
        this.releasedYear = releasedYear;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isYoutube() {
        return isYoutube;
    }

    public boolean isExpiryFlag() {
        return expiryFlag;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public String getDirector() {
        return director;
    }

    public int getId() {
        return id;
    }

    public void setCasts(String casts) {
        this.casts = casts;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getRating() {
        return rating;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public String getType() {
        return type;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setExpiryFlag(boolean expiryFlag) {
        this.expiryFlag = expiryFlag;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public static final Parcelable.Creator<Movie> CREATOR = new Parcelable.Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setYoutube(boolean youtube) {
        isYoutube = youtube;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the same value as getUniqueId; writeToParcel uses this accessor for the second
     * parcel slot.
     */
    public String getUniqueIdValue() {
        return getUniqueId();
    }

    public String getCasts() {
        return casts;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    /**
     * flags is ignored and every value is written unconditionally. Null strings are allowed, since
     * Parcel.writeString encodes null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getLocalId());
        dest.writeString(getUniqueIdValue());
        dest.writeInt(getId());
        dest.writeFloat(getPrice());
        dest.writeString(getName());
        dest.writeString(getDirector());
        dest.writeInt(getCategoryId());
        dest.writeString(getTrailer());
        dest.writeString(getLogo());
        dest.writeString(getDescription());
        // Booleans are encoded as one byte, 1 for true and 0 for false, and read back with
        // readByte() != 0.
        dest.writeByte((byte) (isYoutube() ? 1 : 0));
        dest.writeInt(getRating());
        dest.writeString(getReleasedYear());
        dest.writeString(getDuration());
        dest.writeString(getCasts());
        dest.writeString(getExpiryDate());
        dest.writeString(getPurchaseType());
        dest.writeString(getType());
        dest.writeByte((byte) (isExpiryFlag() ? 1 : 0));
        dest.writeByte((byte) (isFeatured() ? 1 : 0));
        dest.writeString(purchasedId);
        dest.writeString(getCreatedAt());
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReleasedYear() {
        return releasedYear;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public int getLocalId() {
        return localId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

}
