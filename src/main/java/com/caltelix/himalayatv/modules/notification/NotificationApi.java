package com.caltelix.himalayatv.modules.notification;

import e.a.g_2;

import j.r;
import j.w.f_2;
import j.w.i_2;
import j.w.j_2;

import com.caltelix.himalayatv.notification.NotificationList;

/**
 * Calls the notifications endpoint. Key, app name and app id are sent under the names api-key, app
 * and app-id.
 */
public interface NotificationApi {
    @f_2("notifications")
    @j_2({"Content-Type:application/json"})
    g_2<r<NotificationList>> getNotifications(
            @i_2("api-key") String apiKey,
            @i_2("app") String value,
            @i_2("app-id") int appId
    );
}
