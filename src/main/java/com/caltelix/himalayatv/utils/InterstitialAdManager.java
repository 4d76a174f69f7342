package com.caltelix.himalayatv.utils;

import android.content.Context;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h_2;

public class InterstitialAdManager {

    private h_2 interstitialAd;

    /**
     * One h_2 is created per manager; every loadInterstitial call reuses and returns that same
     * instance.
     */
    public InterstitialAdManager(Context context) {
        interstitialAd = new h_2(context);

    }

    public h_2 loadInterstitial(String adPlacementId) {

        interstitialAd.a(adPlacementId);
        c_2 adRequest = new c_2.a_2().a();

        // Any exception from these calls is ignored, so the listener below is still attached and
        // the instance still returned.
        try {
            interstitialAd.a(adRequest);
            interstitialAd.a();
        } catch (Exception ex) {

        }

        interstitialAd.a(new a_2() {
            @Override
            public void a(int i) {
                k.a.a_2.b("Interstitial adError " + i);
                super.a(i);
            }

            @Override
            public void a() {
                super.a();
            }

            @Override
            public void c() {
                super.c();
            }

            // After d(), a() is called again on the same instance while the field is non-null.
            @Override
            public void d() {
                super.d();
                if (interstitialAd != null) {
                    interstitialAd.a();
                }
            }

            @Override
            public void e() {
                super.e();
            }
        });

        return interstitialAd;
    }

}
