/*
 * Runs the older subscription list for a user stored with the "ncell" operator value and buys the
 * first row from a phone balance that the server raises between two attempts. It then checks that
 * Back starts MainActivity. Each buy attempt is a row click followed by Ui.ok on the confirmation
 * alert, and the outcome message shows up inside the activity's content view.
 */
package com.caltelix.himalayatv.modules.payment.ncellpackagepayment.list;

import static com.caltelix.himalayatv.testing.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host starts the older Ncell subscription list; a row is bought from the user's Ncell account. */
@RunWith(RobolectricTestRunner.class)
public class NcellPackageOldActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void subscriptionIsRefusedUntilTheNcellAccountPaysThenBackOpensHome() {
        SignIn.stored("sita", "sita1234", "ncell");
        Activity activity = Screens.start(NcellPackageOldActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list is measured and laid out to 480 by 800 by hand so the RecyclerView creates its
        // row views; without that, getChildAt(0) has nothing to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("[Ncell Daily TV @ Rs 10, Ncell Monthly TV @ Rs 150]", Ui.texts(list).toString());

        click(list.getChildAt(0));
        // Index 1 of the dialog's texts is the confirmation message, asked before anything is
        // charged.
        assertEquals("Are you sure you want to buy Ncell Daily TV? Press OK to continue with the purchase.", Ui.dialogTexts().get(1));
        Ui.ok();
        assertTrue(Ui.texts(activity.findViewById(android.R.id.content)).contains("Insufficient balance in your Ncell account."));

        // The phone starts with no balance; crediting 10, exactly the daily price, turns the
        // second attempt into a subscription.
        app.server().creditPhone("9841000001", 10);
        click(list.getChildAt(0));
        Ui.ok();
        assertTrue(Ui.texts(activity.findViewById(android.R.id.content)).contains("You have subscribed to Ncell Daily TV."));
        activity.onBackPressed();
        // getNextStartedActivity returns the intent that Back started, which must target
        // MainActivity.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
