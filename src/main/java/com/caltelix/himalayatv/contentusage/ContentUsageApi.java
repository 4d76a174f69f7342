/*
 * Retrofit declaration of a single JSON POST that sends a content-usage record with an
 * Authorization header and emits the raw HTTP response through an Observable.
 */
package com.caltelix.himalayatv.contentusage;

import com.caltelix.himalayatv.model.parcel.ContentDataLegacy;
import com.caltelix.himalayatv.model.parcel.ContentResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ContentUsageApi {

    /**
     * Because the result is wrapped in Response, non-2xx replies arrive through onNext as values
     * rather than as errors, so callers must check the status code themselves.
     */
    @POST("content-usage")
    @Headers("Content-Type:application/json")
    Observable<Response<ContentDataLegacy>> postContentUsage(
            @Header("Authorization") String token,
            @Body ContentResponse request);
}
