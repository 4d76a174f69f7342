/*
 * Registers one campaign code with the server, then walks codes in order: blank, unknown, valid,
 * then the valid code again. redeem types and clicks, then collects every text under the content
 * view so a message is found wherever it appears. The repeat only means something after the first
 * redemption has succeeded.
 */
package com.caltelix.himalayatv.modules.coupon;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The host starts the coupon screen; a campaign code credits the account once. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    private List<String> redeem(Activity activity, String code) {
        type(activity.findViewById(R.id.coupon_edittext), code);
        click(activity.findViewById(R.id.btn_redeem_offer));
        // The texts are gathered after the click, so any message that the click put on screen is
        // included.
        return Ui.texts(activity.findViewById(android.R.id.content));
    }

    @Test
    public void campaignCodeIsRedeemedOnceAndOtherCodesAreRefused() {
        // The amount 100 comes back as "Rs. 100.0" in the dialog and as "100.0" in the balance
        // string.
        app.server().addCampaign("DASHAIN100", 100);
        SignIn.mainAs("sita", "sita1234"); // the screen under the coupon screen keeps the stored balance
        Activity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();

        // A blank code is refused on the field itself as an input error, not through a server
        // message.
        redeem(activity, "");
        assertEquals("Coupon can't be blank", ((EditText) activity.findViewById(R.id.coupon_edittext)).getError().toString());
        assertTrue(redeem(activity, "NOSUCHCODE").contains("Invalid coupon code."));

        redeem(activity, "DASHAIN100");
        assertTrue(Ui.dialogTexts().contains("Rs. 100.0 has been added to your balance."));
        assertEquals("100.0", SignIn.user().getBalanceString());
        // Closing the success dialog returns to the coupon screen for the next redeem.
        click(Ui.dialog().findViewById(R.id.btn_go_home_back));
        // The server remembers the first redemption and refuses the same code a second time.
        assertTrue(redeem(activity, "DASHAIN100").contains("You have used this coupon already."));
    }
}
