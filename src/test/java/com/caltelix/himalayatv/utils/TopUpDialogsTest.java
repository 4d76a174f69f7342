package com.caltelix.himalayatv.utils;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Low Balance → Topup Now → Prabhu Pay: number and amount (at least 50), a 4-digit code sent
 * to the wallet's phone, then the wallet pays and the stored balance is updated.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpDialogsTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Reused on the same code dialog across attempts. typeCode rewrites every box, so a shorter
     * code clears the digits of the previous try.
     */
    private void pay(Dialog otp, String code) {
        Ui.typeCode(Ui.root(otp), code);
        click(otp.findViewById(R.id.submit_button));
    }

    @Test
    public void walletTopUpNeedsFiftyAndTheCodeAndIsPaidOnceTheWalletHasMoney() {
        // Signs in a normal-type user with no credit and leaves the top-up chooser as the latest
        // dialog.
        SignIn.topUpChooser();
        click(Ui.dialog().findViewById(R.id.prabhu_pay));
        Dialog form = Ui.dialog();
        type(form.findViewById(R.id.prabhu_mobile), "9812345678");
        // 40 is below the minimum of 50, so the form stays open and shows the error in its own
        // window.
        type(form.findViewById(R.id.prabhu_amount), "40");
        click(form.findViewById(R.id.submit_button));
        assertTrue(Ui.dialogTexts().contains("Minimum TopUp Amount is NRs. 50!"));

        type(form.findViewById(R.id.prabhu_amount), "100");
        click(form.findViewById(R.id.submit_button));
        // Once the amount is valid the form closes and the code dialog becomes the latest dialog.
        assertFalse(form.isShowing());
        Dialog otp = Ui.dialog();
        assertEquals("9812345678", ((TextView) otp.findViewById(R.id.phone_no)).getText().toString());
        String code = app.server().issuedCode("9812345678");
        assertEquals(4, code.length());

        // Three of the four digits leave the last box empty, which brings up the prompt for the
        // code.
        pay(otp, code.substring(0, 3));
        assertTrue(Ui.texts(otp.getWindow().getDecorView()).contains("Please Enter your OTP!"));
        pay(otp, code);
        // The right code with an empty wallet only gives a toast. The code dialog stays open and
        // the same code is accepted again later.
        assertEquals("Insufficient balance in your wallet account.", Ui.toast());

        app.server().creditPhone("9812345678", 100);
        pay(otp, code);
        assertFalse(otp.isShowing());
        assertEquals("Rs. 100.0 has been added to your balance.", Ui.toast());
        // The balance is read from the stored user, which shows the app saved the new balance and
        // did not only show it.
        assertEquals("100.0", SignIn.user().getBalanceString());
    }
}
