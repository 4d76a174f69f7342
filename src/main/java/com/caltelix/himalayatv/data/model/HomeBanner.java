/*
 * Plain Realm model for one banner entry, mapped from JSON by Gson through the @SerializedName
 * keys. It holds display text, a schedule and a time as raw strings, an optional nested Movie, and
 * ad fields. It has no behavior beyond getters and setters and does not implement Parcelable.
 */
package com.caltelix.himalayatv.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class HomeBanner extends RealmObject {

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("broadcast_schedule")
    @Expose
    private String broadcastSchedule;

    @SerializedName("time")
    @Expose
    private String time;

    /**
     * movie is decoded from a nested JSON object into a full Movie.
     */
    @SerializedName("movie")
    @Expose
    private Movie movie;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("is_ad")
    private int isAd;

    @SerializedName("ad_url")
    private String adUrl;

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLogo() {
        return logo;
    }

    public String getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
    }

    public String getLabel() {
        return label;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public int getIsAd() {
        return isAd;
    }

    public String getBroadcastSchedule() {
        return broadcastSchedule;
    }

    public Movie getMovie() {
        return movie;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setBroadcastSchedule(String broadcastSchedule) {
        this.broadcastSchedule = broadcastSchedule;
    }


}
