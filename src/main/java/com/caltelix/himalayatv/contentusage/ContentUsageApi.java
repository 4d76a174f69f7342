package com.caltelix.himalayatv.contentusage;

import com.caltelix.himalayatv.model.parcel.ContentDataLegacy;
import com.caltelix.himalayatv.model.parcel.ContentResponse;

import e.a.g_2;

import j.r;
import j.w.i_2;
import j.w.j_2;
import j.w.m;

/**
 * Sends usage as JSON. The token is passed unchanged as the Authorization header.
 */
public interface ContentUsageApi {

    @m("content-usage")
    @j_2("Content-Type:application/json")
    g_2<r<ContentDataLegacy>> postContentUsage(
            @i_2("Authorization") String token,
            @j.w.a_2 ContentResponse request);
}
