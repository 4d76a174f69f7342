package com.caltelix.himalayatv.modules.main.vod;

import e.a.g_2;

import j.w.f_2;
import j.w.i_2;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Url;

import com.caltelix.himalayatv.model.catalog.Collection;
import com.caltelix.himalayatv.model.catalog.Section;

/**
 * Every call carries the api-key, app and app-id values. The ByUrl variants take a full URL in
 * place of a fixed path, for the page links a Section or Collection returns.
 */
public interface VodApi {

    @f_2("vods")
    g_2<Response<Collection>> getVods(
            @i_2("api-key") String apiKey,
            @i_2("app") String appName,
            @i_2("app-id") int appId
    );

    @f_2
    g_2<Response<Collection>> getVodsByUrl(
            @i_2("api-key") String apiKey,
            @i_2("app") String appName,
            @i_2("app-id") int appId,
            @Url String url
    );

    /**
     * The id fills the path; for example, id "42" requests vods/playlist/42.
     */
    @f_2("vods/playlist/{id}")
    g_2<Response<Section>> getPlaylist(
            @i_2("api-key") String apiKey,
            @i_2("app") String appName,
            @i_2("app-id") int appId,
            @Path("id") String id
    );

    @f_2
    g_2<Response<Section>> getPlaylistByUrl(
            @i_2("api-key") String apiKey,
            @i_2("app") String appName,
            @i_2("app-id") int appId,
            @Url String url
    );
}
