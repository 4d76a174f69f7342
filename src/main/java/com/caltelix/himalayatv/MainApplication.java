/*
 * Holds process-wide app state: session fields (token, user name, email, user id, logged-in and
 * premium flags) read through getters, plus static slots for ads and the app's Resources.
 * attachBaseContext installs MultiDex before anything else runs. onCreate then applies Audience
 * Network debug settings, registers a shared Picasso instance backed by an OkHttp3 disk cache,
 * stores the Resources in a static field and sets the default Realm configuration that activities
 * later open. Helper methods attach an AdMob banner to a layout, start an interstitial with a
 * message, and return the native ad placement id.
 */
package com.caltelix.himalayatv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.multidex.MultiDex;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.caltelix.himalayatv.utils.InterstitialAdManager;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import timber.log.Timber;

public class MainApplication extends Application {
    public int launchCount = 0;
    public static Ad interstitialAd;
    public static Ad nativeAd;
    public String token;
    public String userName;
    public String email;
    public static String appToken;
    public int userId = 0;
    /**
     * Set when the Application object is constructed, so it marks process start until setStartTime
     * overwrites it.
     */
    protected long startTime = System.currentTimeMillis();

    boolean loggedIn;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    boolean premium;
    public int tabCount;

    public String getToken() {
        return token;
    }

    /**
     * The field is filled in onCreate, so this returns null if called before the Application has
     * been created.
     */
    public static Resources getAppResources() {
        return appResources;
    }

    /**
     * A new InterstitialAdManager is built for each call and bound to the given activity, so
     * nothing is reused between messages.
     */
    public void showMessage(Activity activity, String message) {
        InterstitialAdManager interstitialAdManager = new InterstitialAdManager(activity);
        interstitialAdManager.loadInterstitial(message);

    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isPremium() {
        return premium;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load
        // before any other app code needs them.
        MultiDex.install(this);
    }

    public static Resources appResources;

    @Override
    public void onCreate() {
        super.onCreate();
        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        // This error mode makes Audience Network integration errors crash debug builds rather than
        // only being logged.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

        Picasso.Builder builder = new Picasso.Builder(this);

        // Integer.MAX_VALUE is the disk cache size in bytes, so the image cache is effectively
        // unbounded.
        builder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));

        Picasso built = builder.build();

        built.setIndicatorsEnabled(false);
        built.setLoggingEnabled(false);

        // Picasso accepts a singleton only once and throws if one already exists, so this must run
        // before any code fetches the default instance.
        Picasso.setSingletonInstance(built);
        appResources = getResources();
        // Realm.init must come before building a RealmConfiguration and before any
        // Realm.getDefaultInstance call, such as the one in MultiLoginActivity.
        Realm.init(getApplicationContext());
        RealmConfiguration.Builder config = new RealmConfiguration.Builder();
        // On a schema change the local database file is deleted instead of migrated, so stored
        // user records are lost.
        config.deleteRealmIfMigrationNeeded();
        config.compactOnLaunch();
        Realm.setDefaultConfiguration(config.build());
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only logs the level; no caches are released here.
        Timber.d("onTrimMemory:level: " + level);

    }

    /**
     * Creates the AdView on the calling thread but posts attaching and loading to the UI thread,
     * so the returned view may not be attached yet. The layout's visibility is left unchanged
     * until an ad loads; a failed load is only logged, so the container keeps whatever visibility
     * the caller gave it.
     */
    public AdView loadBannerAd(Activity activity, final LinearLayout layout, String id) {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(id);
        adView.setAdSize(AdSize.SMART_BANNER);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layout.addView(adView);
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            Timber.e("ad failed" + i);
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            Timber.e("ad load vayo ");


                            layout.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    Timber.e("Add error");
                    e.printStackTrace();
                }

            }
        });
        return adView;
    }

    /**
     * Facebook native ad placement id, the same one HomeAdapter uses (AppConstants.adPlacementId).
     */
    public String getAdPlacementId() {
        return com.caltelix.himalayatv.utils.AppConstants.adPlacementId;
    }

    /**
     * Returns the same constant as getAdPlacementId.
     */
    public String getNativeAdPlacementId() {
        return com.caltelix.himalayatv.utils.AppConstants.adPlacementId;
    }

    /**
     * Starts the Audience Network SDK before a list asks for native ads.
     */
    public void initNativeAds() {
        com.facebook.ads.AudienceNetworkAds.initialize(this);
    }
}
