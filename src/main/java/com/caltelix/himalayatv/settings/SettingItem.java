/*
 * Realm-stored setting with name, value and hint strings, reachable only within its package.
 */
package com.caltelix.himalayatv.settings;

import io.realm.RealmObject;

public class SettingItem extends RealmObject {
    String name;
    String value;
    String hint;
}
