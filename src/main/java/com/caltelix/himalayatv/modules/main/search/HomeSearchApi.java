/*
 * Retrofit declaration of a GET home/search call. The key, app name and numeric app id go as
 * headers, the text as the "search" query parameter, and X-Requested-With is fixed. Wrapping in
 * Response lets callers read the status and headers of non-2xx replies.
 */
package com.caltelix.himalayatv.modules.main.search;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import com.caltelix.himalayatv.model.content.ContentResponse;

public interface HomeSearchApi {
    @Headers({"X-Requested-With:XMLHttpRequest"})
    @GET("home/search")
    Observable<Response<ContentResponse>> search(
            @Header("api-key") String apiKey,
            @Header("app") String app,
            @Header("app-id") int appId,
            @Query("search") String searchString);
}
