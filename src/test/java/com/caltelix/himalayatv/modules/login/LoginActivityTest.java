/*
 * Opens a fresh LoginActivity for each test and tries each way in. A password log-in stores the
 * user and starts MainActivity, and a wrong password shows the server's error. The forgot-password
 * flow chains three dialogs: email, code, then new password. A resent code voids the earlier one,
 * cancelled Facebook and Google sign-ins leave nobody stored, and skipping stores a guest. Values
 * that only the server knows, such as the issued code, are read from app.server(), so the test
 * types exactly what the server sent.
 */
package com.caltelix.himalayatv.modules.login;

import static com.caltelix.himalayatv.testing.Screens.idle;
import static com.caltelix.himalayatv.testing.Screens.nextStarted;
import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.root;
import static com.caltelix.himalayatv.testing.Ui.snackbar;
import static com.caltelix.himalayatv.testing.Ui.type;
import static com.caltelix.himalayatv.testing.Ui.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.caltelix.abctvnepal.R;
import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule public final AppRule app = new AppRule();
    private LoginActivity a;
    private View screen;

    @Before
    public void start() {
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen = root(a);
    }

    private void login(String user, String password) {
        type(screen, R.id.edit_userName, user);
        type(screen, R.id.edit__login_password, password);
        click(screen, R.id.login_normal);
    }

    @Test
    public void logsInWithUsernameAndPassword() {
        login("sita", "sita1234");
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        // The email is not typed on this screen, so it shows the stored user came from the
        // server's profile.
        assertEquals("sita@example.com", RealmUserStore.getUser(Realm.getDefaultInstance()).getEmail());
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        // The username field also takes an email; it is the wrong password that makes this log-in
        // fail.
        login("sita@example.com", "wrong");
        assertEquals("Invalid username or password.", snackbar(screen));
        // Null means no activity was started, so the user stays on the login screen.
        assertNull(nextStarted(a));
    }

    /** Asks for a reset code by e-mail and returns the code dialog that opens. */
    private View requestCode() {
        // dialog() returns the dialog showing at that moment, so each call after a click picks up
        // the newest one.
        click(screen, R.id.txt_forget);
        View forgot = root(dialog());
        type(forgot, R.id.forget_email, "sita@example.com");
        click(forgot, R.id.send_email);
        // Sending the email replaces the forgot dialog with the code dialog.
        return root(dialog());
    }

    @Test
    public void resetsAForgottenPasswordByEmailCode() {
        View code = requestCode();
        // Types the code the server actually issued for this address.
        typeCode(code, app.server().issuedCode("sita@example.com"));
        click(code, R.id.login_dbtn_verify_code);
        Dialog fresh = dialog();
        type(root(fresh), R.id.new_pass, "newpass123");
        type(root(fresh), R.id.confirm_pass, "newpass123");
        click(root(fresh), R.id.submit_btn);
        // The new-password dialog closes only once the reset is accepted.
        assertFalse(fresh.isShowing());
        // Logging in with the new password proves the reset reached the server.
        login("sita", "newpass123");
        assertEquals(MainActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void anExpiredCodeIsRefused() {
        View code = requestCode();
        // The code is read before the resend, so after the resend it is the older of the two
        // codes.
        String expired = app.server().issuedCode("sita@example.com");
        // Resending issues a new code and makes the earlier one expire.
        click(code, R.id.resend_otp);
        typeCode(code, expired);
        click(code, R.id.login_dbtn_verify_code);
        // The refusal appears inside the code dialog, not on the login screen.
        assertEquals("The code is invalid or has expired.", snackbar(code));
    }

    @Test
    public void facebookSignInEndsNotSignedIn() {
        click(screen, R.id.login_facebook);
        Intent signIn = shadowOf(a).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), signIn.getComponent().getClassName());
        // A cancelled result with no data stands for the Facebook screen closing without signing
        // in.
        shadowOf(a).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // Lets queued work finish before the latest toast is read.
        idle();
        assertEquals("Something went wrong! Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
        // Nothing was saved, so the store still has no user.
        assertNull(RealmUserStore.getUser(Realm.getDefaultInstance()));
    }

    @Test
    public void googleSignInEndsNotSignedIn() {
        click(screen, R.id.login_gmail);
        Intent signIn = shadowOf(a).getNextStartedActivity();
        // The status SIGN_IN_CANCELLED travels in the "googleSignInStatus" extra, the form a
        // Google sign-in result takes.
        shadowOf(a).receiveResult(signIn, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertEquals("Oops! An error occured during log-in. If the error persistes, please contact support.", snackbar(screen));
        assertNull(nextStarted(a));
    }

    @Test
    public void skipLoginStoresAGuestAndOpensMain() {
        click(screen, R.id.skip_login);
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        // A guest is told apart from a real user by AppConstants.guestUser in its extra info
        // field.
        assertEquals(AppConstants.guestUser, RealmUserStore.getUser(Realm.getDefaultInstance()).getExtraInfo());
    }
}
