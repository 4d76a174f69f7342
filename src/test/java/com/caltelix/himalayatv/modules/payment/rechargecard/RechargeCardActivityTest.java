/*
 * Reaches the recharge card screen through the low-balance top-up chooser and submits PINs,
 * checking every text in the activity's content view after each tap. open() is the path in for
 * both tests. submit() returns all the screen's texts, so a message is found wherever it is shown.
 */
package com.caltelix.himalayatv.modules.payment.rechargecard;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.type;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Low Balance → Topup Now → Recharge Card: the card PIN is redeemed for app credit. */
@RunWith(RobolectricTestRunner.class)
public class RechargeCardActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    private Activity open() {
        Activity packages = SignIn.topUpChooser();
        click(Ui.dialog().findViewById(R.id.prabhu_card));
        // Screens.next takes the activity that the chooser's card row started from the packages
        // screen.
        return Screens.next(packages, RechargeCardActivity.class);
    }

    private List<String> submit(Activity card, String pin) {
        type(card.findViewById(R.id.pin_number_et), pin);
        click(card.findViewById(R.id.submit_button));
        return Ui.texts(card.findViewById(android.R.id.content));
    }

    @Test
    public void unknownAndShortPinsAreRefused() {
        Activity card = open();
        // A 4-digit PIN gets the card-number message; a 14-digit one that the server does not know
        // gets the recharge-card message.
        assertTrue(submit(card, "1234").contains("Invalid Card Number."));
        assertTrue(submit(card, "12345678901234").contains("Invalid recharge card."));
        // After the refusal the screen closes itself, and 2000 ms of idle time is enough for it to
        // be finishing.
        Screens.idleFor(2000);
        assertTrue(card.isFinishing());
    }

    @Test
    public void registeredCardCreditsTheBalanceOnceThenIsRefusedAsUsed() {
        // The card is registered with a value of 100 before the screen opens, so the first submit
        // credits that amount.
        app.server().addRechargeCard("98765432109876", 100);
        Activity card = open();
        assertTrue(submit(card, "98765432109876").contains("Rs. 100.0 has been added to your balance."));
        // The submit button is enabled again after a success, which lets the same PIN be sent a
        // second time and refused as used.
        assertTrue(card.findViewById(R.id.submit_button).isEnabled());
        assertTrue(submit(card, "98765432109876").contains("This recharge card has been used already."));
    }
}
