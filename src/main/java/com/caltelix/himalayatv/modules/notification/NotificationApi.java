/*
 * Declares the Retrofit GET to "notifications", sending api-key, app and app-id headers and a page
 * query, and wraps the result in Response so non-2xx replies arrive as values, not errors.
 */
package com.caltelix.himalayatv.modules.notification;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import com.caltelix.himalayatv.notification.NotificationList;

public interface NotificationApi {
    @GET("notifications")
    @Headers({"Content-Type:application/json"})
    Observable<Response<NotificationList>> getNotifications(
            @Header("api-key") String apiKey,
            @Header("app") String value,
            @Header("app-id") int appId,
            @Query("page") int page
    );
}
