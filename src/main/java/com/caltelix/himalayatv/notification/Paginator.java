/*
 * Maps the paginator object of a paginated JSON response: totals, page counts, and the next and
 * previous page URLs. Realm stores it as part of NotificationList, and Gson fills its fields
 * directly.
 */
package com.caltelix.himalayatv.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Paginator extends RealmObject {
    @Expose
    @SerializedName("total")
    private Integer total;
    @Expose
    @SerializedName("pages")
    private Integer pages;
    @Expose
    @SerializedName("per_page")
    private Integer perPage;
    @Expose
    @SerializedName("current_page")
    private Integer currentPage;
    @Expose
    @SerializedName("last_page")
    private Integer lastPage;
    @Expose
    @SerializedName("next_page_url")
    private String nextPageUrl;
    @Expose
    @SerializedName("prev_page_url")
    private String prevPageUrl;

    /**
     * Realm requires this public no-argument constructor.
     */
    public Paginator(){

    }
}
