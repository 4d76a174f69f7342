/*
 * Shows the operator's package store as two tabs, Channels and Movies, in a pager, titled
 * SmartCell or Ncell from the stored user's extra info. ButterKnife binds the views in onCreate
 * before they are used. The Realm opened there stays open for the activity's life and is closed in
 * onDestroy. Back, from the system or the back button, returns to MainActivity at position 0, and
 * onPause records the time in the application object.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage.NcellChannelPackageFragment;
import com.caltelix.himalayatv.modules.payment.packagepayment.list.MoviePackageFragment;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.CachedFragmentPagerAdapter;
import com.caltelix.himalayatv.utils.CustomViewPager;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

import java.util.ArrayList;

import timber.log.Timber;

public class NcellPackageActivity extends AppCompatActivity {
    ImageView backBtn;
    CustomViewPager viewPager;
    TabLayout tabLayout;
    TextView packageName;

    UserProfile session;

    ArrayList<String> tabTitles = new ArrayList<>();
    PackagePagerAdapter pagerAdapter;
    Realm realm;
    /**
     * Set by getItem to the position of the fragment it last created, which need not be the tab on
     * screen, since the pager builds pages ahead.
     */
    int selectedTab;
    private MainApplication app;

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing MainActivity, and finish
        // removes this screen, so back never returns here.
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("position", 0);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        // Must run before packageName, viewPager, tabLayout and backBtn are touched; it fills them
        // through NcellPackageActivity_ViewBinding.
        ButterKnife.bind(this);
        app = (MainApplication) getApplicationContext();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        realm = Realm.getDefaultInstance();
        // The user read here is dereferenced without a null check, so a stored user with extra
        // info must exist before this screen opens.
        session = RealmUserStore.UserRepository.getUser(realm);

        // Any extra info other than the Smartcell constant, compared ignoring case, gets the Ncell
        // title.
        if (session.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator))
            packageName.setText("SmartCell Packages");
        else
            packageName.setText("Ncell Packages");
        tabTitles.add("Channels");
        tabTitles.add("Movies");

        pagerAdapter = new PackagePagerAdapter(getSupportFragmentManager(), tabTitles);

        viewPager.setAdapter(pagerAdapter);
        // With only two tabs, a limit of 2 keeps both fragments attached, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPagingEnabled(false);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);

        NetworkChecker nc = new NetworkChecker(this);
        // When offline, an indefinite Snackbar offers Retry, which restarts from the splash screen
        // and finishes this activity.
        if (nc.isOnline()) {
            pagerAdapter = new PackagePagerAdapter(getSupportFragmentManager(), tabTitles);

            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPagingEnabled(false);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setupWithViewPager(viewPager);
        } else {
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "No Internet Connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(NcellPackageActivity.this, SplashScreenActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    });
            snackbar.show();
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Activity.releaseInstance exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            releaseInstance();
        }
        // Closes the Realm that session was read from, so session must not be read after this.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    /**
     * Builds a new fragment per position: 0 gives the channel packages and any other position the
     * movie packages, each with its position as the "tabPos" argument; the titles list sets the
     * tab count.
     */
    private class PackagePagerAdapter extends CachedFragmentPagerAdapter {

        final String tag = PackagePagerAdapter.class.getSimpleName();
        ArrayList<String> titles;

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Log.d(tag, "getItem: ");
            if (position == 0) {
                fragment = new NcellChannelPackageFragment();
            } else {
                fragment = new MoviePackageFragment();
            }
            selectedTab = position;
            Bundle bundle = new Bundle();
            bundle.putInt("tabPos", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public PackagePagerAdapter(FragmentManager fm, ArrayList<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the moment the user left this screen as the application-wide start time.
        app.setStartTime(System.currentTimeMillis());
        Timber.d("onPause: " + app.getStartTime(), new Object[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
