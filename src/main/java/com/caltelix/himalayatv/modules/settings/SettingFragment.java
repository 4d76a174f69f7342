/*
 * Shows the signed-in user's balance, avatar and a notification badge above a two-tab pager
 * (account and about), reading the user from the default Realm when the view is created. The badge
 * number is the app object's userId. Clicking the notification frame zeroes it, posts the app on
 * the default EventBus and opens NotificationActivity, and every registered subscriber, this
 * fragment included, then redraws its badge from that post. Registration starts in onCreateView,
 * ends in onStop and is restored in onStart, so the badge only follows posts while the fragment is
 * registered.
 */
package com.caltelix.himalayatv.modules.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.modules.settings.about.AboutFragment;
import com.caltelix.himalayatv.modules.settings.account.AccountFragment;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends Fragment {

    ImageView ham_menu;
    CircleImageView profileImage;
    TextView currentBalance;


    Realm realm;
    UserProfile user;
    /**
     * The pattern keeps at least one integer digit and exactly two decimals: 1234.5 becomes
     * "1234.50" and 0.456 becomes "0.46".
     */
    private DecimalFormat balanceFormat = new DecimalFormat("#0.00");

    Toolbar settingsToolbaar;
    ViewPager settingsViewPager;
    TabLayout tabsSettings;
    private static final String[] PAGE_TITLES = {
            "Account",
            "About",
    };
    private MainApplication app;


    FrameLayout frameNotification;
    TextView notificationNumber;

    public SettingFragment() {


    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setting_main, container, false);
        ButterKnife.bind(this, view);
        // The cast holds only if the manifest's application class is MainApplication; otherwise it
        // throws ClassCastException.
        app = (MainApplication) getActivity().getApplicationContext();
        realm = Realm.getDefaultInstance();
        user = UserRepository.getUser(realm);
        // The stored balance is a string, so parseDouble throws NumberFormatException unless it is
        // numeric; "250" is shown as "NRs 250.00".
        currentBalance.setText("NRs " + balanceFormat.format(Double.parseDouble(user.getBalanceString())));

        // An empty avatar URL skips Picasso entirely, leaving profileImage as the layout defines
        // it.
        if (!user.getAvatar().equalsIgnoreCase("")) {
            RequestCreator load = Picasso.get().load(user.getAvatar())
                    .placeholder(R.drawable.placeholder_profile);
            // The first pass reads only Picasso's caches (OFFLINE). A miss lands in onError, which
            // repeats the request with the default policy and may reach the network.
            load.networkPolicy(NetworkPolicy.OFFLINE).into(profileImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    // No offline copy, so load the avatar without the offline policy
                    RequestCreator load1 = Picasso.get().load(user.getAvatar())
                            .placeholder(R.drawable.placeholder_profile);
                    load1.into(profileImage);
                }
            });
        }


        // Guests get no notification entry point on this screen; other users keep the frame.
        if (user.getExtraInfo().equalsIgnoreCase(AppConstants.guestUser))
            frameNotification.setVisibility(View.GONE);


        // Zero means nothing pending, so the badge is hidden rather than showing "0".
        if (this.app.userId == 0) {
            notificationNumber.setVisibility(View.GONE);
        } else {
            notificationNumber.setText("" + this.app.userId);
            notificationNumber.setVisibility(View.VISIBLE);
        }
        // EventBus rejects registering the same subscriber twice, which is why onStart checks
        // isRegistered before registering again.
        EventBus.getDefault().register(this);


        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent notification = new Intent(getActivity(), NotificationActivity.class);
                notificationNumber.setVisibility(View.GONE);
                // Clearing the count before posting lets every registered subscriber, including
                // this fragment via onNotificationCountChanged, hide its badge. Under EventBus's
                // default thread mode the subscribers run on this click's main thread.
                app.userId = 0;
                EventBus.getDefault().post(app);
                startActivity(notification);
            }
        });
        ham_menu.setClickable(true);
        ham_menu.setOnClickListener(v -> {
        });


        // The child fragment manager scopes the tab fragments to this fragment. Tab order follows
        // the addFragment calls, so ACCOUNT is position 0 and ABOUT is position 1.
        SettingsTabAdapter settingsTabAdapter = new SettingsTabAdapter(getChildFragmentManager());
        settingsTabAdapter.addFragment(new AccountFragment(), "ACCOUNT");
        settingsTabAdapter.addFragment(new AboutFragment(), "ABOUT");
        settingsViewPager.setAdapter(settingsTabAdapter);
        // setupWithViewPager builds one tab per adapter page and takes each label from
        // getPageTitle.
        tabsSettings.setupWithViewPager(settingsViewPager);


        return view;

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
    public void onStop() {
        super.onStop();
        // After this, posts no longer reach the badge until onStart registers the fragment again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard covers the first start, when onCreateView has already registered the fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stamps the pause moment on the shared application object; here the value is only logged.
        app.setStartTime(System.currentTimeMillis());
        timber.log.Timber.d("onPause: " + app.getStartTime(), new Object[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
