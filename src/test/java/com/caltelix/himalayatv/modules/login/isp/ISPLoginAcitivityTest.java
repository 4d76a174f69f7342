/*
 * Drives the ISP login screen under Robolectric. The login helper builds the screen from an intent
 * that carries an ISP name and a group id, fills the user name and password, and presses login. A
 * success is judged by MainActivity being the next activity started and by what the user store in
 * the default Realm then holds. A refusal is judged by the snackbar text, by no next activity
 * being started, and by an earlier stored sign-in still being present.
 */
package com.caltelix.himalayatv.modules.login.isp;

import static com.caltelix.himalayatv.testing.Screens.nextStarted;
import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.root;
import static com.caltelix.himalayatv.testing.Ui.snackbar;
import static com.caltelix.himalayatv.testing.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ISPLoginAcitivityTest {
    @Rule public final AppRule app = new AppRule();
    /**
     * Set by login, so the tests can ask which activity this instance started next. It stays null
     * until login runs.
     */
    private ISPLoginAcitivity a;

    /** Starts the screen for an ISP's group, as the host does, and logs in. */
    private View login(String groupId, String user, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ISPLoginAcitivity.class)
                .putExtra("isp", "Net").putExtra("group_id", groupId);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the helper types into them.
        a = Robolectric.buildActivity(ISPLoginAcitivity.class, intent).setup().get();
        View screen = root(a);
        type(screen, R.id.isp_edit_userName, user);
        type(screen, R.id.isp_edit__login_password, password);
        click(screen, R.id.login_isp_btn);
        return screen;
    }

    @Test
    public void ispAccountLogsIn() {
        login("8", "isp.gita", "gita1234");
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        // After an ISP login, the stored user's extra info must equal the ISP operator constant.
        assertEquals(AppConstants.ispOperator, RealmUserStore.getUser(Realm.getDefaultInstance()).getExtraInfo());
    }

    @Test
    public void barahiGroupLogsInThroughItsOwnCall() {
        login("5", "barahi.ram", "ram12345");
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        assertEquals("ram@barahi.example", RealmUserStore.getUser(Realm.getDefaultInstance()).getEmail());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndKeepsTheStoredUser() {
        // A user is stored before the attempt, so the final assertNotNull can show that a refused
        // login leaves that earlier sign-in in place.
        SignIn.stored("sita", "sita1234", AppConstants.normalType);
        View screen = login("8", "isp.gita", "nope");
        assertEquals("Invalid username or password.", snackbar(screen));
        // The refusal must keep the user on this screen, so no activity may have been started.
        assertNull(nextStarted(a));
        assertNotNull(SignIn.user());
    }
}
