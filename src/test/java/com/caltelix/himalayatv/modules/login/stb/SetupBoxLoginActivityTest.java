/*
 * Exercises the set-top-box login screen, which is built fresh before each test and kept in fields
 * for the helpers. The tests cover a direct login, a box that must first be activated with a code
 * sent to a phone, a password refused in an error dialog, and a reset that runs through a
 * forgot-password dialog, a code dialog and a new-password dialog. Each dialog is fetched right
 * after the click that opens it, so the order of clicks decides which dialog is read. Codes are
 * read back from the app rule's server for the phone number they were sent to.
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
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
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

@RunWith(RobolectricTestRunner.class)
public class SetupBoxLoginActivityTest {
    @Rule public final AppRule app = new AppRule();
    private SetupBoxLoginActivity a;
    private View screen;

    /**
     * A new activity for each test keeps typed text and open dialogs from carrying into the next
     * test.
     */
    @Before
    public void start() {
        a = Robolectric.buildActivity(SetupBoxLoginActivity.class).setup().get();
        screen = root(a);
    }

    private void login(String casId, String password) {
        type(screen, R.id.cas_id, casId);
        type(screen, R.id.cas_password, password);
        click(screen, R.id.submit_button);
    }

    @Test
    public void activeBoxLogsIn() {
        login("CAS1001", "box12345");
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        assertEquals(AppConstants.stbDevice, RealmUserStore.getUser(Realm.getDefaultInstance()).getExtraInfo());
    }

    @Test
    public void notActivatedBoxIsActivatedByCodeThenLogsIn() {
        login("CAS1002", "box22222");
        View error = root(dialog());
        // A box that is not yet activated first shows a verification error, and only dismissing it
        // with OK leads on to the code dialog.
        assertEquals("Verification Error!", ((TextView) error.findViewById(R.id.error_title)).getText().toString());
        click(error, R.id.ok_btn);
        View code = root(dialog());
        assertEquals("9811000006", ((TextView) code.findViewById(R.id.phone_no)).getText().toString());
        // Types a code that must differ from the issued one: if the server issued 000000 it sends
        // 111111, otherwise it sends 000000, so the wrong-code branch is always taken.
        typeCode(code, "000000".equals(app.server().issuedCode("9811000006")) ? "111111" : "000000");
        click(code, R.id.submit_code);
        assertEquals("The activation code is invalid.", snackbar(code));
        // The right code must still be accepted after a wrong one, so a failed attempt must not
        // void the issued code.
        typeCode(code, app.server().issuedCode("9811000006"));
        click(code, R.id.submit_code);
        assertEquals(MainActivity.class.getName(), nextStarted(a));
    }

    @Test
    public void wrongPasswordIsRefused() {
        login("CAS1001", "wrong");
        // A wrong password shows the server's message inside an error dialog and starts nothing.
        assertEquals("The password is incorrect.", ((TextView) root(dialog()).findViewById(R.id.error_msg)).getText().toString());
        assertNull(nextStarted(a));
    }

    @Test
    public void forgottenPasswordIsResetByPhoneCode() {
        click(screen, R.id.forgot_password);
        View forgot = root(dialog());
        type(forgot, R.id.fcas_id, "CAS1001");
        click(forgot, R.id.submit_btn);
        View code = root(dialog());
        // The code is read for the number that the reset for this box sends it to.
        typeCode(code, app.server().issuedCode("9811000005"));
        click(code, R.id.submit_code);
        View fresh = root(dialog());
        type(fresh, R.id.new_pass, "newbox1234");
        type(fresh, R.id.confirm_pass, "newbox1234");
        click(fresh, R.id.submit_btn);
        // After the new password is saved, the login screen must come back with the box id filled
        // in, and the new password must then log in.
        assertEquals("CAS1001", ((EditText) screen.findViewById(R.id.cas_id)).getText().toString());
        login("CAS1001", "newbox1234");
        assertEquals(MainActivity.class.getName(), nextStarted(a));
    }
}
