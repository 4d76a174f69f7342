/*
 * Shows a two-tab screen, Channels and Movies, built by PackagePagerAdapter inside a
 * CustomViewPager that is linked to the TabLayout both ways. onCreate binds the views and builds
 * the adapter from tabTitles. When NetworkChecker reports no connection, it also shows a lasting
 * Snackbar whose Retry restarts at SplashScreenActivity. Back, whether from the system or from
 * backBtn, returns to MainActivity at position 0 and finishes this screen. onPause records the
 * current time in the shared MainApplication.
 */
package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.package_new_design.PackageBackListener;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.CachedFragmentPagerAdapter;
import com.caltelix.himalayatv.utils.CustomViewPager;
import com.caltelix.himalayatv.utils.NetworkChecker;

import java.util.ArrayList;

public class PackageActivity extends AppCompatActivity implements PackageBackListener {

    /**
     * PackageActivity_ViewBinding assigns these three fields directly, so they must stay visible
     * within the package. They are null until ButterKnife.bind runs in onCreate.
     */
    ImageView backBtn;
    TabLayout tabLayout;
    CustomViewPager viewPager;

    /**
     * getItem overwrites this with the position of the page it built last, which need not be the
     * tab on screen.
     */
    int selectedTab;
    PackagePagerAdapter pagerAdapter;
    /**
     * Supplies both the tab count and the labels. The adapter keeps this same list, so the titles
     * must be added before it is built.
     */
    ArrayList<String> tabTitles = new ArrayList<>();

    private MainApplication app;

    @Override
    public void onBackPressed() {
        // Opens MainActivity at position 0 instead of popping the stack. FLAG_ACTIVITY_CLEAR_TOP
        // removes activities above an existing MainActivity, and finish removes this one.
        Intent intent = new Intent(PackageActivity.this, MainActivity.class);
        intent.putExtra("position", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        ButterKnife.bind(this);
        // Throws ClassCastException unless the application object is a MainApplication; onPause
        // depends on this reference.
        app = (MainApplication) getApplicationContext();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The insertion order fixes the tab order, 0 for Channels and 1 for Movies, and getItem
        // passes that same index as tabPos.
        tabTitles.add("Channels");
        tabTitles.add("Movies");
        pagerAdapter = new PackagePagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPagingEnabled(false);
        // The listener moves the tab indicator as the page changes. setupWithViewPager makes a tap
        // on a tab change the page and takes each label from getPageTitle.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
        NetworkChecker networkChecker = new NetworkChecker(PackageActivity.this);
        if (networkChecker.isOnline()) {
            pagerAdapter = new PackagePagerAdapter(getSupportFragmentManager(), tabTitles);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPagingEnabled(false);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setupWithViewPager(viewPager);

        } else {
            // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or Retry is tapped.
            Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "No Internet Connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PackageActivity.this, SplashScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });

            snackbar.show();
        }
        // Routes through onBackPressed, so both kinds of back lead to MainActivity.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Called by a channel package page of the Channels tab after a purchase. Back already leaves for
     * MainActivity, which loads afresh, so nothing changes here.
     */
    @Override
    public void setSplashOnBack(boolean permission) {
    }

    @Override
    protected void onDestroy() {
        // releaseInstance exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            releaseInstance();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.setStartTime(System.currentTimeMillis());
        timber.log.Timber.d("onPause: " + app.getStartTime(), new Object[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Gives one page per entry in titles: getCount and getPageTitle read the list, and getItem
     * builds each page.
     */
    private class PackagePagerAdapter extends CachedFragmentPagerAdapter {

        final String tag = PackagePagerAdapter.class.getSimpleName();
        ArrayList<String> titles;

        public PackagePagerAdapter(FragmentManager fragmentManager, ArrayList<String> titles) {
            super(fragmentManager);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int i) {
            Log.d(tag, "getItem: ");
            // Each position gets a new MoviePackageFragment. Only the tabPos argument, 0 or 1,
            // tells the two pages apart.
            Fragment fragment = new MoviePackageFragment();
            selectedTab = i;
            Bundle bundle = new Bundle();
            bundle.putInt("tabPos", i);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

}
