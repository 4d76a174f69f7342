/*
 * Fetches a page of notifications from the server and hands it to callers as LiveData. getInstance
 * keeps one repository and reloads the stored AppConfig from Realm on every call; the app id comes
 * from that config. fetchNotifications runs the request on an IO thread and delivers on the main
 * thread. It always delivers a NotificationList value: the status code in the next cursor on
 * success, or an error text in the prev cursor. The one exception is a 200 with no body, which
 * delivers null.
 */
package com.caltelix.himalayatv.modules.notification;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.ErrorMessageResponse;
import com.caltelix.himalayatv.notification.NotificationList;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;
import retrofit2.Retrofit;

public class NotificationRepository {
    private static NotificationRepository instance;
    private NotificationApi api;
    final String tag = NotificationRepository.class.getSimpleName();
    /**
     * Detached copy of the stored AppConfig, or null if none is stored. It is refreshed on each
     * getInstance call and read by fetchNotifications for the app id.
     */
    private static AppConfig userData;

    private NotificationRepository() {
    }

    public static NotificationRepository getInstance() {
        if (instance == null) {
            instance = new NotificationRepository();
        }
        // The config is read each time, not just on first creation, so changes saved since the
        // last call are picked up.
        Realm realm = Realm.getDefaultInstance();
        try {
            AppConfig config = realm.where(AppConfig.class).findFirst();
            // copyFromRealm returns an unmanaged object, which is still readable after the Realm
            // is closed in the finally block.
            userData = config != null ? realm.copyFromRealm(config) : null;
        } finally {
            realm.close();
        }
        return instance;
    }

    public LiveData<NotificationList> fetchNotifications(String apiKey, int page) {

        Retrofit retrofit = ApiServiceFactory.createV1();
        // A new LiveData per call, so each caller observes only the reply to its own request.
        final MutableLiveData<NotificationList> data = new MutableLiveData<>();

        api = retrofit.create(NotificationApi.class);
        // observeOn main thread is required because MutableLiveData.setValue may only be called on
        // the main thread.
        api.getNotifications("YOUR_API_KEY", "YOUR_APP_NAME", userData.getAppId(), page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<NotificationList>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {


                    }

                    @Override
                    public void onNext(Response<NotificationList> response) {
                        Gson gson = new Gson();
                        NotificationList notificationList = null;

                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);

                        Log.d(tag, "onNext: ");

                        // Only exactly 200 counts as success; any other code, other 2xx codes
                        // included, takes the error branch.
                        if (response.code() == 200) {
                            // response 200 OK
                            if (response.body() != null) {
                                notificationList = response.body();
                                // The status is passed as the string "200", which
                                // NotificationActivity checks for.
                                notificationList.assignNextCursor(String.valueOf(response.code()));
                            }
                        } else {
                            // response error
                            notificationList = new NotificationList();
                            String errMsg = "";
                            // A "message" response header wins over every other error source.
                            if (response.headers().get("message") != null) {
                                errMsg = response.headers().get("message");
                            } else {
                                if (response.code() == 404) {
                                    errMsg = "[404]Error: Not Found";
                                } else if (response.code() == 500) {
                                    errMsg = "[500]Error: Internal server error";
                                } else {

                                    try {
                                        // For codes other than 404 and 500, the error body is
                                        // parsed as ErrorMessageResponse. Example: a 403 becomes
                                        // "[403]" followed by getError(). Any failure in reading
                                        // or parsing gives "[403]Response Exception".
                                        ErrorMessageResponse errorResponse = gson.fromJson(response.errorBody().string(), ErrorMessageResponse.class);
                                        errMsg = "[" + response.code() + "]" + errorResponse.getError();
                                    } catch (Exception ex) {
                                        errMsg = "[" + response.code() + "]Response Exception";
                                    }

                                }
                            }
                            // Error text travels in the prev cursor; the next cursor is left as
                            // NotificationList sets it.
                            notificationList.assignPrevCursor(errMsg);
                        }
                        data.setValue(notificationList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        NotificationList notificationList = new NotificationList();
                        // Transport failures are marked "SelfErrorCode", so the activity takes its
                        // error path and shows the mapped message.
                        notificationList.assignNextCursor("SelfErrorCode");
                        notificationList.assignPrevCursor(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(notificationList);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return data;
    }
}
