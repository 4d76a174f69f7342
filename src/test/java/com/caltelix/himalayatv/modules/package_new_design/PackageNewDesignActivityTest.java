/*
 * Drives the channel package screen under Robolectric against the server that AppRule provides.
 * Each test seeds the stored user's credit or phone balance, signs in through SignIn, starts the
 * activity and reads views from the first ViewPager page. The payment tests share one path:
 * payMonthWith taps the month slot's Buy and picks a row of the payment dialog. What follows
 * depends on that row: a confirm for credit, or a one-time code for the wallet and SIM rows. The
 * activity field is set by firstPage, or by the test itself, before any assertion reads from it.
 */
package com.caltelix.himalayatv.modules.package_new_design;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.dialogTexts;
import static com.caltelix.himalayatv.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

/**
 * The channel package screen the host starts: its pages, a package's
 * channels, buying a slot with app credit (refused without it, with a coupon refused and then
 * accepted), with the Prabhu Pay wallet and with an NTC SIM's balance.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageNewDesignActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    private PackageNewDesignActivity activity;

    /** The first package's page of the screen, for a user (of this operator) stored with this much credit. */
    private View firstPage(float credit) {
        // Defaults the operator to "normal", the value the credit and wallet tests sign in with;
        // only the SIM test passes another.
        return firstPage(credit, "normal");
    }

    private View firstPage(float credit, String operator) {
        // Credit is set on the server before sign-in and start, so the screen sees it from its
        // first load.
        app.server().creditBalance("sita", credit);
        SignIn.stored("sita", "sita1234", operator);
        activity = Screens.start(PackageNewDesignActivity.class);
        // Fragment 0 of the started activity is the first package's page, and its view holds every
        // id the tests read.
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The month slot's Buy, then a row of the payment dialog. */
    private void payMonthWith(View page, int row) {
        click(page, R.id.txt_subscribe_month);
        // dialog() is read after the Buy click, so it returns the payment dialog that click
        // opened, and row must be an id inside that dialog.
        click(dialog().findViewById(row));
    }

    @Test
    public void pagesShowEachPackageAndItsChannels() {
        View page = firstPage(0);
        assertEquals("Basic", text(page, R.id.package_names));
        assertEquals("News and kids channels", text(page, R.id.package_description));
        assertEquals("150", text(page, R.id.pg_price_month));
        assertEquals(" / month", text(page, R.id.pg_text_month));
        assertEquals("Save Rs.150.0", text(page, R.id.pg_save_month));
        // Screens.idle runs the pending work of the page change before fragment 1's view is read.
        activity.view_pager_package.setCurrentItem(1);
        Screens.idle();
        assertEquals("Entertainment", text(activity.getSupportFragmentManager().getFragments().get(1).getView(), R.id.package_names));

        click(page, R.id.btn_view_channel);
        // The clock is advanced 100 ms so the channel dialog has its rows before its texts are
        // read.
        Screens.idleFor(100);
        assertTrue(dialogTexts().containsAll(java.util.Arrays.asList("News 24", "Valley News", "Kids World")));
    }

    @Test
    public void aListTheServerFailsToGiveEndsTheLoadingAndSaysNoPackage() {
        SignIn.stored("sita", "sita1234", "normal");
        // Maintenance makes the package list request fail, so the spinner must end hidden and the
        // empty message shown rather than loading forever.
        app.server().setMaintenance(true);
        activity = Screens.start(PackageNewDesignActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.package_progress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_package_available).getVisibility());
    }

    @Test
    public void creditBuysTheSlotAndTheStoredBalanceFollows() {
        View page = firstPage(200);
        // With 200 credit and a 150 month price the confirm goes through: 200 − 150 = 50.0 is the
        // balance SignIn.user() reports afterwards.
        payMonthWith(page, R.id.prabhu_credit);
        assertTrue(dialogTexts().contains("Expires in 1 Month"));
        click(dialog().findViewById(R.id.copun_confirm));

        assertEquals("You have bought Basic.", Ui.snackbar(Ui.root(activity)));
        assertEquals("Bought", text(page, R.id.txt_subscribe_month));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linear_expiry_date).getVisibility());
        // Once the month slot is bought, the day slot's button is hidden but keeps its space
        // (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, page.findViewById(R.id.subscribe_day_package).getVisibility());
        assertEquals("50.0", SignIn.user().getBalanceString());
    }

    @Test
    public void withoutEnoughCreditThePurchaseIsRefused() {
        // 100 credit is below the 150 month price, so the confirm shows the recharge message and
        // the slot still reads Buy.
        View page = firstPage(100);
        payMonthWith(page, R.id.prabhu_credit);
        click(dialog().findViewById(R.id.copun_confirm));

        assertTrue(dialogTexts().contains("You don't have enough balance. Please recharge your balance."));
        assertEquals("Buy", text(page, R.id.txt_subscribe_month));
    }

    @Test
    public void aCouponIsRefusedThenAcceptedAndLowersThePrice() {
        // The coupon is registered before sign-in and start so the redeem call can find it.
        app.server().addCoupon("TIHAR20", 20);
        View page = firstPage(120);
        payMonthWith(page, R.id.prabhu_credit);
        Dialog coupon = dialog();
        View form = Ui.root(coupon);

        // An unknown code is tried first on the same form, showing that a refusal leaves the form
        // usable for a second code.
        Ui.type(form, R.id.edit_redeem, "NOSUCHCODE");
        click(form, R.id.reedem_button);
        assertEquals("Invalid coupon code.", Ui.snackbar(form));

        Ui.type(form, R.id.edit_redeem, "TIHAR20");
        click(form, R.id.reedem_button);
        // The expected figures trace as the 150 month price minus a 30 saving, 120, which equals
        // the seeded credit, so the purchase leaves the balance at 0.0.
        assertEquals(" 120.0", text(form, R.id.price_modified));
        assertEquals("Save NRs 30.0", text(form, R.id.saved_packageg_amount));
        click(form, R.id.copun_confirm);

        assertEquals("Bought", text(page, R.id.txt_subscribe_month));
        assertEquals("0.0", SignIn.user().getBalanceString());
    }

    @Test
    public void prabhuPayBuysTheSlotOnceTheWalletPays() {
        View page = firstPage(0);
        payMonthWith(page, R.id.prabhu_pay);
        // The mobile number typed here is the one the server issues the code to and the one
        // credited later.
        Ui.type(Ui.root(dialog()), R.id.prabhu_mobile, "9812345678");
        click(dialog().findViewById(R.id.submit_button));
        Dialog otp = dialog();
        assertTrue(dialogTexts().contains("9812345678"));
        // The server exposes the code it sent, so the test can type it without reading any
        // message.
        String code = app.server().issuedCode("9812345678");

        Ui.typeCode(Ui.root(otp), code);
        click(otp.findViewById(R.id.submit_button));
        // The wallet holds nothing yet, so the correct code is still refused for balance, and the
        // same code dialog is reused for the retry.
        assertEquals("Insufficient balance in your wallet account.", Ui.snackbar(Ui.root(otp)));

        // Crediting exactly the 150 month price and resubmitting the same code completes the
        // purchase, reported as a toast instead of the credit path's snackbar.
        app.server().creditPhone("9812345678", 150);
        click(otp.findViewById(R.id.submit_button));
        assertEquals("You have bought Basic.", Ui.toast());
        assertEquals("Bought", text(page, R.id.txt_subscribe_month));
    }

    @Test
    public void ntcBuysTheSlotOnceTheNtcAccountPays() {
        // The user is stored with the "ntc" operator, and the payment dialog's ntc_pay row is the
        // one used for this account.
        View page = firstPage(0, "ntc");
        payMonthWith(page, R.id.ntc_pay);
        // A confirmation alert comes before the code dialog; Ui.ok accepts it, and only then does
        // dialog() return the code dialog.
        Ui.ok();
        Dialog otp = dialog();
        // The code dialog shows the account's number with the country prefix, while the server
        // issues the code to the bare number.
        assertTrue(dialogTexts().contains("+977 9841000001"));
        String code = app.server().issuedCode("9841000001");

        Ui.typeCode(Ui.root(otp), code);
        click(otp.findViewById(R.id.submit_code));
        // Unlike the wallet path, the balance refusal appears among the dialog's texts rather than
        // in a snackbar.
        assertTrue(dialogTexts().contains("Insufficient balance in your NTC account."));

        app.server().creditPhone("9841000001", 150);
        click(otp.findViewById(R.id.submit_code));
        assertEquals("You have bought Basic.", Ui.toast());
        assertEquals("Bought", text(page, R.id.txt_subscribe_month));
    }
}
