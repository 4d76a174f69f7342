/*
 * Shows the home screen of channels: a banner slider that auto-scrolls, a list of channel
 * sections, a search box with an overlay of results, a notification badge and a native ad.
 * onCreateView first shows any channel groups cached in Realm, then, when online, asks
 * ChannelController for fresh data, which comes back through the ChannelsApi.ChannelsDetailView
 * callbacks showHomeData and showError2 and is drawn by displayChannels. The slider timer is
 * created in onStart and cancelled in onStop, and SliderScrollTask runs on that timer's thread and
 * posts each scroll to the UI thread. The Realm instance opened in onCreateView is shared by
 * displayChannels and onStop and closed in onDestroyView. Search input is debounced through
 * searchHandler before HomeSearchViewModel is queried, and a MainApplication object posted on
 * EventBus updates the badge.
 */
package com.caltelix.himalayatv.modules.main.channels.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.slider.SearchResultAdapter;
import com.caltelix.himalayatv.adapters.HomeCardAdapter;
import com.caltelix.himalayatv.adapters.HomeSectionAdapter;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.model.content.ContentResponse;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;
import com.caltelix.himalayatv.modules.main.search.HomeSearchViewModel;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.Marker;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.PurchaseDialogs;
import com.caltelix.himalayatv.utils.UiHelper;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the channel view for ChannelController, as the app bar offset listener that gates
 * pull-to-refresh, and as the query listener of searchViewTour.
 */
public class ChannelFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, ChannelsApi.ChannelsDetailView, PurchaseDialogs.ErrorObserver, Marker, SearchView.OnQueryTextListener {


    /**
     * Set to true on the first onResume so later resumes can be told apart from the first one.
     */
    boolean firstResumeDone;
    public boolean wasPaused;
    /**
     * Static, so its value is shared by every instance of this fragment; it is passed as the
     * source argument of each saveChannels request.
     */
    static String channelSource;

    MainApplication app;

    RecyclerView channelRecyclerView;

    ChannelController channelPresenter;

    HomeSectionAdapter channelAdapter;

    /**
     * Static, so the progress bar of the most recently created view can be reached through the
     * class; it is shown only when online with no cached channels and hidden once channels are
     * displayed or an error arrives.
     */
    public static ProgressBar channelProgress;

    TextView mUpdatingTextView;

    SwipeRefreshLayout pullToRefresh;

    RecyclerView recyclerViewSlider;

    ImageView imgNotification;

    TextView notificationNumber;

    FrameLayout frameNotification;

    HomeCardAdapter bannerAdapter;

    LinearLayoutManager sliderLayoutManager;
    /**
     * Passed unchanged to HomeCardAdapter together with the shuffled banner items.
     */
    List<ChannelGroupList> bannerList;
    /**
     * Index the slider last scrolled to; only SliderScrollTask reads and writes it, on the timer
     * thread.
     */
    int sliderPosition;
    /**
     * Recreated in onStart and in the slider touch listener, because a cancelled Timer cannot
     * schedule again.
     */
    Timer sliderTimer;
    SliderScrollTask sliderTask;
    /**
     * Set when the slider reaches its last item, which makes the next tick jump back to index 0.
     */
    boolean sliderReverse;

    View rootView;

    NetworkChecker networkChecker;

    Realm realm;

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; its queue holds
     * the delayed search runnables that onQueryTextChange cancels and re-posts.
     */
    private Handler searchHandler = new Handler();

    RelativeLayout searchOverlayRelative;

    SearchView searchViewTour;

    ProgressBar searchProgress;

    RecyclerView searchListView;

    /**
     * Cleared whenever the search UI is reset in onPause.
     */
    List<ChannelGroup> searchItems = new ArrayList<>();
    /**
     * Cleared on each query change and by the search overlay tap.
     */
    ArrayList<String> searchStrings = new ArrayList<>();
    ArrayAdapter<String> searchArrayAdapter;
    SearchResultAdapter searchResultAdapter;

