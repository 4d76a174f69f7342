/*
 * Holds the notification LiveData for the activity across configuration changes. loadNotifications
 * replaces it with a fresh repository request; getNotifications returns the latest one.
 */
package com.caltelix.himalayatv.modules.notification;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.notification.NotificationList;

public class NotificationViewModel extends AndroidViewModel {
    private LiveData<NotificationList> notifications;

    public NotificationViewModel(Application application) {
        super(application);
    }

    public void loadNotifications(String apiKey, int page) {
        notifications = NotificationRepository.getInstance().fetchNotifications(apiKey, page);
    }

    public LiveData<NotificationList> getNotifications() {
        // Null until loadNotifications has been called once.
        return notifications;
    }
}
