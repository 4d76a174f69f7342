/*
 * Exercises the profile screen of a signed-in account. start() signs in through SignIn and builds
 * UserInfoActivity with an intent from that MainActivity. The helpers open the edit-profile or
 * change-password dialog, type into its fields and press its send button, then return the dialog's
 * root so tests can read field errors. Outcomes are read from the snackbar, the shown name, the
 * user stored in Realm, the started activity, or a new sign-in.
 */
package com.caltelix.himalayatv.modules.settings.account;

import static com.caltelix.himalayatv.testing.Screens.nextStarted;
import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.root;
import static com.caltelix.himalayatv.testing.Ui.snackbar;
import static com.caltelix.himalayatv.testing.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Rule public final AppRule app = new AppRule();
    private UserInfoActivity a;
    private View screen;

    /** Signed in, the profile opens as the ACCOUNT tab's User Info row opens it. */
    @Before
    public void start() {
        MainActivity main = SignIn.mainAs("sita", "sita1234");
        // Built with Robolectric directly, not with Screens.start, so Screens.close does not track
        // it and no looper time passes after setup.
        a = Robolectric.buildActivity(UserInfoActivity.class, new Intent(main, UserInfoActivity.class)).setup().get();
        screen = root(a);
    }

    /**
     * Returns the root of the dialog the click showed, still reachable after send in case the form
     * refuses the input.
     */
    private View editProfile(String first, String phone) {
        click(screen, R.id.linearLayoutEditProfile);
        View dialog = root(dialog());
        type(dialog, R.id.edit_dfname, first);
        type(dialog, R.id.edit_dphone, phone);
        click(dialog, R.id.dbtn_send);
        return dialog;
    }

    private View changePassword(String old, String fresh) {
        // The confirmation is the same as the new password, so only the server decides the
        // outcome.
        return changePassword(old, fresh, fresh);
    }

    private View changePassword(String old, String fresh, String confirmed) {
        click(screen, R.id.linearLayoutChangePassword);
        View dialog = root(dialog());
        type(dialog, R.id.edit_opsd, old);
        type(dialog, R.id.edit_npsd, fresh);
        type(dialog, R.id.edit_cnpsd, confirmed);
        click(dialog, R.id.dbtn_send_change);
        return dialog;
    }

    @Test
    public void editsTheProfile() {
        editProfile("Sitaa", "9841999999");
        assertEquals("Your profile has been updated.", snackbar(screen));
        // The shown name joins the new first name with the last name the account already had.
        assertEquals("Sitaa Sharma", ((TextView) screen.findViewById(R.id.user_name)).getText().toString());
        assertEquals("9841999999", RealmUserStore.getUser(Realm.getDefaultInstance()).getTelephone());
    }

    @Test
    public void tooLongPhoneIsRefusedOnTheForm() {
        // Eleven digits are refused on the form: the phone field gets an error and the dialog
        // stays shown, while the ten-digit number above is accepted.
        View dialog = editProfile("Sita", "98419999991");
        assertNotNull(((EditText) dialog.findViewById(R.id.edit_dphone)).getError());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void changesThePasswordAndRestarts() {
        changePassword("sita1234", "sita5678");
        assertEquals(SplashScreenActivity.class.getName(), nextStarted(a));
        // Signs in again with the new password, to check that the server kept the change.
        SignIn.mainAs("sita", "sita5678");
    }

    @Test
    public void aConfirmationDifferingInCaseIsRefusedOnTheForm() {
        // The confirmation differs from the new password only in the case of its first letter, and
        // the form still refuses it, on the confirmation field.
        View dialog = changePassword("sita1234", "sita5678", "Sita5678");
        assertNotNull(((EditText) dialog.findViewById(R.id.edit_cnpsd)).getError());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void wrongOldPasswordShowsTheServersError() {
        changePassword("wrong123", "sita5678");
        // The message comes from the server's answer, since the form accepts both entries.
        assertEquals("The old password is incorrect.", snackbar(screen));
    }
}
