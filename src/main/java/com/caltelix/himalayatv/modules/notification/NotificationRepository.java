package com.caltelix.himalayatv.modules.notification;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.ErrorMessageResponse;
import com.caltelix.himalayatv.notification.NotificationList;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import d.b.d.e_2;

import e.a.i_2;

import io.realm.Realm;

import j.r;
import j.s;

/**
 * Process-wide singleton. Each fetch returns a new LiveData that receives one NotificationList:
 * either the items, or an error carried in its cursors.
 */
public class NotificationRepository {
    private static NotificationRepository instance;
    private NotificationApi api;
    final String tag = NotificationRepository.class.getSimpleName();
    private static AppConfig userData;

    private NotificationRepository() {
    }

    /**
     * Every call reloads the static userData from Realm's AppConfig, so the next fetch uses the
     * app id stored at that moment.
     */
    public static NotificationRepository getInstance() {
        if (instance == null) {
            instance = new NotificationRepository();
        }
        Realm realm = Realm.getDefaultInstance();
        userData = realm.where(AppConfig.class).b();
        return instance;
    }

    public LiveData<NotificationList> fetchNotifications(String apiKey, int appId) {

        s retrofit = ApiServiceFactory.createV1();
        final MutableLiveData<NotificationList> data = new MutableLiveData<>();

        api = retrofit.a(NotificationApi.class);
        // The app id sent comes from the stored AppConfig.
        api.getNotifications("YOUR_API_KEY", "YOUR_APP_NAME", userData.getAppId())
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<NotificationList>>() {
                    @Override
                    public void a(e.a.n.b_2 disposable) {


                    }

                    @Override
                    public void a(r<NotificationList> response) {
                        e_2 gson = new e_2();
                        NotificationList notificationList = null;

                        k.a.a_2.a("responsebody" + response.a(), new Object[0]);

                        Log.d(tag, "onNext: ");

                        // Only an exact 200 counts as success; any other code, including other
                        // 2xx, takes the error path.
                        if (response.b() == 200) {
                            // response 200 OK
                            if (response.a() != null) {
                                notificationList = response.a();
                                // The status is stored as the text "200" so the activity can tell
                                // success from error. If the body is null, null is delivered, and
                                // the activity ignores it.
                                notificationList.assignNextCursor(String.valueOf(response.b()));
                            }
                        } else {
                            // response error
                            notificationList = new NotificationList();
                            // Message precedence is the "message" header, then fixed texts for 404
                            // and 500, then the error field parsed from the body, then a generic
                            // text. E.g. a 403 whose body error is "x" gives "[403]x".
                            String errMsg = "";
                            if (response.d().a("message") != null) {
                                errMsg = response.d().a("message");
                            } else {
                                if (response.b() == 404) {
                                    errMsg = "[404]Error: Not Found";
                                } else if (response.b() == 500) {
                                    errMsg = "[500]Error: Internal server error";
                                } else {

                                    // A body that cannot be parsed still yields a message instead
                                    // of ending the callback.
                                    try {
                                        ErrorMessageResponse errorResponse = gson.a(response.c().l(), ErrorMessageResponse.class);
                                        errMsg = "[" + response.b() + "]" + errorResponse.getError();
                                    } catch (Exception ex) {
                                        errMsg = "[" + response.b() + "]Response Exception";
                                    }

                                }
                            }
                            notificationList.assignPrevCursor(errMsg);
                        }
                        data.b(notificationList);
                    }

                    @Override
                    public void a(Throwable e) {
                        // Failures with no HTTP response get "SelfErrorCode" as the next cursor,
                        // so they never match "200".
                        NotificationList notificationList = new NotificationList();
                        notificationList.assignNextCursor("SelfErrorCode");
                        notificationList.assignPrevCursor(new ErrorMessageMapper().errorMessageFor(e));
                        data.b(notificationList);

                    }

                    @Override
                    public void a() {

                    }
                });

        // Returned before the request finishes; observers get the value later.
        return data;
    }
}
