/*
 * Shows the user's notifications from the local Realm store and refreshes them from the server
 * when online. On create it binds the adapter to a live query of stored NotificationItem rows, so
 * saved items show even offline. It then asks NotificationViewModel for page 1 and observes the
 * result. Each successful page is saved to Realm and the list redrawn; failures show the empty
 * text and a snackbar. Scrolling loads further pages when stored rows existed at start.
 * NotificationItem posts on EventBus also trigger a redraw. The Realm instance and EventBus
 * registration live from onCreate to onDestroy.
 */
package com.caltelix.himalayatv.modules.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.adapter.notification.NotificationAdapter;
import com.caltelix.himalayatv.notification.NotificationItem;
import com.caltelix.himalayatv.notification.NotificationList;
import com.caltelix.himalayatv.utils.EndlessScrollListener;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppCompatActivity {
    private MainApplication app;
    RecyclerView recyclerNotification;
    ImageView backBtn;
    ProgressBar notificationProgress;
    TextView no_notification;
    /**
     * Opened in onCreate and closed in onDestroy; the adapter's RealmResults and the saves in
     * onChanged need it open in between.
     */
    Realm realm;
    NotificationViewModel viewModel;
    NotificationList notificationResponse;
    List<NotificationItem> notificationList;
    NotificationAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Last page number requested. It starts at stored rows / 10 and grows by one per scroll load.
     */
    int pageCount;
    /**
     * Nothing in this class changes it, so the onLoadMore check passes for any page above 0.
     */
    int currentPage = 0;
    FrameLayout adFrame;

    /**
     * Holds the banner ad, loaded only for logged-in users.
     */
    LinearLayout adLinlay;

    /**
     * Observes notification data in the context of this LifecycleOwner.
     */
    private void observeNotifications(NotificationViewModel viewModel) {
        // Update the list when the data changes
        viewModel.getNotifications().observe(this, new Observer<NotificationList>() {
            @Override
            public void onChanged(final NotificationList response) {
                // Both views are hidden first on every change. A null response, which the
                // repository sends for a 200 with no body, leaves them hidden and changes nothing
                // else.
                no_notification.setVisibility(View.GONE);
                notificationProgress.setVisibility(View.GONE);

                if (response != null) {
                    // The repository puts the HTTP status into the next cursor, and only a 200
                    // sets it to "200"; for other codes and for failures the prev cursor carries
                    // the text shown below.
                    if (response.readNextCursor().equalsIgnoreCase("200")) {

                        if (response.readItems().size() > 0) {
                            notificationList = new ArrayList<>();
                            notificationResponse = response;

                            // store notifications into realm
                            RealmUserStore.saveNotifications(response.readItems(), realm);

                            // query the stored notifications again
                            RealmResults<NotificationItem> services = realm.where(NotificationItem.class).findAll();

                            // The adapter holds the live RealmResults from onCreate, so after the
                            // save the redraw picks up the stored rows.
                            adapter.notifyDataSetChanged();
                        } else {
                            // The server answered 200 but this page had no items.
                            no_notification.setVisibility(View.VISIBLE);
                        }
                    } else {
                        no_notification.setVisibility(View.VISIBLE);
                        // Shows the error text the repository put in the prev cursor, for example
                        // "[404]Error: Not Found".
                        Snackbar.make(findViewById(android.R.id.content), response.readPrevCursor(), Snackbar.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * The load must come before the observe, because getNotifications returns null until
     * loadNotifications has run. Each load creates a new LiveData, so the observer is attached to
     * the new one; observers on earlier ones stay registered with this activity.
     */
    private void showNotificationsLoading() {
        notificationProgress.setVisibility(View.VISIBLE);
        viewModel.loadNotifications("", 1);
        observeNotifications(viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        realm = Realm.getDefaultInstance();
        app = (MainApplication) getApplicationContext();
        // The banner ad is loaded only for logged-in users, into adLinlay.
        if (app.isLoggedIn()) {
            app.loadBannerAd(this, adLinlay, MainApplication.appToken);
        }
        // Subscribes onNotificationReceived to NotificationItem posts; onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        Boolean online = new NetworkChecker(this).isOnline();

        // get notifications from realm and pass to adapter
        final RealmResults<NotificationItem> services = realm.where(NotificationItem.class).findAll();


        final NetworkChecker networkChecker = new NetworkChecker(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerNotification.setLayoutManager(layoutManager);
        viewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);
        // Example: 25 stored rows give 25 / 10 = 2, so the first scroll load asks for page 3.
        // Fewer than 10 rows give 0, and onLoadMore then never loads.
        pageCount = services.size() / 10;
        // The adapter gets the live results directly, so stored rows show before any network
        // reply.
        adapter = new NotificationAdapter(NotificationActivity.this, services);
        recyclerNotification.setAdapter(adapter);


        // Scroll paging is set up only when rows were already stored and the device was online at
        // creation.
        if (services != null && !services.isEmpty()) {

            no_notification.setVisibility(View.GONE);
            notificationProgress.setVisibility(View.GONE);
            recyclerNotification.setAdapter(adapter);
            if (networkChecker.isOnline())
                recyclerNotification.addOnScrollListener(new EndlessScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page) {

                        // currentPage is 0, so any page from 1 up passes; pageCount must be at
                        // least 1 (10 or more stored rows at start).
                        if ((currentPage < page) && (pageCount >= 1)) {
                            pageCount = pageCount + 1;

                            notificationProgress.setVisibility(View.VISIBLE);
                            viewModel.loadNotifications("", pageCount);
                            observeNotifications(viewModel);

                        }
                    }
                });

        }


        // When online, page 1 is fetched every time, even if stored rows are already shown.
        if (networkChecker.isOnline()) {
            showNotificationsLoading();
        }


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Unregistering comes before the close so no event redraws the adapter after its Realm is
        // gone.
        realm.close();
    }

    /**
     * A pushed notification, already stored by the push service, joins the shown list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationReceived(NotificationItem item) {
        // The item argument isn't read; the redraw takes the new row from the live results.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
