/*
 * Opens sign-up the way the app does after its splash, from the login screen's signup link, and
 * fills the registration form through fill(), which types every field and taps register. One test
 * follows a successful sign-up back to login and into the main screen's settings. The others check
 * refusals, either as field errors with no dialog or as the server's message in a snackbar. The
 * fields a and form are set in start() and used by every test.
 */
package com.caltelix.himalayatv.modules.register;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.root;
import static com.caltelix.himalayatv.testing.Ui.snackbar;
import static com.caltelix.himalayatv.testing.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    @Rule public final AppRule app = new AppRule();
    private SignUpActivity a;
    private View form;

    /** After the app's start, opens sign-up the way the login screen does. */
    @Before
    public void start() {
        // The splash runs with an ACTION_MAIN intent before the login screen is built, putting the
        // app in the state a normal launch leaves.
        Screens.splash(new android.content.Intent(android.content.Intent.ACTION_MAIN));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Screens.next then returns the SignUpActivity that this tap started from login.
        click(root(login), R.id.signup_layout);
        a = Screens.next(login, SignUpActivity.class);
        form = root(a);
    }

    /**
     * Only the email and retyped password vary; the name, phone and password stay fixed, so each
     * test changes one thing.
     */
    private void fill(String email, String retyped) {
        type(form, R.id.fullName, "Mina Gurung");
        type(form, R.id.email, email);
        type(form, R.id.phone_nos, "9841555555");
        type(form, R.id.password, "mina1234");
        type(form, R.id.retypePassword, retyped);
        click(form, R.id.register_Button);
    }

    @Test
    public void signsUpAndThenLogsIn() {
        fill("mina@example.com", "mina1234");
        // Confirming the registration dialog is what returns the user to LoginActivity.
        click(root(dialog()), R.id.btn_ok_reg);
        LoginActivity login = Screens.next(a, LoginActivity.class);
        type(root(login), R.id.edit_userName, "mina@example.com");
        type(root(login), R.id.edit__login_password, "mina1234");
        // Logging in with the address and password just registered shows the account now exists on
        // the server.
        click(root(login), R.id.login_normal);
        MainActivity main = Screens.next(login, MainActivity.class);
        click(main, R.id.menu);
        click(main, R.id.user_image); // the new account, with no picture, opens its settings
        // A new account starts with zero balance, shown with two decimals.
        assertEquals("NRs 0.00", ((android.widget.TextView) main.findViewById(R.id.current_balace)).getText().toString());
    }

    @Test
    public void invalidFieldsAreRefusedOnTheForm() {
        // The malformed email and a retyped password that differs from the typed password each set
        // an error on their own field.
        fill("not-an-email", "other");
        assertNotNull(((EditText) form.findViewById(R.id.email)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.retypePassword)).getError());
        // No dialog means the form was never sent.
        assertNull(dialog());
    }

    @Test
    public void takenEmailShowsTheServersError() {
        // The server already holds this email, so registration is refused with its message shown
        // in a snackbar.
        fill("sita@example.com", "mina1234");
        assertEquals("The email has already been taken.", snackbar(form));
    }
}
