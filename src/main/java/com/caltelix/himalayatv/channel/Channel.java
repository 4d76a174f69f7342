/*
 * Gson maps a channel's JSON keys onto these fields, and Realm can store the result. Parcelable
 * lets a channel be passed between Android components. writeToParcel and the Parcel constructor
 * must read and write the same fields in the same order. The list of ChannelPrice objects goes
 * through the parcel as a typed list using ChannelPrice.CREATOR, and ChannelCategory carries its
 * channels the same way. Flags arrive either as ints or as booleans, and nothing in this class
 * interprets their values.
 */
package com.caltelix.himalayatv.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Channel extends RealmObject implements Parcelable {

    @SerializedName("channel_id")
    private int channelId;

    /**
     * Null until set; after unparceling it is always a list, possibly empty.
     */
    @SerializedName("channel_price")
    private RealmList<ChannelPrice> channelPrice;

    @SerializedName("channel_name")
    private String channelName;

    /**
     * Held as a raw int, like hd, dvr_free and is_premium; this class stores and copies the value
     * but never tests it.
     */
    @SerializedName("parental_lock")
    private int parentalLock;

    @SerializedName("channel_category_id")
    private int channelCategoryId;

    @SerializedName("epg_url")
    private String epgUrl;

    @SerializedName("epg_token")
    private int epgToken;

    @SerializedName("hd")
    private int highDefinition;

    @SerializedName("dvr_free")
    private int dvrFree;

    @SerializedName("channel_logo")
    private String channelLogo;

    /**
     * A JSON boolean despite the path-like key; it is written to the parcel as a single byte.
     */
    @SerializedName("dvr_path")
    private boolean dvrPath;


    @SerializedName("is_premium")
    private int premium;

    @SerializedName("channel_priority")
    private int channelPriority;

    /**
     * Created and expiry dates arrive and stay as raw strings; nothing here parses or compares
     * them.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("expiry_date")
    private String expiryDate;

    @SerializedName("expiry_flag")
    private boolean expiryFlag;

    @SerializedName("is_package")
    private boolean isPackage;

    @SerializedName("purchase_type")
    private String purchaseType;



    /**
     * Realm needs this public no-argument constructor. Gson also uses it, so keys missing from the
     * JSON leave their fields at 0, false or null.
     */
    public Channel() {
    }

    /**
     * Reads values in the exact order writeToParcel wrote them: id, prices, then the remaining
     * fields down to purchase type.
     */
    protected Channel(Parcel in) {
        setChannelId(in.readInt());
        // A fresh list is assigned before filling it, so the price field is never null after
        // unparceling.
        setChannelPrice(new RealmList<ChannelPrice>());
        // writeToParcel stores the price list right after the id
        List<ChannelPrice> prices = in.createTypedArrayList(ChannelPrice.CREATOR);
        // createTypedArrayList returns null when a null price list was written as length -1;
        // skipping addAll then leaves an empty list, so a null list comes back as an empty one.
        if (prices != null) {
            getChannelPrice().addAll(prices);
        }
        setChannelName(in.readString());
        setParentalLock(in.readInt());
        setChannelCategoryId(in.readInt());
        setEpgUrl(in.readString());
        setEpgToken(in.readInt());
        setHighDefinition(in.readInt());
        setDvrFree(in.readInt());
        setChannelLogo(in.readString());
        // Each boolean travels as one byte, and any nonzero byte reads back as true, matching the
        // 1 or 0 written below.
        setDvrPath(in.readByte() != 0);
        setPremium(in.readInt());
        setChannelPriority(in.readInt());
        setCreatedAt(in.readString());
        setExpiryDate(in.readString());
        setExpiryFlag(in.readByte() != 0);
        setPackage(in.readByte() != 0);
        setPurchaseType(in.readString());
    }

    /**
     * getId, getName and getLogo are short aliases that return the same values as getChannelId,
     * getChannelName and getChannelLogo.
     */
    public int getId() {
        return getChannelId();
    }

    public String getName(){
        return getChannelName();
    }


    public String getLogo(){
        return getChannelLogo();
    }

    @Override
    public String toString() {
        // Prints every field, including the nested prices through RealmList's own toString;
        // dvrPath is the only boolean wrapped in quotes.
        return "Channel{" +
                "channelId=" + getChannelId() +
                ", channelPrice=" + getChannelPrice() +
                ", channelName='" + getChannelName() + '\'' +
                ", parentalLock=" + getParentalLock() +
                ", channelCategoryId=" + getChannelCategoryId() +
                ", epgUrl='" + getEpgUrl() + '\'' +
                ", epgToken=" + getEpgToken() +
                ", hd=" + getHighDefinition() +
                ", dvrFree=" + getDvrFree() +
                ", channelLogo='" + getChannelLogo() + '\'' +
                ", dvrPath='" + isDvrPath() + '\'' +
                ", isPremium=" + getPremium() +
                ", channelPriority=" + getChannelPriority() +
                ", createdAt='" + getCreatedAt() + '\'' +
                ", expiryDate='" + getExpiryDate() + '\'' +
                ", expiryFlag=" + isExpiryFlag() +
                ", is_package=" + isPackage() +
                ", purchaseType='" + getPurchaseType() + '\'' +
                '}';
    }

    public RealmList<ChannelPrice> getChannelPrice() {
        return channelPrice;
    }

    public void setChannelPrice(RealmList<ChannelPrice> channelPrice) {
        this.channelPrice = channelPrice;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getParentalLock() {
        return parentalLock;
    }

    public void setParentalLock(int parentalLock) {
        this.parentalLock = parentalLock;
    }

    public int getChannelCategoryId() {
        return channelCategoryId;
    }

    public void setChannelCategoryId(int channelCategoryId) {
        this.channelCategoryId = channelCategoryId;
    }

    public String getEpgUrl() {
        return epgUrl;
    }

    public void setEpgUrl(String epgUrl) {
        this.epgUrl = epgUrl;
    }

    public int getEpgToken() {
        return epgToken;
    }

    public void setEpgToken(int epgToken) {
        this.epgToken = epgToken;
    }

    public int getHighDefinition() {
        return highDefinition;
    }

    public void setHighDefinition(int highDefinition) {
        this.highDefinition = highDefinition;
    }

    public int getDvrFree() {
        return dvrFree;
    }

    public void setDvrFree(int dvrFree) {
        this.dvrFree = dvrFree;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public boolean isDvrPath() {
        return dvrPath;
    }

    public void setDvrPath(boolean dvrPath) {
        this.dvrPath = dvrPath;
    }


    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public int getChannelPriority() {
        return channelPriority;
    }

    public void setChannelPriority(int channelPriority) {
        this.channelPriority = channelPriority;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isExpiryFlag() {
        return expiryFlag;
    }

    public void setExpiryFlag(boolean expiryFlag) {
        this.expiryFlag = expiryFlag;
    }


    public boolean isPackage() {
        return isPackage;
    }

    public void setPackage(boolean aPackage) {
        isPackage = aPackage;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getChannelId());
        // Writes the list length and then each price through ChannelPrice.writeToParcel, or -1
        // when the list is null.
        dest.writeTypedList(getChannelPrice());
        dest.writeString(getChannelName());
        dest.writeInt(getParentalLock());
        dest.writeInt(getChannelCategoryId());
        dest.writeString(getEpgUrl());
        dest.writeInt(getEpgToken());
        dest.writeInt(getHighDefinition());
        dest.writeInt(getDvrFree());
        dest.writeString(getChannelLogo());
        dest.writeByte((byte) (isDvrPath() ? 1 : 0));
        dest.writeInt(getPremium());
        dest.writeInt(getChannelPriority());
        dest.writeString(getCreatedAt());
        dest.writeString(getExpiryDate());
        dest.writeByte((byte) (isExpiryFlag() ? 1 : 0));
        dest.writeByte((byte) (isPackage() ? 1 : 0));
        dest.writeString(getPurchaseType());
    }

    /**
     * Android finds this static field by name to rebuild channels, both here and inside
     * ChannelCategory's typed channel list.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
