/*
 * Covers set-top-box sign-up, reached the way a user reaches it: a login screen is built, its
 * sign-up row is clicked, and the sign-up activity that login screen started becomes the screen
 * under test. The signUp helper always fills a matching password pair, so the tests vary only the
 * box id and the mobile number. A successful sign-up sends a code to the mobile, and entering that
 * code returns to a login screen with the box id already filled in. A refusal comes either from
 * the server, in an error dialog, or from the form itself, in a snackbar.
 */
package com.caltelix.himalayatv.modules.login.stb;

import static com.caltelix.himalayatv.testing.Screens.nextStarted;
import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.root;
import static com.caltelix.himalayatv.testing.Ui.snackbar;
import static com.caltelix.himalayatv.testing.Ui.type;
import static com.caltelix.himalayatv.testing.Ui.typeCode;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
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
public class SetupBoxSignupActivityTest {
    @Rule public final AppRule app = new AppRule();
    private SetupBoxSignupActivity a;
    private View form;

    /** Opens sign-up from the set-top-box login screen, as its sign-up row does. */
    @Before
    public void start() {
        SetupBoxLoginActivity login = Robolectric.buildActivity(SetupBoxLoginActivity.class).setup().get();
        click(root(login), R.id.signup_layout);
        a = Screens.next(login, SetupBoxSignupActivity.class);
        form = root(a);
    }

    private void signUp(String casId, String mobile) {
        type(form, R.id.cas_id, casId);
        type(form, R.id.mobile, mobile);
        // The password and its confirmation match so that no test fails on them, and the later
        // login reuses this password.
        type(form, R.id.password, "mybox1234");
        type(form, R.id.confirm_password, "mybox1234");
        click(form, R.id.submit_button);
    }

    @Test
    public void signsUpActivatesAndLogsIn() {
        signUp("CAS2001", "9812345678");
        View code = root(dialog());
        // The code dialog must name the mobile number just entered.
        assertEquals("9812345678", ((TextView) code.findViewById(R.id.phone_no)).getText().toString());
        typeCode(code, app.server().issuedCode("9812345678"));
        click(code, R.id.submit_code);
        // Activation returns to a newly started login screen, not the one built in start, so the
        // assertions that follow read that new screen.
        SetupBoxLoginActivity login = Screens.next(a, SetupBoxLoginActivity.class);
        View screen = root(login);
        assertEquals("Your account is activated. Please log in.", snackbar(screen));
        assertEquals("CAS2001", ((EditText) screen.findViewById(R.id.cas_id)).getText().toString());
        type(screen, R.id.cas_password, "mybox1234");
        click(screen, R.id.submit_button);
        assertEquals(MainActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void registeredBoxIsRefused() {
        // The box id here is one that is already registered, so the refusal arrives in an error
        // dialog.
        signUp("CAS1001", "9812345678");
        View error = root(dialog());
        assertEquals("This set-top box is registered already.", ((TextView) error.findViewById(R.id.error_msg)).getText().toString());
    }

    @Test
    public void shortMobileNumberIsRefusedOnTheForm() {
        // A five-digit number is refused by the form itself with a snackbar, before any code
        // dialog opens.
        signUp("CAS2001", "98123");
        assertEquals("Enter a valid number!", snackbar(form));
    }
}
