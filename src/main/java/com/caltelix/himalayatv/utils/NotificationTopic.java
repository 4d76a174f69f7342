package com.caltelix.himalayatv.utils;

import io.realm.RealmObject;

/**
 * Realm-stored FCM topic that MainActivity unsubscribes from and then deletes.
 */
public class NotificationTopic extends RealmObject {

    private String topic;

    public String getTopic() {
        return topic;
    }
}
