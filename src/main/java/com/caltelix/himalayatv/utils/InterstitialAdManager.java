/*
 * Loads a Google Mobile Ads interstitial for a given unit id and shows it. loadInterstitial sets
 * the id, starts the load and tries to show at once, then attaches a listener that shows the ad
 * when loading finishes and logs the error code when it fails. The same ad object is returned to
 * the caller.
 */
package com.caltelix.himalayatv.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

    private InterstitialAd interstitialAd;

    public InterstitialAdManager(Context context) {
        interstitialAd = new InterstitialAd(context);

    }

    public InterstitialAd loadInterstitial(String adPlacementId) {

        interstitialAd.setAdUnitId(adPlacementId);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Any exception from loading or the early show is caught and ignored, so the listener
        // below is still attached.
        try {
            interstitialAd.loadAd(adRequest);
            interstitialAd.show();
        } catch (Exception ex) {

        }

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                timber.log.Timber.e("Interstitial adError " + i);
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });

        return interstitialAd;
    }

}
