package com.caltelix.himalayatv.modules.main.viewmore;

import com.caltelix.himalayatv.channel2.ChannelGroup;

import e.a.g_2;

import j.r;
import j.w.f_2;
import j.w.i_2;
import j.w.j_2;
import j.w.v;

/**
 * The request goes to the full next-page URL taken from the previous response. The key, app type
 * and app id are sent as "api-key", "app" and "app-id".
 */
public interface ViewMoreApi {

    @f_2
    @j_2({"Content-Type:application/json"})
    g_2<r<ChannelGroup>> fetchViewMore(@i_2("api-key") String apiKey,
                                       @i_2("app") String appType,
                                       @i_2("app-id") int appId,
                                       @v String nextUrl);
}
