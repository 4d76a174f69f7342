/*
 * Opens the older package screen for a user with 250 credit, reads the Channels tab's first
 * package, then switches to the Movies tab and buys its plan. The buy takes two steps, the
 * purchase dialog's OK button and then a further alert accepted with Ui.ok, before the snackbar
 * names the package.
 */
package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older package screen the host starts: its Channels and Movies tabs, and a movie plan bought with app credit. */
@RunWith(RobolectricTestRunner.class)
public class PackageActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void tabsListTheirPackagesAndCreditBuysAMoviePlan() {
        app.server().creditBalance("sita", 250);
        SignIn.stored("sita", "sita1234", "normal");
        PackageActivity activity = Screens.start(PackageActivity.class);
        View channels = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Basic", text(channels, R.id.package_names));

        // Selecting tab 1 and idling lets the Movies fragment's view exist before it is read as
        // fragment 1.
        activity.tabLayout.getTabAt(1).select();
        Screens.idle();
        View movies = activity.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("Drama Pack", text(movies, R.id.package_name_tv));
        assertEquals("70", text(movies, R.id.price1));
        // price2 is the 200 plan; the purchase dialog's NRs 200.0 shows the buy takes that plan,
        // which fits within the 250 seeded credit.
        assertEquals("200", text(movies, R.id.price2));

        click(movies, R.id.buy);
        assertTrue(Ui.dialogTexts().contains("NRs 200.0"));
        click(dialog().findViewById(R.id.okPurchaseButton));
        Ui.ok();
        assertEquals("You have bought Drama Pack.", Ui.snackbar(Ui.root(activity)));
    }
}
