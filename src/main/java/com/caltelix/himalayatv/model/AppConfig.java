/*
 * Holds app-wide configuration as a Realm-persisted object that Gson can also fill from JSON.
 * Fields marked @Expose with @SerializedName map to server keys. The unannotated flags (loaded,
 * ready, maintenance, trial and the like) and the two refresh flags carry no JSON mapping and are
 * set through setters. Whatever a setter stores on an instance is what the matching getter later
 * returns.
 */
package com.caltelix.himalayatv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class AppConfig extends RealmObject {

    /**
     * Local state flags with no JSON annotation; the constructor starts each of them at false.
     */
    boolean loaded;
    boolean ready;
    boolean maintenance;
    boolean pushEnabled;
    boolean trial;
    boolean beta;
    boolean cached;
    /**
     * appVersion and contactEmail have no JSON annotation either; appVersion has a getter and
     * setter, contactEmail has neither in this class.
     */
    String appVersion;
    String contactEmail;
    @Expose
    @SerializedName("updateRequired")
    private boolean updateRequired;
    @Expose
    @SerializedName("forceUpdate")
    private boolean forceUpdate;
    @Expose
    @SerializedName("geoAccess")
    private boolean geoAccess;


    /**
     * Update stamps for channels, movies and banners are mapped from snake_case keys and kept as
     * long values; each has a getter and a setter.
     */
    @Expose
    @SerializedName("channel_updated_at")
    private long channelUpdatedAt;


    @Expose
    @SerializedName("movie_updated_at")
    private long movieUpdatedAt;


    @Expose
    @SerializedName("banner_updated_at")
    private long bannerUpdatedAt;


    /**
     * The server time arrives in two forms, a long under server_time_unix and a String under
     * server_time; neither is converted into the other here.
     */
    @Expose
    @SerializedName("server_time_unix")
    private long serverTimeUnix;

    @Expose
    @SerializedName("server_time")
    private String serverTime;

    @Expose
    @SerializedName("server_status")
    private boolean serverStatus;

    /**
     * A RealmList rather than a java.util.List, because Realm persists list fields only as
     * RealmList; the JSON key is singular though the list holds several strings.
     */
    @Expose
    @SerializedName("support_phone")
    private RealmList<String> supportPhones;


    /**
     * Named packageName because the JSON key package is a reserved word in Java and cannot be used
     * as a field name.
     */
    @Expose
    @SerializedName("package")
    private String packageName;

    @Expose
    @SerializedName("app_id")
    private int appId;


    /**
     * Realm needs a public no-argument constructor to create instances; every local flag starts
     * false, so a new config reads as not loaded, not ready and not in maintenance.
     */
    public AppConfig() {
        this.loaded = false;
        this.ready = false;
        this.maintenance = false;
        this.pushEnabled = false;
        this.trial = false;
        this.beta = false;
        this.cached = false;
    }

    public boolean isTrial() {
        return trial;
    }

    public RealmList<String> getSupportPhones() {
        return supportPhones;
    }

    public void setSupportPhones(RealmList<String> supportPhones) {
        this.supportPhones = supportPhones;
    }

    public int getAppId() {
        return appId;
    }

    public void setMovieUpdatedAt(long movieUpdatedAt) {
        this.movieUpdatedAt = movieUpdatedAt;
    }

    public long getMovieUpdatedAt() {
        return movieUpdatedAt;
    }

    public long getChannelUpdatedAt() {
        return channelUpdatedAt;
    }

    public void setChannelUpdatedAt(long channelUpdatedAt) {
        this.channelUpdatedAt = channelUpdatedAt;
    }

    public long getBannerUpdatedAt() {
        return bannerUpdatedAt;
    }

    public void setBannerUpdatedAt(long bannerUpdatedAt) {
        this.bannerUpdatedAt = bannerUpdatedAt;
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }

    public void setUpdateRequired(boolean updateRequired) {
        this.updateRequired = updateRequired;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isGeoAccess() {
        return geoAccess;
    }

    public void setGeoAccess(boolean geoAccess) {
        this.geoAccess = geoAccess;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isMaintenance() {
        return maintenance;
    }

    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;

    }


    public void setReady(boolean ready) {
        this.ready = ready;
    }


    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    /**
     * refreshPackages and refreshSubscription have setters but no getters in this class and no
     * JSON annotation.
     */
    private boolean refreshPackages;
    private boolean refreshSubscription;

    public void setRefreshPackages(boolean refreshPackages) {
        this.refreshPackages = refreshPackages;
    }

    public void setRefreshSubscription(boolean refreshSubscription) {
        this.refreshSubscription = refreshSubscription;
    }
}
