package com.caltelix.himalayatv.modules.settings;

import static com.caltelix.himalayatv.testing.Screens.idle;
import static com.caltelix.himalayatv.testing.Screens.nextStarted;
import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.type;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.root;
import static com.caltelix.himalayatv.testing.Ui.snackbar;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.contactus.ContactUs;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.MoreFragment;
import com.caltelix.himalayatv.modules.payment.rechargecard.RechargeCardActivity;
import com.caltelix.himalayatv.modules.settings.about.AboutFragment;
import com.caltelix.himalayatv.modules.settings.account.AccountFragment;
import com.caltelix.himalayatv.modules.settings.account.UserInfoActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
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
    /**
     * Set by openFromMore; the activity whose started intents the tests inspect.
     */
    private MainActivity main;
    /**
     * The fragment found in fragment_place after the header click; tab() searches its child
     * fragments.
     */
    private SettingFragment settings;

    /** The More tab's header (the user's picture) opens the settings in MainActivity. */
    private void openFromMore(MainActivity screen) {
        main = screen;
        click(main, R.id.menu);
        click(main, R.id.user_image);
        // The header click replaces fragment_place, so the cast fails with ClassCastException if
        // something other than SettingFragment opened there.
        settings = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
        // Robolectric queues every activity that main starts, so launches made during sign-in or
        // on the More tab are dropped here. Without this, nextStarted would return one of those
        // instead of the intent started by the clicked row.
        shadowOf(main).clearNextStartedActivities();
    }

    private void open(String user, String password) {
        // Uses the MainActivity that SignIn.mainAs returns, already signed in with the given
        // account.
        openFromMore(SignIn.mainAs(user, password));
    }

    /**
     * Returns the root view of the first child fragment of the given type, cast to ListView. Both
     * tab fragments must be attached to the child manager as soon as settings opens.
     */
    private ListView tab(Class<? extends Fragment> type) {
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (ListView) f.getView();
            }
        }
        // A missing tab fails the test with the fragment's simple name instead of a null pointer.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void showsTheUsersBalanceAndTheTwoTabs() {
        // Seeded before open so the header's first fetch sees it: 250 is shown with two decimals,
        // as "NRs 250.00".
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
        // Rows by position: 0 opens UserInfoActivity, 1 the top-up dialog, 3 the logout.
        // performItemClick passes the position as the id too.
        assertEquals(4, rows.getCount());
        rows.performItemClick(null, 0, 0);
        assertEquals(UserInfoActivity.class.getName(), nextStarted(main));
        rows.performItemClick(null, 1, 1);
        // dialog() gives the dialog now shown; the top-up row must open one that contains the card
        // option.
        assertNotNull(dialog().findViewById(R.id.prabhu_card));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        open("sita", "sita1234");
        // Read before logging out, because the logout replaces the stored user with the guest and
        // this token is no longer reachable afterwards.
        String token = RealmUserStore.getUser(Realm.getDefaultInstance()).getToken();
        tab(AccountFragment.class).performItemClick(null, 3, 3);
        // Runs the logout request's results, which the main looper delivers, before the checks.
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertEquals(AppConstants.guestUser, RealmUserStore.getUser(Realm.getDefaultInstance()).getExtraInfo());
        // The server must have closed the session belonging to the old token, not only the app's
        // local copy.
        assertFalse(app.server().sessionOpen(token));
    }

    @Test
    public void afterAPlainLaunchTheGuestsSettingsOpenBackReturnsToMoreAndLogoutOpensLogin() {
        // Launching through the splash without signing in leaves the guest user, whose header
        // shows a zero balance.
        openFromMore(Screens.main());
        assertEquals("NRs 0.00", ((TextView) settings.getView().findViewById(R.id.current_balace)).getText().toString());
        main.onBackPressed();
        idle();
        // Back pops the settings fragment, so the More fragment is in fragment_place again.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof MoreFragment);

        click(main, R.id.user_name);
        // user_name opens a new SettingFragment instance, so the field is reassigned before tab()
        // reads it.
        settings = (SettingFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
        tab(AccountFragment.class).performItemClick(null, 3, 3);
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void rechargeCardCreditsTheStoredBalance() {
        app.server().addRechargeCard("98765432109876", 100);
        open("sita", "sita1234");
        tab(AccountFragment.class).performItemClick(null, 1, 1);
        click(dialog().findViewById(R.id.prabhu_card));
        // Screens.next asserts that main started RechargeCardActivity and builds it from the
        // parcelled intent.
        Activity card = Screens.next(main, RechargeCardActivity.class);
        type(card.findViewById(R.id.pin_number_et), "98765432109876");
        click(card.findViewById(R.id.submit_button));
        // The stored user's balance string renders the credited 100 as "100.0", unlike the
        // header's NRs format.
        assertEquals("100.0", SignIn.user().getBalanceString());
    }

    @Test
    public void logoutOfAnEndedSessionShowsTheError() throws IOException {
        open("sita", "sita1234");
        // A second sign-in of the same account through SignIn.elsewhere is expected to end this
        // screen's session, so the logout request is refused.
        SignIn.elsewhere(app, "sita", "sita1234");
        tab(AccountFragment.class).performItemClick(null, 3, 3);
        assertEquals("Unauthenticated.", snackbar(root(main)));
        // On the refused logout, the error is shown and no LoginActivity is started.
        assertNull(nextStarted(main));
    }

    @Test
    public void aboutTabRowsOpenPagesAndContact() {
        open("sita", "sita1234");
        ListView rows = tab(AboutFragment.class);
        assertEquals(5, rows.getCount());
        rows.performItemClick(null, 0, 0);
        // Read directly from the shadow, not through nextStarted, because the url extra of the
        // intent is checked as well.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewAcitivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.example/api/v1/privacy-policy?app=demo-app", page.getStringExtra("url"));
        rows.performItemClick(null, 3, 3);
        assertEquals(ContactUs.class.getName(), nextStarted(main));
    }
}
