package com.caltelix.himalayatv.utils;

import com.caltelix.himalayatv.model.PopupMessage;
import com.caltelix.himalayatv.model.UserMessage;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.parcel.ChannelView;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.news2.NewsPage;
import com.caltelix.himalayatv.notification.NotificationItem;

import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

/**
 * Reads and writes the rows the screens keep in Realm: the stored user (one UserProfile, saved by
 * the login screens), notifications, news pages, channel views and notification topics. Each write
 * runs in a transaction of its own, so callers call these outside theirs.
 */
public class RealmUserStore {

    public static UserProfile getUser(Realm realm) {
        return UserRepository.getUser(realm);
    }

    public static UserProfile getUserProfile(Realm realm) {
        return UserRepository.getUser(realm);
    }

    public static void setRealm(Realm realm) {
        UserRepository.setRealm(realm);
    }

    /**
     * Stores the user in place of a stored user with the same user id. A user read from the store
     * is already stored, so its changes need no copy.
     */
    public static void saveUser(final UserProfile user, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<UserProfile> sameId = realm.where(UserProfile.class).equalTo("userId", user.getUserId()).findAll();
                if (!sameId.contains(user)) {
                    sameId.deleteAllFromRealm();
                    realm.copyToRealm(user);
                }
            }
        });
    }

    public static void save(UserProfile user, Realm realm) {
        saveUser(user, realm);
    }

    /**
     * Deletes the stored users with their popup and user messages, so the next login's popup is the
     * first one stored.
     */
    public static void clearUsers(Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(UserProfile.class);
                realm.delete(PopupMessage.class);
                realm.delete(UserMessage.class);
            }
        });
    }

    public static void saveNewsPages(final RealmList<NewsPage> pages, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // An article keeps the saved mark the user gave it when its page is stored again.
                for (NewsPage page : pages) {
                    for (NewsArticle article : page.getArticles()) {
                        NewsArticle stored = realm.where(NewsArticle.class).equalTo("guid", article.getGuid()).findFirst();
                        article.setSaved(article.isSaved() || stored != null && stored.isSaved());
                    }
                }
                realm.insertOrUpdate(pages);
            }
        });
    }

    /**
     * Stores the fetched notifications as Realm's update by primary key (the id) does: a stored
     * notification with the same id is replaced where it stands, new ones follow the stored ones,
     * so a later page adds to the list and a refreshed first page updates it.
     */
    public static void saveNotifications(final List<NotificationItem> items, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                List<NotificationItem> merged = realm.copyFromRealm(realm.where(NotificationItem.class).findAll());
                for (NotificationItem item : items) {
                    int at = -1;
                    for (int i = 0; i < merged.size(); i++) {
                        if (java.util.Objects.equals(merged.get(i).readId(), item.readId())) at = i;
                    }
                    if (at < 0) merged.add(item); else merged.set(at, item);
                }
                realm.delete(NotificationItem.class);
                realm.copyToRealm(merged);
            }
        });
    }

    public static RealmResults<ChannelView> getChannelViews(Realm realm) {
        return realm.where(ChannelView.class).findAll();
    }

    public static RealmResults<NotificationTopic> getNotificationTopics(Realm realm) {
        return realm.where(NotificationTopic.class).findAll();
    }

    /**
     * The stored user under the names the screens look it up by. setRealm, prepare and init keep
     * the Realm a screen opened most recently.
     */
    public static class UserRepository {

        private static Realm realm;

        public static void setRealm(Realm realm) {
            UserRepository.realm = realm;
        }

        public static void prepare(Realm realm) {
            setRealm(realm);
        }

        public static void init(Realm realm) {
            setRealm(realm);
        }

        /** The stored user, or null when nobody is logged in. */
        public static UserProfile getUser(Realm realm) {
            return realm.where(UserProfile.class).findFirst();
        }

        public static UserProfile getUserProfile(Realm realm) {
            return getUser(realm);
        }

        public static UserProfile getCurrentUser(Realm realm) {
            return getUser(realm);
        }

        public static UserProfile findUser(Realm realm) {
            return getUser(realm);
        }

        public static RealmResults<UserProfile> getUsers(Realm realm) {
            return realm.where(UserProfile.class).findAll();
        }

        public static RealmResults<UserProfile> findUsers(Realm realm) {
            return getUsers(realm);
        }

        public static RealmResults<UserProfile> getUserProfiles(Realm realm) {
            return getUsers(realm);
        }

        public static void clearUsers(Realm realm) {
            RealmUserStore.clearUsers(realm);
        }

        public static RealmResults<NotificationItem> getNotifications(Realm realm) {
            return realm.where(NotificationItem.class).findAll();
        }
    }
}
