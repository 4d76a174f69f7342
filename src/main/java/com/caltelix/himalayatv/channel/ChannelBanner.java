/*
 * Gson fills one banner entry from JSON, and Realm can store it. Each entry carries display text,
 * an image reference, schedule and time strings, an ad flag with its URL, and optionally a full
 * nested Channel. ChannelBanners groups these entries into a list.
 */
package com.caltelix.himalayatv.channel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ChannelBanner extends RealmObject {

    @SerializedName("id")
    private int id;

    @SerializedName("label")
    private String label;

    @SerializedName("alt_text")
    private String altText;

    /**
     * The JSON key is spelled "banner_imge" and must match the server exactly; renaming the
     * annotation would leave bannerImage null.
     */
    @SerializedName("banner_imge")
    private String bannerImage;

    @SerializedName("broadcast_schedule")
    private String broadcastSchedule;

    @SerializedName("time")
    private String time;

    /**
     * An int, not a boolean, and its getter isAd returns it unchanged, so callers compare it as a
     * number.
     */
    @SerializedName("is_ad")
    private int isAd;


    @SerializedName("ad_url")
    private String adUrl;


    /**
     * The whole Channel object is parsed inline, with its own prices, rather than as an id
     * reference.
     */
    @SerializedName("channel")
    private Channel channel;


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public String getBroadcastSchedule() {
        return broadcastSchedule;
    }

    public void setBroadcastSchedule(String broadcastSchedule) {
        this.broadcastSchedule = broadcastSchedule;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }



    @Override
    public String toString() {
        // Labels the output "ChannelBannerList" and prints the nested channel through
        // Channel.toString, so the text includes that channel's prices too.
        return "ChannelBannerList{" +
                "id=" + getId() +
                ", label='" + getLabel() + '\'' +
                ", altText='" + getAltText() + '\'' +
                ", bannerImge='" + getBannerImage() + '\'' +
                ", broadcastSchedule='" + getBroadcastSchedule() + '\'' +
                ", time='" + getTime() + '\'' +
                ", isAd=" + isAd() +
                ", adUrl='" + getAdUrl() + '\'' +
                ", channel=" + getChannel() +
                '}';
    }

    public int isAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
