/*
 * Activity form of the settings screen. It inflates the same layout as SettingFragment, but shows
 * only the About tab and hides the notification frame. The badge still tracks the app object's
 * userId: it is set once in onCreate and then updated through the EventBus subscriber, which stays
 * registered from onCreate to onDestroy. The menu icon acts as back navigation, and pausing stamps
 * the current time on the application object.
 */
package com.caltelix.himalayatv.modules.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.modules.settings.about.AboutFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;


public class SettingsActivity extends AppCompatActivity {



    ImageView ham_menu;
    CircleImageView profileImage;
    TextView currentBalance;
    Toolbar settingsToolbaar;
    ViewPager settingsViewPager;
    TabLayout tabsSettings;
    private MainApplication app;
    FrameLayout frameNotification;
    TextView notificationNumber;

    public SettingsActivity() {
        new DecimalFormat("#0.00");
        String[] pageTitles = {"Account", "About"};
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_main);

        // bind(this) binds against the window's decor view, so setContentView must come first or
        // the required lookups throw.
        ButterKnife.bind(this);
        app = (MainApplication) getApplicationContext();
        Realm.getDefaultInstance();
        // The frame is hidden for every user here, whereas the fragment hides it only for guests.
        FrameLayout   frameNotification =this.frameNotification;
        frameNotification.setVisibility(View.GONE);


        // Zero hides the badge; any other count is shown as its decimal text.
        if (this.app.userId == 0) {
            notificationNumber.setVisibility(View.GONE);
        } else {
            notificationNumber.setText("" + this.app.userId);
            notificationNumber.setVisibility(View.VISIBLE);
        }
        // Registration lasts until onDestroy, so the badge keeps updating while the activity is
        // stopped.
        EventBus.getDefault().register(this);


        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent notification = new Intent(SettingsActivity.this, NotificationActivity.class);
                notificationNumber.setVisibility(View.GONE);
                app.userId = 0;
                // Posting the app after zeroing its count reaches onNotificationCountChanged here
                // and in any other registered subscriber.
                EventBus.getDefault().post(app);
                startActivity(notification);
            }
        });
        ham_menu.setClickable(true);
        ham_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon behaves like the system back key, which by default finishes this
                // activity.
                onBackPressed();
            }
        });


        // Only the About page is added, so the pager has a single tab at position 0.
        SettingsActivity.TabAdapter settingsTabAdapter = new SettingsActivity.TabAdapter(getSupportFragmentManager());
        settingsTabAdapter.addFragment(new AboutFragment(), "ABOUT");
        settingsViewPager.setAdapter(settingsTabAdapter);
        tabsSettings.setupWithViewPager(settingsViewPager);


    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * The app is posted after its notification count (userId) changed, as the click above does;
     * the badge follows the count.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onNotificationCountChanged(MainApplication app) {
        notificationNumber.setText("" + app.userId);
        notificationNumber.setVisibility(app.userId == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stamps the pause time on the shared application object; here the value is only logged.
        app.setStartTime(System.currentTimeMillis());
        timber.log.Timber.d("onPause: " + app.getStartTime(), new Object[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Pages come from two parallel lists filled by addFragment. getItem and getPageTitle index
     * them directly, so a position at or past getCount throws.
     */
    class TabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
