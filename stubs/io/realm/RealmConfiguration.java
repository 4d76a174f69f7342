// Stand-in for io.realm.RealmConfiguration (Realm Java). Every configuration built here names the
// default Realm, so all of them share its one in-memory store.
package io.realm;

public class RealmConfiguration {
    static final String DEFAULT_REALM_NAME = "default.realm";

    final String realmFileName;

    RealmConfiguration(String realmFileName) {
        this.realmFileName = realmFileName;
    }

    public static class Builder {
        public Builder() {
            if (Realm.applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        // An in-memory Realm has no file with an older schema to migrate or delete.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        // Nor a file to compact.
        public Builder compactOnLaunch() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(DEFAULT_REALM_NAME);
        }
    }
}
