/*
 * Holds one page of notifications from a paginated JSON response: data fills items and paginator
 * fills a Paginator. nextCursor and prevCursor carry no SerializedName and are set through their
 * assign methods.
 */
package com.caltelix.himalayatv.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class NotificationList extends RealmObject {

    @Expose
    @SerializedName("paginator")
    private Paginator paginator;
    @Expose
    @SerializedName("data")
    private RealmList<NotificationItem> items;

    private String nextCursor;
    private String prevCursor;

    /**
     * The cursors start as empty strings rather than null, so their read methods return non-null
     * values until null is assigned; items stays null until data is parsed.
     */
    public NotificationList(){
        items = null;
        nextCursor = "";
        prevCursor = "";
    }


    public String readNextCursor(){
        return nextCursor;
    }

    public String readPrevCursor(){
        return prevCursor;
    }

    /**
     * Returns the stored RealmList itself rather than a copy, so changes through it reach the
     * stored list; the result is null when data was absent.
     */
    public List<NotificationItem> readItems(){
        return items;
    }

    public void assignNextCursor(String nextCursor){
        this.nextCursor = nextCursor;
    }

    public void assignPrevCursor(String prevCursor){
        this.prevCursor = prevCursor;
    }


}
