/*
 * Lists channel packages as swipeable pages and shows a notification badge. onCreate makes the
 * window untouchable and asks PackagePresenter for packages. The presenter answers through
 * onPackagesLoaded, onPackageError or onMessage, and each of these clears the flag again. Back
 * goes to a fresh SplashScreenActivity once setSplashOnBack has been called. The badge shows
 * app.userId and is updated by MainApplication posts on EventBus; tapping the bell zeroes it,
 * posts it and opens NotificationActivity.
 */
package com.caltelix.himalayatv.modules.package_new_design;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription2.PackageList;
import com.caltelix.himalayatv.subscription2.PlanList;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.modules.payment.packagepayment.list.PackagePresenter;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

import me.relex.circleindicator.CircleIndicator;

public class PackageNewDesignActivity extends AppCompatActivity implements
        MoviePackageApi.ChannelPackageView, PackageBackListener {

    MainApplication app;
    ProgressBar progressBar;
    TextView no_package_available;
    ViewPager view_pager_package;
    CircleIndicator packgeIndicator;
    ImageView backBtn;
    TextView notificationNumber;
    FrameLayout frameNotification;
    PackagePresenter packageListPresenter;
    PackagePagerAdapter pagerAdapter;
    Realm realm;
    /**
     * "Bearer " plus the stored profile token, passed to every package load. Example: token abc
     * gives "Bearer abc".
     */
    String bearerToken;

    /**
     * Once true, both the system back and backBtn start SplashScreenActivity instead of only
     * leaving this screen.
     */
    boolean splashOnBack = false;


    @Override
    public void onPackagesLoaded(final PackageList packageList) {

        // onCreate set FLAG_NOT_TOUCHABLE before loading; without this clear the screen would stay
        // unresponsive to touch.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A null or empty package list shows the empty text. The adapter's getCount relies on this
        // check, because it reads getChannelPackages without a null check.
        if (packageList.getChannelPackages() != null && packageList.getChannelPackages().size() != 0) {
            pagerAdapter = new PackagePagerAdapter(getSupportFragmentManager(), packageList);
            view_pager_package.setAdapter(pagerAdapter);
            // Pages may draw into the pager's padding instead of being clipped at it.
            view_pager_package.setClipToPadding(false);
            // Set after the adapter so the indicator can read the page count.
            packgeIndicator.setViewPager(view_pager_package);
            view_pager_package.setVisibility(View.VISIBLE);
        } else {
            no_package_available.setVisibility(View.VISIBLE);

        }

        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onPackageError(PlanList packageList) {
        // The PlanList argument isn't read; any error shows the same empty state.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        no_package_available.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setSplashOnBack(boolean permission) {
        // The argument isn't read; every call turns the flag on.
        splashOnBack = true;

    }

    @Override
    public void onMessage(String message) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The message text isn't shown; the screen just falls back to the empty state.
        no_package_available.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {

        if (splashOnBack) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK together with NEW_TASK empties the current task, so the splash screen
            // becomes its only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_new_design);
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();

        UserProfile userProfile = RealmUserStore.getUserProfile(realm);
        String userId = "" + userProfile.getUserId();
        // RealmUserStore.getUserProfile must return a profile here; its token and extra info are
        // read with no null check.
        String token = userProfile.getToken();

        bearerToken = "Bearer " + token;
        app = (MainApplication) getApplicationContext();
        packageListPresenter = new PackagePresenter(this);
        NetworkChecker networkChecker = new NetworkChecker(this);

        // getExtras returns null when no extras were passed; the resulting exception is caught and
        // printed.
        try {
            getIntent().getExtras().getBoolean("showSnackbar", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (networkChecker.isOnline()) {
            // Touches stay blocked until a presenter callback clears the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Results come back through onPackagesLoaded, onPackageError or onMessage.
            packageListPresenter.loadPackages(bearerToken, "1", false, true, "channels");
        } else {
            // When offline no load starts; Retry restarts from SplashScreenActivity and finishes
            // this screen.
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(PackageNewDesignActivity.this, SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
            snackbar.show();
        }

        // Guest users get no notification bell.
        if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.guestUser)) {
            frameNotification.setVisibility(View.GONE);
        }

        // app.userId is the count shown on the badge; zero hides the badge.
        if (app.userId == 0) {
            notificationNumber.setVisibility(View.GONE);
        } else {

            notificationNumber.setText("" + app.userId);
            notificationNumber.setVisibility(View.VISIBLE);
        }
        // Registered so onNotificationCountChanged receives MainApplication posts; onDestroy
        // unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        //open notificationActivity
        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PackageNewDesignActivity.this, NotificationActivity.class);

                // The count is reset before the post, so every subscriber sees zero. This activity
                // is registered too, so its own onNotificationCountChanged also runs and keeps the
                // badge hidden.
                notificationNumber.setVisibility(View.GONE);
                app.userId = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(app);
                startActivity(intent);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the flag, onBackPressed takes its super path. With it, this handler
                // finishes first and then starts the splash screen with CLEAR_TOP and CLEAR_TASK.
                if (!splashOnBack) {
                    onBackPressed();

                } else {

                    Intent intent = new Intent(PackageNewDesignActivity.this, SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    finish();
                    startActivity(intent);
                }
            }
        });


    }

    /** The badge follows the notification count the app posts (the push service, the bell). */
    @org.greenrobot.eventbus.Subscribe
    public void onNotificationCountChanged(MainApplication app) {
        // With no thread mode given, EventBus calls this on the posting thread, so these view
        // updates need posts made from the main thread, as the bell's click is.
        notificationNumber.setText("" + app.userId);
        notificationNumber.setVisibility(app.userId == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no post touches views during teardown; the Realm is closed only if
        // it is still open.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();

    }

    /**
     * Builds one ChannelPackageNewSubFragment per channel package. FragmentStatePagerAdapter
     * removes off-screen fragments and keeps their saved state, so getItem may be called again for
     * a position.
     */
    private class PackagePagerAdapter extends FragmentStatePagerAdapter {
        PackageList packageData;
        final String tag = PackagePagerAdapter.class.getSimpleName();

        public PackagePagerAdapter(FragmentManager fm, PackageList data) {
            super(fm);
            packageData = data;
        }

        @Override
        public int getCount() {
            // Only built after onPackagesLoaded has checked that this list is non-null and
            // non-empty.
            return packageData.getChannelPackages().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return packageData.getChannelPackages().get(position).getPackageName();
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(tag, "getItem: ");
            // Each page fragment gets its position and the whole PackageList under the keys tabPos
            // and channelpackagedata, so these keys must match what the fragment reads.
            Fragment fragment = new ChannelPackageNewSubFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("tabPos", position);
            bundle.putParcelable("channelpackagedata", packageData);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
