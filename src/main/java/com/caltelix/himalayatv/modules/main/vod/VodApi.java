/*
 * Retrofit declarations for the video-on-demand endpoints. Every call sends the same three headers
 * (api-key, app and app-id) and returns an RxJava Observable of a Retrofit Response, so non-2xx
 * statuses arrive as values with their error body and not as errors. getNews and getPlaylist use
 * paths relative to the base URL, with getPlaylist filling {id} from its argument.
 * getSearchResults and getDetails take the whole URL through @Url.
 */
package com.caltelix.himalayatv.modules.main.vod;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;

import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Url;

import com.caltelix.himalayatv.model.catalog.Collection;
import com.caltelix.himalayatv.model.catalog.Section;

public interface VodApi {

    @GET("vods")
    Observable<Response<Collection>> getNews(
            @Header("api-key") String apiKey,
            @Header("app") String appName,
            @Header("app-id") int appId
    );

    @GET
    Observable<Response<Collection>> getSearchResults(
            @Header("api-key") String apiKey,
            @Header("app") String appName,
            @Header("app-id") int appId,
            @Url String url
    );

    @GET("vods/playlist/{id}")
    Observable<Response<Section>> getPlaylist(
            @Header("api-key") String apiKey,
            @Header("app") String appName,
            @Header("app-id") int appId,
            @Path("id") String id
    );

    @GET
    Observable<Response<Section>> getDetails(
            @Header("api-key") String apiKey,
            @Header("app") String appName,
            @Header("app-id") int appId,
            @Url String url
    );
}
