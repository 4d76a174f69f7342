/*
 * Starts the web top-up directly with a paymentmethod extra and checks what its WebView was asked
 * to load. The expected load is the form address carrying that method as payment_method, with an
 * Authorization header built from the stored user's token.
 */
package com.caltelix.himalayatv.modules.payment.topup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The host starts the web top-up with a payment method; the form of that method loads with the user's token. */
@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void loadsThePaymentFormOfTheChosenMethodWithTheUsersToken() {
        // The token comes from the stored user, so the expected header is exactly Bearer plus that
        // value.
        String token = SignIn.stored("sita", "sita1234", "normal").getToken();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class).putExtra("paymentmethod", "esewa");
        // setup() runs the activity through create, start and resume, so the load has already been
        // requested when the shadow is read.
        TopUpActivity activity = Robolectric.buildActivity(TopUpActivity.class, intent).setup().get();

        // ShadowWebView records the last URL and extra headers passed to the WebView, which the
        // assertions compare.
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        assertEquals("https://payments.example/api/v3/paymentForm/?payment_method=esewa", web.getLastLoadedUrl());
        assertEquals("Bearer " + token, web.getLastAdditionalHttpHeaders().get("Authorization"));
    }
}
