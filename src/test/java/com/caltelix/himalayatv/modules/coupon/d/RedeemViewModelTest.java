package com.caltelix.himalayatv.modules.coupon.d;

import static org.junit.Assert.assertEquals;

import com.caltelix.himalayatv.promo.PriceDetail;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J53: the coupon dialog of the package screens (out of the build) redeems a code against a
 * package's price through RedeemViewModel; the test calls it as that dialog does and reads what the
 * dialog shows: the outcome in getCurrency, the new price, or the refusal text.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemViewModelTest {

    @Rule
    public final AppRule app = new AppRule();

    private PriceDetail redeem(String code) {
        String auth = "Bearer " + SignIn.user().getToken();
        RedeemViewModel viewModel = new RedeemViewModel(RuntimeEnvironment.getApplication());
        viewModel.redeem(auth, code, 1, "month", "");
        viewModel.getResult().observeForever(result -> { });
        Screens.idle();
        return viewModel.getResult().getValue();
    }

    @Test
    public void couponTakesItsShareOffThePackagePriceAndUnknownCodesAreRefused() {
        SignIn.stored("sita", "sita1234", "normal");
        app.server().addCoupon("TIHAR20", 20);

        PriceDetail accepted = redeem("TIHAR20");
        assertEquals("200", accepted.getCurrency());
        assertEquals(120.0, accepted.getPriceAfterDiscount(), 0.001);
        assertEquals(30.0, accepted.getSavedAmount(), 0.001);

        PriceDetail refused = redeem("NOSUCHCODE");
        assertEquals("422", refused.getCurrency());
        assertEquals("Invalid coupon code.", refused.getCouponCode());
    }
}
