/*
 * Opens MultiLoginActivity the way a "multilogin" push does, with a user stored in Realm whose
 * token came from a real log-in at the server AppRule runs. Each test gets a token through
 * SignIn.elsewhere, stores the user, opens the screen and presses one button. The tests cover
 * three cases. Re-login with a superseded session refreshes the user and restarts at the splash.
 * Re-login with a logged-out token shows the server's message. Exit clears the users and ends the
 * process, which a SecurityManager turns into an exception the test can catch.
 */
package com.caltelix.himalayatv;

import static com.caltelix.himalayatv.testing.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.utils.RealmUserStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class MultiLoginActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /** Logs the session of the token out at the stand-in. */
    private void logout(String token) throws Exception {
        // Calls the logout endpoint directly with OkHttp, outside the app, so the session is
        // already gone before the screen sees the token.
        Request request = new Request.Builder().url(app.url() + "/api/v3/logout")
                .header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            // Fails here on any status but 200, so a later refusal cannot come from a logout that
            // never happened.
            assertEquals(200, response.code());
        }
    }

    /** The stored signed-in user, then the "multilogin" push opens the screen. */
    private MultiLoginActivity openedByPush(String token) {
        UserProfile user = new UserProfile();
        // saveUser replaces a stored user with this same id 1. The email is left unset so that a
        // later read can show whether the server refreshed it.
        user.setUserId(1);
        user.setUsername("sita");
        user.setToken(token);
        // saveUser opens its own transaction, so it is called here outside any other.
        RealmUserStore.saveUser(user, Realm.getDefaultInstance());
        // The push carries id "30" and redirect "multilogin", and the screen it leads to is taken
        // as a MultiLoginActivity.
        return Screens.next(Screens.push("id", "30", "redirect", "multilogin"), MultiLoginActivity.class);
    }

    @Test
    public void logInAgainRefreshesTheStoredUserAndRestartsAtTheSplash() throws Exception {
        String token = SignIn.elsewhere(app, "sita", "sita1234");
        SignIn.elsewhere(app, "sita", "sita1234"); // a later log-in elsewhere ends this session: what the push tells
        MultiLoginActivity screen = openedByPush(token);

        click(screen, R.id.relogin);

        UserProfile stored = RealmUserStore.getUser(Realm.getDefaultInstance());
        // openedByPush never sets the email, so this value can only come from the server's profile
        // fetched by the re-login.
        assertEquals("sita@example.com", stored.getEmail());
        // After re-login, the application's userId field holds the stored user's notification
        // value.
        assertEquals(stored.getNotification(), ((MainApplication) screen.getApplication()).userId);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        // The mask check passes whatever other flags are set, as long as the task is cleared under
        // the splash.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void logInAgainWithALoggedOutSessionShowsTheServersRefusal() throws Exception {
        String token = SignIn.elsewhere(app, "sita", "sita1234");
        // Logging out before the screen opens leaves the re-login with a dead token.
        logout(token);
        MultiLoginActivity screen = openedByPush(token);

        click(screen, R.id.relogin);

        TextView message = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Unauthenticated.", message.getText().toString());
        // The progress view is hidden again once the request has failed.
        assertEquals(View.GONE, screen.findViewById(R.id.multilogin_progress).getVisibility());
    }

    @Test
    @SuppressWarnings("removal")
    public void quitClearsTheStoredUsersAndEndsTheProcess() throws Exception {
        MultiLoginActivity screen = openedByPush(SignIn.elsewhere(app, "sita", "sita1234"));
        // The current manager is kept so that finally can put it back for the tests that run after
        // this one.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // A System.exit call becomes an exception that carries its status; exit(0) gives
                // "exit 0".
                throw new SecurityException("exit " + status);
            }
        });
        try {
            screen.findViewById(R.id.exit).performClick();
            // Reached only if the click returned without calling System.exit.
            fail("the process did not end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exception cut the click short at the exit call, so the users can only be gone if the
        // screen deleted them before exiting.
        assertTrue(RealmUserStore.UserRepository.getUsers(Realm.getDefaultInstance()).isEmpty());
        // finish was likewise called before the exit.
        assertTrue(screen.isFinishing());
    }
}
