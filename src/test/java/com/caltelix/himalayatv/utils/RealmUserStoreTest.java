/*
 * Tests RealmUserStore against the default Realm under Robolectric: a saved user can be read back,
 * a second save with the same user id replaces the first, clearUsers empties the store, and an
 * async transaction's success callback waits for the main looper. setUp starts each test with no
 * stored users.
 */
package com.caltelix.himalayatv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.testing.Screens;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmUserStoreTest {
    private Realm realm;

    @Before
    public void setUp() {
        // Realm.init must run before getDefaultInstance, which otherwise has no configuration to
        // open.
        Realm.init(RuntimeEnvironment.getApplication());
        realm = Realm.getDefaultInstance();
        // Clears users so that rows left by an earlier test cannot change the counts and tokens
        // checked below.
        RealmUserStore.clearUsers(realm);
    }

    private static UserProfile user(int id, String token) {
        UserProfile user = new UserProfile();
        user.setUserId(id);
        user.setToken(token);
        return user;
    }

    @Test
    public void savedUserIsFoundAgainFromAnotherInstance() {
        RealmUserStore.saveUser(user(7, "tok-7"), realm);

        assertEquals("tok-7", RealmUserStore.UserRepository.getUser(Realm.getDefaultInstance()).getToken());
    }

    @Test
    public void savingTheSameUserIdReplacesTheStoredUser() {
        RealmUserStore.saveUser(user(7, "old"), realm);
        // saveUser and then save, both with id 7, so the test checks that the two entry points
        // agree on replacing by id: one row, token "new".
        RealmUserStore.save(user(7, "new"), realm);

        assertEquals(1, RealmUserStore.UserRepository.getUsers(realm).size());
        assertEquals("new", RealmUserStore.getUser(realm).getToken());
    }

    @Test
    public void clearUsersRemovesAll() {
        RealmUserStore.saveUser(user(1, "a"), realm);
        RealmUserStore.saveUser(user(2, "b"), realm);

        RealmUserStore.clearUsers(realm);

        assertTrue(RealmUserStore.UserRepository.getUsers(realm).isEmpty());
    }

    @Test
    public void asyncTransactionCallsItsSuccessCallbackOnTheLooper() {
        // A one-element array serves as a mutable flag, because the anonymous callback can only
        // capture effectively final locals.
        final boolean[] succeeded = {false};
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealm(user(3, "async"));
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                succeeded[0] = true;
            }
        }, null);
        // The success callback is posted to the looper, so it has not run yet when
        // executeTransactionAsync returns.
        assertFalse(succeeded[0]);

        // Running the queued looper tasks delivers the success callback; the async row is then
        // readable through the test's own realm.
        Screens.idle();

        assertTrue(succeeded[0]);
        assertEquals("async", RealmUserStore.UserRepository.getUser(realm).getToken());
    }
}
