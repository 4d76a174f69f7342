/*
 * Shows the user's purchased packages in tabs. On create it reads the stored profile from Realm,
 * builds a bearer token and, when online, asks the presenter to load the catalog; offline, it
 * offers a Retry that restarts from the splash screen. The presenter calls back onSuccess, which
 * builds a pager of package fragments and reveals the tabs, or onError, which offers a Retry that
 * reloads with the same token. A notification badge is kept in step through EventBus, which is
 * registered in onCreate and unregistered in onDestroy, with the count held on the shared
 * MainApplication.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.purchase.PackageCatalog;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.CustomViewPager;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

import java.util.ArrayList;

public class PurchasedItemsActivity extends AppCompatActivity implements PurchasedApi.PurchasedView {

    private MainApplication app;

    @BindView(R.id.ham_menu)
    ImageView ham_menu;
    @BindView(R.id.purchasedTabs)
    TabLayout purchasedTabs;
    @BindView(R.id.purchasedViewpager)
    CustomViewPager purchasedViewpager;
    @BindView(R.id.purchasedProgress)
    ProgressBar purchasedProgress;

    @BindView(R.id.adFrame)
    FrameLayout adFrame;
    @BindView(R.id.gad_bottom)
    LinearLayout adLinlay;
    @BindView(R.id.nitvAdImageView)
    ImageView nitvAdImageView;

    @BindView(R.id.number_notification)
    TextView notificationNumber;

    @BindView(R.id.frame_notificaion)
    FrameLayout frameNotification;

    /**
     * Static, so the token built in onCreate is shared by every instance and reused by the error
     * Retry. Each new instance overwrites it.
     */
    static String bearerToken;

    UserProfile userSession;
    Realm realm;

    PurchasedPresenter presenter;

    PurchasedTabAdapter tabAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_items);

        ButterKnife.bind(this);

        // The application object holds state shared across screens: the badge count in userId, the
        // login state, the banner loader and the pause timestamp.
        app = (MainApplication) getApplicationContext();

        realm = Realm.getDefaultInstance();
        // A profile must already be stored in Realm; its token, login type and premium flag drive
        // the rest of onCreate.
        userSession = UserRepository.getUserProfile(realm);
        userSession.getUserName();
        // Example: a stored token "abc" becomes "Bearer abc", the form the Authorization header
        // expects.
        bearerToken = "Bearer " + userSession.getToken();

        // Guest logins get no notification bell at all.
        if(userSession.getLoginType().equalsIgnoreCase(AppConstants.guestUser)){
            frameNotification.setVisibility(View.GONE);
        }

        // A count of zero hides the badge; any other count is shown as text, so 3 shows "3".
        if (app.userId == 0) {
            notificationNumber.setVisibility(View.GONE);
        }
        else{
            notificationNumber.setText(app.userId + "");
            notificationNumber.setVisibility(View.VISIBLE);
        }

        // Registration comes before the click below posts the application, so this screen also
        // receives that post and onNotificationCountChanged hides its own badge.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PurchasedItemsActivity.this, NotificationActivity.class);
                notificationNumber.setVisibility(View.GONE);
                // Clearing the shared count and then posting it lets every registered screen hide
                // its badge before the notification list opens.
                app.userId = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(app);
                startActivity(intent);
            }
        });


        presenter = new PurchasedPresenter(PurchasedItemsActivity.this);
        NetworkChecker networkChecker = new NetworkChecker(PurchasedItemsActivity.this);
        // The progress bar stays visible until onSuccess or onError hides it.
        if (networkChecker.isOnline()) {

            presenter.load(bearerToken);
        } else {
            Snackbar.make(findViewById(android.R.id.content), "No Internet Connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This Retry does not reload in place; it restarts from the splash
                            // screen and closes this screen.
                            Intent intent = new Intent(PurchasedItemsActivity.this, SplashScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .show();

        }
        ham_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Non-premium users see the ad frame, but a banner is requested only when the app reports
        // a login, so otherwise the frame is shown with no banner request.
        if (!userSession.isPremium()) {
            adFrame.setVisibility(View.VISIBLE);
            if(app.isLoggedIn()){
                app.loadBannerAd(this,adLinlay,app.getToken());
            }

        } else {
            adFrame.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on the main thread with the fetched catalog. It builds a new adapter each time, so a
     * successful Retry rebuilds the tabs rather than adding to them.
     */
    @Override
    public void onSuccess(PackageCatalog result) {

        // One tab for each kind of package bought: channel packages (shown as the package cards
        // of the movie packages) and movie packages.
        String[] tabTitle = {"Channels Package", "Movies Package"};


        if (userSession.getLoginType().equalsIgnoreCase(AppConstants.facebookType) || userSession.getLoginType().equalsIgnoreCase(AppConstants.normalType)) {
            String[] tabTitleKoseli = {"Koseli", "Channels", "Movies", "Channels Package", "Movies Package"};
            // The Koseli tab has no page in the code, so these logins get the same tabs.
        }
        // Only the two-title array reaches the adapter, so getItem applies its shift of one for
        // every page.
        tabAdapter = new PurchasedTabAdapter(PurchasedItemsActivity.this, getSupportFragmentManager(), result, userSession, tabTitle);
        purchasedViewpager.setAdapter(tabAdapter);
        purchasedViewpager.setPagingEnabled(false);

        purchasedViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(purchasedTabs));

        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so the titles
        // array sets both how many tabs there are and their text.
        purchasedTabs.setupWithViewPager(purchasedViewpager);

        purchasedProgress.setVisibility(View.GONE);

        purchasedTabs.setVisibility(View.VISIBLE);
        purchasedViewpager.setVisibility(View.VISIBLE);

    }

    @Override
    public void onError(String errorMessage) {
        // The snackbar stays until it is dismissed or its action is tapped. Retry shows the
        // progress bar again and repeats the request with the static token.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchasedProgress.setVisibility(View.VISIBLE);
                presenter.load(bearerToken);
            }
        });
        snackbar.show();

        // The progress bar is hidden while the snackbar waits, and shown again only if Retry is
        // tapped.
        purchasedProgress.setVisibility(View.GONE);
    }

    /** The badge follows the notification count the app posts (the push service, the bell). */
    @org.greenrobot.eventbus.Subscribe
    public void onNotificationCountChanged(MainApplication app) {
        // The posted application object is itself the event, so the count is read from it; this
        // runs for any poster while the screen is registered.
        notificationNumber.setText(app.userId + "");
        notificationNumber.setVisibility(app.userId == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops EventBus from calling into this screen's views after it is
        // destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds each page on demand from the catalog it was given. The context and profile parameters
     * are accepted but not stored.
     */
    public class PurchasedTabAdapter extends FragmentStatePagerAdapter {

        PackageCatalog data;
        String[] titles;


        public PurchasedTabAdapter(Context context, FragmentManager fm, PackageCatalog data, UserProfile userSession, String[] tabTitle) {
            super(fm);
            this.data = data;
            titles = tabTitle;


        }

        @Override
        public int getCount() {
            // The title count sets the page count, and getItem shifts positions only when it is
            // exactly 2.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = titles[position];
            return title;
        }


        /**
         * Example: with two titles, page 0 maps to case 1 and page 1 to case 2. With five titles,
         * the page index is used as is.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Fragment fragment = null;

            // without the Koseli tab every position is shifted by one
            position = titles.length == 2 ? position + 1 : position;

            switch (position) {
                case 0:
                    fragment = null;
                    bundle.putParcelableArrayList("channelList", (ArrayList) data.getSingleChannels());

                    break;
                case 1:
                    // Channel packages use the movie package fragment and the same
                    // "moviePackageList" key as case 2, so that fragment reads either list the
                    // same way.
                    fragment = new MoviePackagePurchasedFragment();
                    bundle.putParcelableArrayList("moviePackageList", (ArrayList) data.getChannelPackages());

                    break;

                case 2:
                    fragment = new MoviePackagePurchasedFragment();
                    bundle.putParcelableArrayList("moviePackageList", (ArrayList) data.getMoviePackages());
                    break;


            }
            // Arguments are attached before the pager adds the fragment, so the list is there when
            // the fragment reads its arguments.
            fragment.setArguments(bundle);
            return fragment;
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause time is kept on the shared application object, replacing any earlier value,
        // and is logged.
        app.setStartTime(System.currentTimeMillis());
        timber.log.Timber.d("onPause: " + app.getStartTime(), new Object[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
