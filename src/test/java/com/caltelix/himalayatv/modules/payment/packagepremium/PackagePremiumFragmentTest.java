/*
 * Signs a user with 500 credit into MainActivity, opens the menu's row at index 6 and checks the
 * premium fragment placed in fragment_place. Buying goes through the purchase dialog's OK and a
 * following alert. Afterwards the same view is checked again for the new balance, the Upgrade
 * label and an expiry line.
 */
package com.caltelix.himalayatv.modules.payment.packagepremium;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The More menu's premium row: the premium package listed, bought with app credit, then offered as an upgrade. */
@RunWith(RobolectricTestRunner.class)
public class PackagePremiumFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void moreMenuRowListsThePremiumPackageAndCreditBuysIt() {
        app.server().creditBalance("sita", 500);
        MainActivity main = SignIn.mainAs("sita", "sita1234");
        click(main, R.id.menu);
        // Row index 6 of menu_list is the premium entry, and Screens.idle lets its fragment be
        // placed before it is read.
        Ui.touch(Ui.rowAt(main.findViewById(R.id.menu_list), 6));
        Screens.idle();
        View premium = main.getSupportFragmentManager().findFragmentById(R.id.fragment_place).getView();
        assertEquals("Premium HD", text(premium, R.id.packageName));
        assertEquals("Monthly", text(premium, R.id.type3));
        assertEquals("400", text(premium, R.id.price3));

        click(premium, R.id.buy_premium);
        // The dialog quotes the monthly price, 400, as the amount to be charged.
        assertTrue(Ui.dialogTexts().contains("NRs 400.0"));
        click(dialog().findViewById(R.id.okPurchaseButton));
        Ui.ok();
        assertEquals("You have bought Premium HD.", Ui.snackbar(Ui.root(main)));
        // 500 credit minus the 400 price gives the 100.0 the stored user reports.
        assertEquals("100.0", SignIn.user().getBalanceString()); // as the stand-in holds it
        // The buy button is relabelled in place, so the same premium view read before the purchase
        // now shows Upgrade.
        assertEquals("Upgrade", text(premium, R.id.buy_premium));
        // The pattern only fixes the shape: a four-digit year, a two-digit month and day, a space,
        // and more text.
        assertTrue(text(premium, R.id.expiryCheckText).matches("Your premium package expires on \\d{4}-\\d\\d-\\d\\d .+"));
    }
}