    /**
     * Requests up to five native ads and, once they load, hands one to
     * MainApplication.interstitialAd and binds another into the ad layout. app must already be
     * assigned, which is why onCreateView calls this only after setting app; any exception while
     * building the request is printed instead of being thrown.
     */
    private void loadNativeAds() {
        try {
            String fb_email = app.getEmail();

            // The string from app.getEmail() is passed as the manager's second constructor
            // argument.
            final NativeAdsManager adsManager = new NativeAdsManager(getActivity(), fb_email, 5);
            adsManager.loadAds();
            adsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {

                    // Each nextNativeAd call takes another ad from the manager, so the ad stored
                    // here and the ad shown below come from two separate calls.
                    MainApplication.interstitialAd = adsManager.nextNativeAd();

                    bindNativeAd(getActivity(), adsManager.nextNativeAd());

                }

                @Override
                public void onAdError(AdError adError) {
                    // A failed load is only logged, so the ad layout keeps whatever visibility it
                    // had before.
                    timber.log.Timber.e("fb adError " + adError.getErrorMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Static and given an Activity, so it finds the ad views through the activity's whole window
     * rather than this fragment's root view. A null ad leaves the layout untouched, and any
     * failure, such as a view id that is missing from the current layout, is printed rather than
     * thrown.
     */
    public static void bindNativeAd(Activity activity, NativeAd nativeAd) {
        try {

            if (nativeAd != null) {

                LinearLayout layoutAds = (LinearLayout) activity.findViewById(R.id.adsMainLayout);
                // The ad container is revealed only once a non-null ad is in hand.
                layoutAds.setVisibility(View.VISIBLE);

                // Create native UI using the ad metadata.
                MediaView nativeAdIcon = (MediaView) activity.findViewById(R.id.adIconView);
                TextView nativeAdTitle = (TextView) activity.findViewById(R.id.adTitleView);
                TextView nativeAdBody = (TextView) activity.findViewById(R.id.adBodyView);
                LinearLayout adChoicesView = (LinearLayout) activity.findViewById(R.id.adChoicesView);
                MediaView nativeAdMedia = (MediaView) activity.findViewById(R.id.adMediaView);
                TextView adSocialContext = (TextView) activity.findViewById(R.id.adSocialContextView);
                TextView adSponserLabel = (TextView) activity.findViewById(R.id.adSponsoredView);
                Button nativeAdCallToAction = (Button) activity.findViewById(R.id.adCallToAction);
                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                adSocialContext.setText(nativeAd.getAdSocialContext());
                adSponserLabel.setText(nativeAd.getSponsoredTranslation());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the call-to-action button and the media view are registered as clickable;
                // the title and body text are not.
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdMedia);
                nativeAd.registerViewForInteraction(
                        nativeAdIcon, nativeAdMedia, nativeAdIcon, clickableViews);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Subscribes to the view model's search LiveData with this fragment as lifecycle owner, so
     * onChanged runs on the main thread only while the fragment is at least started. Each result
     * hides the spinner and then either builds a new SearchResultAdapter from the whole response
     * or shows the response's error in a Snackbar.
     */
    private void observeSearchResults(HomeSearchViewModel viewModel) {
        viewModel.getSearchResult().observe(this, new Observer<ContentResponse>() {
            @Override
            public void onChanged(ContentResponse result) {

                searchProgress.setVisibility(View.GONE);

                // The response code is compared as a string without regard to case, so only the
                // exact value "200" counts as success.
                if (result.getResponseCode().equalsIgnoreCase("200")) {

                    ArrayList<String> searchItems = new ArrayList<>();
                    // Walks indices 0 through size minus one, e.g. 3 results give i = 0, 1, 2, and
                    // collects only each item's title.
                    for (int i = 0; i <= result.getData().size() - 1; i++) {
                        searchItems.add(result.getData().get(i).getTitle());
                    }

                    searchListView.setHasFixedSize(true);
                    searchListView.setNestedScrollingEnabled(false);
                    searchListView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    // A new adapter is created for every result rather than the old one being
                    // refilled, so the list always reflects the latest response.
                    searchResultAdapter = new SearchResultAdapter(getActivity(), result);


                    // On API 21 and later this overrides the false set a few lines above, so
                    // nested scrolling stays on for the result list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        searchListView.setNestedScrollingEnabled(true);
                    }

                    searchListView.setAdapter(searchResultAdapter);

                    searchResultAdapter.notifyDataSetChanged();

                } else {
                    // The Snackbar is attached to the activity's content view, so it shows even
                    // while the search overlay covers the fragment.
                    Snackbar.make(getActivity().findViewById(android.R.id.content), result.getError(), Snackbar.LENGTH_LONG).show();
                }

            }
        });
    }


    /**
     * Inflates the layout, registers for EventBus, opens the Realm instance, shows cached
     * channels, starts a network refresh and wires the slider, search, notification and
     * pull-to-refresh listeners. The Realm opened here is closed in onDestroyView, and the
     * EventBus registration is removed in onDestroyView or onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_channel, container, false);
        ButterKnife.bind(this, rootView);

        // Registration happens before any badge change can be posted, so onEvent can update the
        // badge from this point on.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) rootView.findViewById(R.id.toolbar));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);


        // init the progress bar
        channelProgress = (ProgressBar) rootView.findViewById(R.id.channel_progress);


        // One Realm instance is opened per created view and kept in realm for displayChannels and
        // onStop until onDestroyView closes it.
        realm = Realm.getDefaultInstance();
        networkChecker = new NetworkChecker(getActivity());
        networkChecker.isOnline();

        app = (MainApplication) getActivity().getApplicationContext();

        loadNativeAds();

        channelPresenter = new ChannelController(this);

        // A userId of 0 hides the badge; any other value is written into it as text.
        if (app.userId == 0) {

            notificationNumber.setVisibility(View.GONE);

        } else {
            notificationNumber.setText(app.userId + "");
            notificationNumber.setVisibility(View.VISIBLE);
        }


        // display database results
        ChannelGroupList channels = realm.where(ChannelGroupList.class).findFirst();

        // Stays null when Realm holds no ChannelGroupList row.
        ChannelGroupList channels2 = null;

        if (channels != null) {
            // copyFromRealm returns a detached copy, so displayChannels can remove the banner
            // group from it without changing the stored row.
            channels2 = realm.copyFromRealm(channels);
        }

        // An empty cache leaves the screen blank until the network result arrives; only a
        // non-empty cache is drawn at once.
        if (channels2 == null || channels2.getGroups().size() == 0) {

        } else {
            displayChannels(channels2);
        }

        // Offline, only the snackbar is shown and the cached channels, if any, stay on screen with
        // no request made.
        if (!networkChecker.isOnline()) {

            UiHelper.createCustomSnackbar(getActivity(), getActivity().findViewById(android.R.id.content),
                    ChannelFragment.this.getString(R.string.no_internet_message)).show();

        } else {

            // With a cache already drawn the spinner stays hidden, so the refresh runs quietly
            // behind the existing list.
            if (channels2 == null || channels2.getGroups().size() == 0) {
                // make the progress bar visible when no channels are cached
                channelProgress.setVisibility(View.VISIBLE);
            }

            // call channels api
           channelPresenter.saveChannels(channelSource, "channels");
        }

        // Setup Channels RecyclerView
        channelRecyclerView.setHasFixedSize(true);
        channelRecyclerView.setNestedScrollingEnabled(false);

        // Setup Slider Recycler View
        recyclerViewSlider.setHasFixedSize(true);
        recyclerViewSlider.setNestedScrollingEnabled(false);

        // Horizontal layout, so the slider pages sideways and SliderScrollTask can ask it for the
        // item count.
        sliderLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerViewSlider.setLayoutManager(sliderLayoutManager);


        // Snap slider items on swipe
        LinearSnapHelper sliderSnapHelper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

                // LinearLayoutManager implements ScrollVectorProvider, so this early exit applies
                // only to other layout managers.
                if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
                    return RecyclerView.NO_POSITION;
                }
                View centerView = findSnapView(layoutManager);
                if (centerView == null)
                    return RecyclerView.NO_POSITION;

                int position = layoutManager.getPosition(centerView);
                if (position == RecyclerView.NO_POSITION) {
                    return RecyclerView.NO_POSITION;
                }

                return position;
            }
        };
        sliderSnapHelper.attachToRecyclerView(recyclerViewSlider);

        // Every touch event on the slider, whether down, move or up, restarts the 3000 ms delay,
        // so auto-scrolling pauses while the user swipes and resumes 3 s after the last touch.
        // Returning false leaves the event to the RecyclerView so it still scrolls.
        recyclerViewSlider.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The old task and timer are cancelled first; otherwise two timers would both
                // advance sliderPosition.
                sliderTask.cancel();
                sliderTimer.cancel();

                // A new Timer is needed because a cancelled Timer rejects further schedules.
                sliderTimer = new Timer();
                sliderTask = new SliderScrollTask();
                sliderTimer.scheduleAtFixedRate(sliderTask, 3000, 3000);

                return false;
            }
        });

        // remember the visible frame bottom while the keyboard changes the layout
        final int[] previousBottom = {0};

        // The listener is attached to the activity's content view, so it fires on any layout
        // change in the window, including the keyboard opening and closing.
        final View contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = contentView.getRootView().getHeight();
                int bottom = r.bottom;
                int difference;
                // When the visible frame's bottom differs from the root view height, for example
                // 1200 against 1920 with the keyboard up, that bottom is stored; when they match
                // again the last stored value is used instead.
                if (bottom != height) {
                    difference = bottom;
                    previousBottom[0] = difference;
                } else {
                    difference = previousBottom[0];
                }
                int contentHeight = r.top + difference;
            }


        });

        // Both lifecycle flags start over for each newly created view.
        wasPaused = false;

        firstResumeDone = false;

        // search overlay
        searchOverlayRelative.setOnClickListener(view -> {

            // Resetting the query to "" without submitting clears the text without firing a
            // search.
            searchViewTour.clearFocus();
            searchViewTour.setQuery("", false);
            searchListView.setVisibility(View.GONE);
            searchOverlayRelative.setVisibility(View.GONE);
            searchItems.clear();

            if (searchArrayAdapter != null) {
                searchArrayAdapter.notifyDataSetChanged();
            }

        });


        // onQueryTextChange and onQueryTextSubmit below receive the typed text.
        searchViewTour.setOnQueryTextListener(this);

        // Returning false lets SearchView carry out its normal close after the keyboard has been
        // hidden.
        searchViewTour.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.e("onClose: ", "sd");

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchViewTour.getWindowToken(), 0);
                searchViewTour.clearFocus();


                return false;
            }
        });

        // Whenever the search view is attached to or detached from a window, the result list and
        // overlay are hidden so they never outlive the search box.
        searchViewTour.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                searchListView.setVisibility(View.GONE);
                searchOverlayRelative.setVisibility(View.GONE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                searchViewTour.clearFocus();
                searchListView.setVisibility(View.GONE);
                searchOverlayRelative.setVisibility(View.GONE);

                if (searchArrayAdapter != null) {
                    searchArrayAdapter.notifyDataSetChanged();
                }


                //Hide Keyboard
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchViewTour.getWindowToken(), 0);
            }
        });


        // setOnClickListener keeps a single listener, so this one replaces the overlay listener
        // set above; a tap therefore also collapses the search view and clears searchStrings.
        searchOverlayRelative.setOnClickListener(view -> {
            Log.d("ChannelFragment", "onClick: searchOverlayRelative");
            searchViewTour.clearFocus();
            searchViewTour.setQuery("", false);
            searchViewTour.onActionViewCollapsed();
            searchListView.setVisibility(View.GONE);
            searchOverlayRelative.setVisibility(View.GONE);
            searchStrings.clear();
            if (searchArrayAdapter != null) {
                searchArrayAdapter.notifyDataSetChanged();
            }

        });

        // Opening notifications zeroes app.userId and posts app on EventBus before starting
        // NotificationActivity, so every registered subscriber, this fragment included, hides its
        // badge.
        frameNotification.setOnClickListener(view -> {

            Intent intent = new Intent(getActivity(), NotificationActivity.class);

            notificationNumber.setVisibility(View.GONE);

            app.userId = 0;

            org.greenrobot.eventbus.EventBus.getDefault().post(app);

            startActivity(intent);


        });

        pullToRefresh.setEnabled(true);

        // A refresh needs a connection; offline, the spinner is stopped at once because no
        // callback will arrive to stop it.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (networkChecker.isOnline()) {

                    channelPresenter.saveChannels(channelSource, "channels");

                } else {

                    pullToRefresh.setRefreshing(false);

                    UiHelper.createCustomSnackbar(getActivity(), getActivity().findViewById(android.R.id.content),
                            ChannelFragment.this.getString(R.string.no_internet_message)).show();

                }


            }
        });


        return rootView;
    }

    /**
     * Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0); at any other
     * offset, such as -120, a downward drag is left to the collapsing bar instead.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        pullToRefresh.setEnabled(verticalOffset == 0);
    }

    @Override
    public void showChannelList(ChannelGroup channelsList) {

    }

    /**
     * The try block keeps a malformed result, such as one with no groups, from throwing out of the
     * callback.
     */
    @Override
    public void showHomeData(ChannelGroupList channelGroupList) {
        try {

            // Display all Channels Returned
            displayChannels(channelGroupList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops every loading indicator before showing the message, so the screen never stays in a
     * loading state after an error.
     */
    @Override
    public void showError2(String error) {

        pullToRefresh.setRefreshing(false);

        mUpdatingTextView.setVisibility(View.GONE); // hide the updating text view

        channelProgress.setVisibility(View.GONE);

        try {

            // The snackbar call is guarded because getActivity() can be null once the fragment is
            // detached.
            UiHelper.createCustomSnackbar(getActivity(), getActivity().findViewById(android.R.id.content), error).show();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }


    /**
     * Draws a channel result: the items of group 0 are shuffled inside a Realm transaction, and if
     * group 0 has the slug "banner" it feeds the slider and is removed so the section list starts
     * with the next group. It then builds the section adapter, hides the spinners and clears the
     * trial, loaded, maintenance and cached flags on the stored AppConfig. result must hold at
     * least one group, since group 0 is read before the try block.
     */
    public void displayChannels(ChannelGroupList result) {

        // Set updating text as gone
        mUpdatingTextView.setVisibility(View.GONE);

        // hide refreshing icon
        pullToRefresh.setRefreshing(false);

        // Get Slider Data
        final RealmList items = result.getGroups().get(0).getItems();

        // Shuffle Slider Items
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The shuffle runs inside executeTransaction because a RealmList belonging to a
                // managed object may only be changed during a write transaction.
                Collections.shuffle(items);
            }
        });


        // Prepare Recycler View for Cards
        try {

            // Check and Display Card Slider
            if (result.getGroups().get(0).getSlug().equalsIgnoreCase("banner")) {

                // The banner adapter gets the full result and the shuffled items before group 0 is
                // removed from result.
                bannerAdapter = new HomeCardAdapter(getActivity(), result, items, bannerList);
                recyclerViewSlider.setAdapter(bannerAdapter);
                // Removing the banner group here keeps HomeSectionAdapter, built next, from
                // showing it as an ordinary section.
                result.getGroups().remove(0);

            }

            // Display Sections and Items
            channelAdapter = new HomeSectionAdapter(getActivity(), result, this);
            channelRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            channelRecyclerView.setAdapter(channelAdapter);

            // channels are shown
            channelProgress.setVisibility(View.GONE);

            // executeTransaction runs synchronously on the calling thread, which is why the view
            // calls inside it are allowed to touch the UI.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm transactionRealm) {

                    // With no AppConfig row present, findFirst yields null; the exception that
                    // follows is caught by the outer handler, after the adapters are already in
                    // place.
                    AppConfig appConfig = transactionRealm.where(AppConfig.class).findFirst();

                    // reset the flags
                    if (appConfig.isTrial() || appConfig.isLoaded() || appConfig.isMaintenance() || appConfig.isCached()) {
                        // All four flags are cleared together as soon as any one of them is set,
                        // e.g. trial=true and cached=false both end up false.
                        appConfig.setTrial(false);
                        appConfig.setLoaded(false);
                        appConfig.setMaintenance(false);
                        appConfig.setCached(false);
                    }

                    // store new config
                    transactionRealm.copyToRealm(appConfig);

                    channelProgress.setVisibility(View.GONE);
                    mUpdatingTextView.setVisibility(View.GONE);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unregistering here as well as in onDestroyView covers the fragment being destroyed after its
     * view has already gone.
     */
    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
        timber.log.Timber.d("onDestroy");
    }

    /**
     * The application object is posted when the notification count in userId changes.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(MainApplication app) {
        notificationNumber.setText(app.userId + "");
        // A userId of 0 hides the badge, as in onCreateView; any other value shows it, e.g. 3
        // shows "3".
        notificationNumber.setVisibility(app.userId == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // Closes the instance opened in onCreateView; realm must not be used again until the next
        // onCreateView opens a new one.
        realm.close();
        timber.log.Timber.d("onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        timber.log.Timber.d("onDetach");
    }

    /**
     * Leaving the screen resets the search box and hides its overlay, and records the time of the
     * pause in app's start time.
     */
    @Override
    public void onPause() {

        super.onPause();

        Log.d("ChannelFragment", "onPause: ");

        searchViewTour.clearFocus();
        searchViewTour.setQuery("", false);
        searchListView.setVisibility(View.GONE);
        searchOverlayRelative.setVisibility(View.GONE);
        searchItems.clear();

        if (searchArrayAdapter != null) {
            searchArrayAdapter.notifyDataSetChanged();
        }


        // The timestamp is stored on the application object, so it outlives this fragment.
        app.setStartTime(System.currentTimeMillis());

        timber.log.Timber.d("onPause: " + app.getStartTime());

    }


    /**
     * Each keystroke cancels the pending search and schedules a new one 1000 ms later, so typing
     * "abc" quickly triggers a single search for "abc". An empty query only hides the list and
     * clears the suggestion strings.
     */
    @Override
    public boolean onQueryTextChange(final String query) {

        timber.log.Timber.d("onQueryTextChange: ");

        searchStrings.clear();
        searchListView.setVisibility(View.GONE);

        if (query.length() >= 1) {

            searchProgress.setVisibility(View.VISIBLE);
            searchOverlayRelative.setVisibility(View.VISIBLE);
            // Passing null removes every pending callback and message, cancelling the search
            // scheduled by the previous keystroke.
            this.searchHandler.removeCallbacksAndMessages(null);

            searchListView.setVisibility(View.VISIBLE);

            // ViewModelProviders.of(this) returns the same HomeSearchViewModel for this fragment
            // on every call, so each search reuses one view model.
            final HomeSearchViewModel viewModel = ViewModelProviders.of(ChannelFragment.this).get(HomeSearchViewModel.class);

            if (searchHandler != null) {
                searchHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.search(query);
                        observeSearchResults(viewModel);
                    }
                }, 1000);
            }


        } else {

            // search query is cleared so remove suggestion list
            searchListView.setVisibility(View.GONE);
            searchStrings.clear();
            if (searchArrayAdapter != null) {
                searchArrayAdapter.notifyDataSetChanged();
            }

        }

        // Returning false leaves SearchView to apply its default handling of the change.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Portrait orientation is requested on every resume, including a return from another
        // activity.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (firstResumeDone) {
            if (wasPaused) {

            }
        } else {
            firstResumeDone = true;
        }


        try {

            Log.d("ChannelFragment", "onResume: ");

            NetworkChecker networkChecker = new NetworkChecker(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Submitting only shows the result list; the search itself is started by onQueryTextChange.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        timber.log.Timber.d("onQueryTextSubmit: ");

        searchListView.setVisibility(View.VISIBLE);

        if (searchArrayAdapter != null) {
            searchArrayAdapter.notifyDataSetChanged();
        }

        return false;
    }

    /**
     * Slider timing begins with the fragment being visible: first tick 3000 ms after start, then
     * every 3000 ms.
     */
    @Override
    public void onStart() {
        super.onStart();

        sliderTimer = new Timer();
        sliderTask = new SliderScrollTask();
        sliderTimer.scheduleAtFixedRate(sliderTask, 3000, 3000);

    }


    /**
     * The slider timer is cancelled before anything else so no tick runs once the fragment has
     * stopped. The current connection type, mobile or Wi-Fi, is then written into AppConfig's app
     * version field through a Realm transaction.
     */
    @Override
    public void onStop() {

        sliderTask.cancel();
        sliderTimer.cancel();

        super.onStop();

        timber.log.Timber.d("onStop");

        try {

            NetworkChecker networkChecker = new NetworkChecker(getActivity());

            final AppConfig appConfig = realm.where(AppConfig.class).findFirst();

            if (networkChecker.isOnline()) {

                // Mobile data is checked first, so if both static flags are true the mobile value
                // is the one stored.
                if (NetworkChecker.mobileConnected) {

                    // Mobile Data found
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {

                            AppConfig appConfig1;

                            // An existing AppConfig with a non-null app version is updated in
                            // place; otherwise a new AppConfig carrying only the network value is
                            // created.
                            if (appConfig != null && appConfig.getAppVersion() != null) {
                                // we have app config saved
                                appConfig.setAppVersion(AppConstants.mobileNetwork);
                                appConfig1 = appConfig;
                            } else {
                                appConfig1 = new AppConfig();
                                appConfig1.setAppVersion(AppConstants.mobileNetwork);
                            }

                            // Save it to the Realm/Database
                            realm.copyToRealm(appConfig1);
                        }
                    });

                } else if (NetworkChecker.wifiConnected) {

                    // Wifi Connection Found
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {

                            AppConfig appConfig1;

                            if (appConfig != null && appConfig.getAppVersion() != null) {
                                // we have app config saved
                                appConfig.setAppVersion(AppConstants.wifiNetwork);
                                appConfig1 = appConfig;
                            } else {
                                appConfig1 = new AppConfig();
                                appConfig1.setAppVersion(AppConstants.wifiNetwork);
                            }

                            // Save it to the Realm/Database
                            realm.copyToRealm(appConfig1);
                        }
                    });

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Runs on the Timer's background thread every 3 s and advances the slider by one item until
     * the last one, then jumps back to index 0. With 4 items the positions go 1, 2, 3, 0, 1 and so
     * on, because reaching index 3 sets sliderReverse and the next tick resets to 0.
     */
    private class SliderScrollTask extends TimerTask {
        @Override
        public void run() {

            if (sliderPosition == sliderLayoutManager.getItemCount() - 1) {
                sliderReverse = true;
            } else if (sliderPosition == 0) {
                sliderReverse = false;
            }

            if (!sliderReverse) {
                sliderPosition = sliderPosition + 1;
            } else {
                sliderPosition = 0;
            }

            final int position = sliderPosition;
            // The scroll is posted to the RecyclerView because a view may only be changed on the
            // UI thread, not on the timer thread.
            recyclerViewSlider.post(() -> recyclerViewSlider.smoothScrollToPosition(position));
        }
    }

}
