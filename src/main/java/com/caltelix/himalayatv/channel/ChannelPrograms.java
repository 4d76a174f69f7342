/*
 * Gson maps five fixed JSON keys to five separate Program lists, one list per key, and Realm can
 * store the result. The keys contain hyphens, so each relies on its SerializedName annotation. The
 * constructor sets all five lists to null, so any key missing from the JSON leaves its list null
 * and callers must check for null before iterating.
 */
package com.caltelix.himalayatv.channel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ChannelPrograms extends RealmObject{
    /**
     * Matches the JSON key "ntv-news"; the hyphen cannot appear in a Java name, so this annotation
     * is the only link.
     */
    @SerializedName("ntv-news")
    @Expose
    private RealmList<Program> ntvNews;

    @SerializedName("ntv")
    @Expose
    private RealmList<Program> ntv;
    @SerializedName("ntv-plus")
    @Expose
    private RealmList<Program> ntvPlus;
    @SerializedName("ntv-kohalpur")
    @Expose
    private RealmList<Program> ntvKohalpur;
    @SerializedName("ntv-itahari")
    @Expose
    private RealmList<Program> ntvItahari;

    /**
     * Gson uses this constructor, so any key missing from the response keeps its null here.
     */
    public ChannelPrograms() {
        setNtvNews(null);
        setNtv(null);
        setNtvPlus(null);
        setNtvKohalpur(null);
        setNtvItahari(null);
    }


    public RealmList<Program> getNtvKohalpur() {
        return ntvKohalpur;
    }

    public RealmList<Program> getNtvPlus() {
        return ntvPlus;
    }

    public RealmList<Program> getNtvItahari() {
        return ntvItahari;
    }

    public RealmList<Program> getNtv() {
        return ntv;
    }


    public RealmList<Program> getNtvNews() {
        return ntvNews;
    }

    public void setNtvItahari(RealmList<Program> ntvItahari) {
        this.ntvItahari = ntvItahari;
    }

    public void setNtv(RealmList<Program> ntv) {
        this.ntv = ntv;
    }

    public void setNtvPlus(RealmList<Program> ntvPlus) {
        this.ntvPlus = ntvPlus;
    }

    public void setNtvNews(RealmList<Program> ntvNews) {
        this.ntvNews = ntvNews;
    }

    public void setNtvKohalpur(RealmList<Program> ntvKohalpur) {
        this.ntvKohalpur = ntvKohalpur;
    }
}
