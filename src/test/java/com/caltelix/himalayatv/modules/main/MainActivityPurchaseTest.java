package com.caltelix.himalayatv.modules.main;

import static com.caltelix.himalayatv.testing.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.lifecycle.ViewModelProviders;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.payment.PaymentRequest;
import com.caltelix.himalayatv.purchase.PurchaseViewModel;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.testing.Ui;
import com.caltelix.himalayatv.utils.PurchaseDialogs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MainActivity's own NTC and Prabhu Pay handlers, to which no screen routes a purchase (the channel
 * package screen's routes go to its own, see PackageNewDesignActivityTest), so the tests start a
 * purchase as a package screen does and MainActivity's handlers take it from there: NTC through
 * its onResend (send the code, as the OTP dialog's "Resend code" does) and the six-box dialog;
 * Prabhu Pay through the wallet view model, the four-box dialog and MainActivity's submitOtp.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPurchaseTest {

    @Rule
    public final AppRule app = new AppRule();

    private void submit(Dialog otp, String code) {
        Ui.typeCode(Ui.root(otp), code);
        click(otp.findViewById(R.id.submit_code));
    }

    @Test
    public void ntcPurchaseIsRefusedUntilTheNtcAccountPays() {
        SignIn.stored("sita", "sita1234", "ntc");
        MainActivity main = Screens.start(MainActivity.class);
        main.onResend("9841000001", 1, "month", "1", "0");
        Screens.idle();
        assertTrue(Ui.dialogTexts().contains("+977 9841000001"));
        Dialog otp = Ui.dialog();
        String code = app.server().issuedCode("9841000001");

        submit(otp, code);
        assertTrue(Ui.dialogTexts().contains("Insufficient balance in your NTC account."));

        app.server().creditPhone("9841000001", 150);
        submit(otp, code);
        assertEquals("You have bought Basic.", Ui.toast());
        Screens.idleFor(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prabhuPayPurchaseIsRefusedUntilTheWalletPays() {
        String token = SignIn.stored("sita", "sita1234", "normal").getToken();
        MainActivity main = Screens.start(MainActivity.class);
        PurchaseViewModel wallet = ViewModelProviders.of(main).get(PurchaseViewModel.class);
        wallet.requestPurchase("Bearer " + token, "9812345678", 1, "month", 1);
        Screens.idle();
        PaymentRequest request = wallet.getPurchaseResult().getValue().getRequest();
        PurchaseDialogs dialogs = new PurchaseDialogs();
        dialogs.setOtpListener(main);
        dialogs.showOtpDialog(main, request.getCellPhone(), request.getTransactionId(), 1, "month", 1);
        Dialog otp = Ui.dialog();
        assertTrue(Ui.dialogTexts().contains("9812345678"));
        String code = app.server().issuedCode("9812345678");

        pay(otp, code);
        assertTrue(Ui.texts(main.findViewById(android.R.id.content)).contains("Insufficient balance in your wallet account."));

        app.server().creditPhone("9812345678", 150);
        pay(otp, code);
        assertFalse(otp.isShowing());
        assertEquals("You have bought Basic.", Ui.toast());
    }

    private void pay(Dialog otp, String code) {
        Ui.typeCode(Ui.root(otp), code);
        click(otp.findViewById(R.id.submit_button));
    }
}
