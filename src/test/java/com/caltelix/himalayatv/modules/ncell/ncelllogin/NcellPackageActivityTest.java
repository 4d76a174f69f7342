/*
 * Checks the carrier package purchase flow end to end. A user stored with a carrier tag in
 * extraInfo starts the package screen. Buy leads to a price dialog, a terms dialog confirmed with
 * OK, and then a code dialog whose code the server issued for the user's phone. The server refuses
 * the charge until the test credits that phone; after that the purchase makes the user premium,
 * updates the stored AppConfig and starts the package screen again.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.testing.Ui;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host starts the carrier package screen for an Ncell or SmartCell user; Buy asks for a
 * code sent to the user's phone and the carrier account pays (refused until a test funds it).
 */
@RunWith(RobolectricTestRunner.class)
public class NcellPackageActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Stores a signed-in user whose extraInfo ("ncell" or "smartcell") selects the carrier, then
     * starts the package screen. That value decides the title and the packages shown.
     */
    private Activity start(String extraInfo) {
        SignIn.stored("sita", "sita1234", extraInfo);
        return Screens.start(NcellPackageActivity.class);
    }

    /** Verify dialog: types the code the stand-in sent to the phone and presses Verify. */
    private Dialog verify(String code) {
        Dialog verify = dialog();
        Ui.typeCode(Ui.root(verify), code);
        click(verify.findViewById(R.id.login_dbtn_verify_code));
        return verify;
    }

    /**
     * Checks the result of a purchase: the success text is on the screen, the stored user is
     * premium, and after one second of idle the screen has started a new NcellPackageActivity.
     */
    private void assertBoughtAndRestarted(Activity activity) {
        assertTrue(Ui.texts(activity.findViewById(android.R.id.content)).contains("You have bought Basic."));
        assertTrue(SignIn.user().isPremium());
        Screens.idleFor(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NcellPackageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void ncellUserBuysWithTheCodeSentToTheirPhoneOnceTheNcellAccountPays() {
        Activity activity = start("ncell");
        assertEquals("Ncell Packages", ((TextView) activity.findViewById(R.id.package_name)).getText().toString());
        assertEquals("Basic", ((TextView) activity.findViewById(R.id.package_name_tv)).getText().toString());

        click(activity.findViewById(R.id.buy));
        assertTrue(dialogTexts().contains("NRs 150.0"));
        click(dialog().findViewById(R.id.okPurchaseButton));
        // The second dialog text holds the renewal terms. The check uses endsWith, so only the
        // closing words are fixed.
        assertTrue(dialogTexts().get(1).endsWith("charged from your Ncell balance every 30 days."));
        Ui.ok();
        assertTrue(dialogTexts().contains("+977 9841000001"));

        // A code the server never issued is refused, with an error on the sixth code field.
        Dialog verify = verify("12345");
        assertEquals("Please enter your OTP", ((TextView) verify.findViewById(R.id.edit_text_sixth)).getError().toString());
        // The issued code is read back from the server for the user's phone. Verifying it before
        // the account has funds gives the insufficient-balance message.
        String code = app.server().issuedCode("9841000001");
        verify(code);
        assertTrue(dialogTexts().contains("Insufficient balance in your Ncell account."));

        // Crediting 200, enough for the NRs 150 price, lets the same code go through. This
        // carrier's purchase leaves the stored AppConfig marked cached.
        app.server().creditPhone("9841000001", 200);
        verify(code);
        assertTrue(Realm.getDefaultInstance().where(AppConfig.class).findFirst().isCached());
        assertBoughtAndRestarted(activity);
    }

    @Test
    public void smartcellUserBuysTheMonthlyRenewalWithTheCodeSentToTheirPhone() {
        Activity activity = start("smartcell");
        assertEquals("SmartCell Packages", ((TextView) activity.findViewById(R.id.package_name)).getText().toString());
        assertEquals("2 Weeks Pack", ((TextView) activity.findViewById(R.id.type2)).getText().toString());

        click(activity.findViewById(R.id.buy));
        click(dialog().findViewById(R.id.okPurchaseButton));
        // This carrier's terms end with a trailing space, which the check includes.
        assertTrue(dialogTexts().get(1).endsWith("charged from your Smartcell balance every 30 days. "));
        Ui.ok();
        String code = app.server().issuedCode("9841000001");
        verify(code);
        assertTrue(dialogTexts().contains("Insufficient balance in your SmartCell account."));

        // Crediting 150 is enough here. This carrier's purchase leaves AppConfig marked as trial.
        app.server().creditPhone("9841000001", 150);
        verify(code);
        assertTrue(Realm.getDefaultInstance().where(AppConfig.class).findFirst().isTrial());
        assertBoughtAndRestarted(activity);
    }

    @Test
    public void codeRequestForAnAccountWithoutAPhoneIsRefused() {
        Activity activity = start("ncell");
        // Clears the stored user's phone in a Realm transaction after the screen is up, so the
        // code request goes out with no phone and the server's validation message is shown.
        Realm.getDefaultInstance().executeTransaction(r -> SignIn.user().setTelephone(null));
        click(activity.findViewById(R.id.buy));
        click(dialog().findViewById(R.id.okPurchaseButton));
        Ui.ok();
        assertTrue(Ui.texts(activity.findViewById(android.R.id.content)).contains("The phone field is required."));
    }
}
