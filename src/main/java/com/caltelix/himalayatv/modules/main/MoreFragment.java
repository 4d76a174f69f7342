/*
 * Builds the "more" screen and keeps its notification badge in step with the unread count held in
 * MainApplication.userId. onCreateView inflates and binds the views, draws the badge, registers
 * with EventBus and wires the click handlers. The menu's image and title arrays feed MenuAdapter,
 * and a tapped row's position picks the action. Clearing notifications zeroes the count and posts
 * the application object on EventBus, which reaches onUnreadCountChanged. The fragment unregisters
 * from EventBus in onPause and onDestroy and registers again in onResume, so a paused screen
 * catches up from the stored count when it resumes.
 */
package com.caltelix.himalayatv.modules.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.modules.contactus.ContactUs;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.modules.settings.WebViewAcitivity;
import com.caltelix.himalayatv.slider.MenuAdapter;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RecyclerTouchListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.realm.Realm;

/**
 * The "more" screen: a fixed seven-entry menu plus a notification badge.
 */
public class MoreFragment extends Fragment {
    View rootView;

    RecyclerView recyclerMenuList;

    Button btnRecharge;

    CircleImageView circleImageView;

    TextView currentBalance;

    TextView userName;

    TextView userEmail;

    TextView notificationNumber;

    FrameLayout frameNotification;

    MainApplication application;

    ProgressBar progressBarMore;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.more_fragment, container, false);
        ButterKnife.bind(
                this, rootView);
        Realm.getDefaultInstance();
        application = (MainApplication) getActivity().getApplicationContext();

        // The recharge button is always hidden; nothing in this class makes it visible again.
        btnRecharge.setVisibility(View.GONE);
        // A count of 0 hides the badge; any other value is shown as text, so a count of 3 shows
        // "3".
        if (application.userId == 0) {
            notificationNumber.setVisibility(View.GONE);
        } else {
            notificationNumber.setText(application.userId + "");
            notificationNumber.setVisibility(View.VISIBLE);

        }

        // Registers before the first onResume, and the isRegistered check there keeps this same
        // subscriber from being registered a second time, which EventBus rejects.
        EventBus.getDefault().register(this);

        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is zeroed before the post, so every subscriber, including this
                // fragment's onUnreadCountChanged, reads 0 and hides its badge before the
                // notification list opens.
                Intent intent = new Intent(getActivity(), NotificationActivity.class);
                notificationNumber.setVisibility(View.GONE);

                application.userId = 0;

                EventBus.getDefault().post(application);
                startActivity(intent);
            }
        });

        // The user's picture and name open the settings (account and about).
        View.OnClickListener openSettings = v -> ((MainActivity) getActivity()).showSettings();
        circleImageView.setOnClickListener(openSettings);
        userName.setOnClickListener(openSettings);

        NetworkChecker networkChecker = new NetworkChecker(getActivity());
        application = (MainApplication) getActivity().getApplicationContext();

        // This array and title below are parallel: index i pairs image i with title i, and both
        // orders must match the positions in the click switch.
        int[] images = new int[]{
                R.drawable.rate_us,
                R.drawable.share,
                R.drawable.contact,
                R.drawable.privacy,
                R.drawable.term_services,
                R.drawable.about_us_settings,
                R.drawable.premium_package
        };
        int[] title = new int[]{
                R.string.rate_us,
                R.string.share,
                R.string.contact,
                R.string.privacy,
                R.string.term,
                R.string.about,
                R.string.premium_package
        };
        // MenuAdapter receives both arrays, so a row's position is also its index into them.
        MenuAdapter menuAdapter = new MenuAdapter(images, title, getActivity());
        recyclerMenuList.setHasFixedSize(true);
        recyclerMenuList.setNestedScrollingEnabled(true);
        recyclerMenuList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerMenuList.setAdapter(menuAdapter);

        recyclerMenuList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 to 6 map one-to-one onto the menu arrays. Any other position does
                // nothing.
                switch (position) {
                    case 0:
                        rateApp();
                        break;
                    case 1:
                        shareApp();
                        break;
                    case 2:
                        openContactUs();
                        break;
                    case 3:
                        openWebPage("privacy");
                        break;
                    case 4:
                        openWebPage("terms");
                        break;
                    case 5:
                        openWebPage("about");
                        break;
                    case 6:
                        ((MainActivity) getActivity()).showPremium();
                        break;

                }
            }
        }));

        return rootView;
    }

    /**
     * The unread count changed (a push arrived, or the list was opened): the badge follows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCountChanged(MainApplication app) {
        // The text is updated even while hidden, so the badge shows the right number as soon as it
        // becomes visible.
        notificationNumber.setText(app.userId + "");
        notificationNumber.setVisibility(app.userId == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // While the fragment is paused it receives no posts; onResume redraws from the stored
        // count, so no update is lost.
        EventBus.getDefault().unregister(this);
    }

    private void openContactUs() {
        Intent intent = new Intent(getActivity(), ContactUs.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getActivity().getPackageName()));
            startActivity(rateIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a text/plain message made of a line naming the app and a Play Store link ending in
     * the package name, through a chooser; any exception is dropped.
     */
    private void shareApp() {

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

            String share = "Watch your Favourite TV Shows & Live TV Channels on " + getString(R.string.app_name) + "\n";
            share = share + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + " \n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, share);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from another screen (onPause unregistered), the badge follows pushes again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Pushes counted while paused show now.
        onUnreadCountChanged(application);
        // Forces portrait each time the fragment resumes, whatever orientation the screen left
        // last used.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Maps the key, ignoring case, to one of three fixed pages for "privacy", "terms" and "about";
     * any other key keeps the base URL. The chosen URL travels to WebViewAcitivity as the "url"
     * extra.
     */
    private void openWebPage(String url) {
        MainNavigation mainNavigation = ApiServiceFactory.createV1().create(MainNavigation.class);
        String webUrl = "https://api.example/api/v1/";
        if (url.equalsIgnoreCase("privacy"))
            webUrl = "https://api.example/api/v1/privacy-policy?app=demo-app";
        if (url.equalsIgnoreCase("terms"))
            webUrl = "https://api.example/api/v1/terms-conditions?app=demo-app";
        if (url.equalsIgnoreCase("about"))
            webUrl = "https://api.example/api/v1/about-us?app=demo-app";

        Intent intent = new Intent(getContext(), WebViewAcitivity.class);
        intent.putExtra("url", webUrl);
        getActivity().startActivity(intent);

    }
}
