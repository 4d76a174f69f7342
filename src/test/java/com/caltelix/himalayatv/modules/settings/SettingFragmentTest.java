package com.caltelix.himalayatv.modules.settings;

import static com.caltelix.himalayatv.testing.Screens.idle;
import static com.caltelix.himalayatv.testing.Screens.nextStarted;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.root;
import static com.caltelix.himalayatv.testing.Ui.snackbar;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.contactus.ContactUs;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.settings.about.AboutFragment;
import com.caltelix.himalayatv.modules.settings.account.AccountFragment;
import com.caltelix.himalayatv.modules.settings.account.UserInfoActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;
import com.google.android.material.tabs.TabLayout;

import io.realm.Realm;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    @Rule public final AppRule app = new AppRule();
    private MainActivity main;
    private SettingFragment settings;

    /** SettingFragment in the screen that is its Logout row's listener, MainActivity. */
    private void open(String user, String password) {
        main = SignIn.mainAs(user, password);
        settings = new SettingFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, settings).commitNow();
        idle();
        shadowOf(main).clearNextStartedActivities();
    }

    private ListView tab(Class<? extends Fragment> type) {
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (ListView) f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void showsTheUsersBalanceAndTheTwoTabs() {
        app.server().creditBalance("sita", 250);
        open("sita", "sita1234");
        assertEquals("NRs 250.00", ((TextView) settings.getView().findViewById(R.id.current_balace)).getText().toString());
        TabLayout tabs = settings.getView().findViewById(R.id.tabs_settings);
        assertEquals("ACCOUNT", tabs.getTabAt(0).getText().toString());
        assertEquals("ABOUT", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void accountTabRowsOpenProfileAndTopUp() {
        open("sita", "sita1234");
        ListView rows = tab(AccountFragment.class);
        assertEquals(4, rows.getCount());
        rows.performItemClick(null, 0, 0);
        assertEquals(UserInfoActivity.class.getName(), nextStarted(main));
        rows.performItemClick(null, 1, 1);
        assertNotNull(dialog().findViewById(R.id.prabhu_card));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        open("sita", "sita1234");
        String token = RealmUserStore.getUser(Realm.getDefaultInstance()).getToken();
        tab(AccountFragment.class).performItemClick(null, 3, 3);
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertEquals(AppConstants.guestUser, RealmUserStore.getUser(Realm.getDefaultInstance()).getExtraInfo());
        assertFalse(app.server().sessionOpen(token));
    }

    @Test
    public void logoutOfAnEndedSessionShowsTheError() throws IOException {
        open("sita", "sita1234");
        SignIn.elsewhere(app, "sita", "sita1234");
        tab(AccountFragment.class).performItemClick(null, 3, 3);
        assertEquals("Unauthenticated.", snackbar(root(main)));
        assertNull(nextStarted(main));
    }

    @Test
    public void aboutTabRowsOpenPagesAndContact() {
        open("sita", "sita1234");
        ListView rows = tab(AboutFragment.class);
        assertEquals(5, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewAcitivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.example/api/v1/privacy-policy?app=demo-app", page.getStringExtra("url"));
        rows.performItemClick(null, 3, 3);
        assertEquals(ContactUs.class.getName(), nextStarted(main));
    }
}
