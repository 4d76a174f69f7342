/*
 * Declares the Retrofit GET for a next page: the caller supplies the full URL plus key, app and
 * app-id headers. The raw Response keeps the status and error body readable.
 */
package com.caltelix.himalayatv.modules.main.viewmore;

import com.caltelix.himalayatv.channel2.ChannelGroup;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface ViewMoreApi {

    @GET
    @Headers({"Content-Type:application/json"})
    Observable<Response<ChannelGroup>> fetchViewMore(@Header("api-key") String apiKey,
                                       @Header("app") String appType,
                                       @Header("app-id") int appId,
                                       @Url String nextUrl);
}
