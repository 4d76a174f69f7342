/*
 * Shows the video-on-demand catalogue as a vertical list of sections. It first displays any
 * Collection cached in Realm, then, when online, asks VodViewModel to load fresh data and observes
 * the result, replacing the cache and rebuilding the list. Scrolling to the end passes the next
 * page URL to the view model's search call and appends the returned sections to the held
 * vodResponse. Pull-to-refresh, the retry panel and a snackbar action all rerun the same
 * load-and-observe pair. Native ads are requested whenever the list is shown and bound into ad
 * views found in the host activity.
 */
package com.caltelix.himalayatv.modules.main.vod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.adapter.vod.VODCategoryAdapter;
import com.caltelix.himalayatv.model.catalog.Collection;
import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.UiHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class VODFragment extends Fragment {

    com.caltelix.himalayatv.modules.main.vod.VodViewModel viewModel;
    private Realm realm;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView notificationNumber;
    FrameLayout frameNotification;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout retry_loading;
    TextView retry_text;
    TextView noData;
    private VODCategoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * True from the moment a next-page request is observed until its result arrives; the scroll
     * listener checks it so one burst of scrolling does not issue several page requests.
     */
    private boolean isLoading = false;
    /**
     * Catalogue currently displayed, taken from the Realm cache or the latest network response;
     * paging appends to its item list in place. It stays null until one of these sources has
     * supplied a catalogue, and that decides whether the retry panel appears.
     */
    private Collection vodResponse;
    /**
     * Set by pull-to-refresh so the result handlers know to stop the refresh spinner; nothing in
     * this class sets it back to false.
     */
    private boolean isRefreshing;
    private NetworkChecker networkUtil;
    private MainApplication app;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod, container, false);
        // Binds the view fields through VODFragment_ViewBinding; every view field used below is
        // null until this runs.
        ButterKnife.bind(this, view);

        // Opened here and closed in onDestroyView, so the instance lives as long as the fragment's
        // view; loadContent and the observers use it in between.
        realm = Realm.getDefaultInstance();
        // Scoped to the fragment, so the same VodViewModel and its LiveData are shared by every
        // observer attached below.
        viewModel = ViewModelProviders.of(this).get(com.caltelix.himalayatv.modules.main.vod.VodViewModel.class);
        networkUtil = new NetworkChecker(getContext());
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // app is set in onCreate, which runs before this. A userId of 0 hides the badge; any other
        // value is written into it as text, e.g. 3 shows "3".
        if (app.userId == 0) {
            notificationNumber.setVisibility(View.GONE);
        } else {
            notificationNumber.setText("" + app.userId);
            notificationNumber.setVisibility(View.VISIBLE);
        }

        // The badge is cleared and userId reset to 0 before app is posted on the default EventBus,
        // so subscribers see the reset value before NotificationActivity opens.
        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NotificationActivity.class);
                notificationNumber.setVisibility(View.GONE);
                app.userId = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(app);
                startActivity(intent);
            }
        });

        // Shows any cached content at once and starts the network load if online.
        loadContent();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online, this hides the retry panel and reloads, and observeVodResponse stops the
                // spinner when the result arrives. Offline, the spinner stops here and loadContent
                // redisplays any cache and shows the no-internet snackbar.
                isRefreshing = true;
                if (networkUtil.isOnline()) {
                    retry_loading.setVisibility(View.GONE);
                    viewModel.loadNews();
                    observeVodResponse();
                } else {
                    if (isRefreshing) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loadContent();
                }
            }
        });

        // Unlike refresh, a retry tap shows the progress bar while loading. Offline it falls back
        // to loadContent, which keeps the panel visible while there is still no catalogue.
        retry_loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkUtil.isOnline()) {
                    retry_loading.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    viewModel.loadNews();
                    observeVodResponse();
                } else {
                    loadContent();
                }
            }
        });

        return view;
    }


    /**
     * Cache-first load. The first Collection row in Realm, if any, is copied out with
     * copyFromRealm so it can be edited without a transaction and outlives realm.close(), then
     * displayed. Online, a fresh load follows. Offline, the progress bar is hidden, a snackbar
     * reports no internet, and the retry panel appears only when there is no catalogue to show.
     */
    private void loadContent() {

        Collection _response = (Collection) realm.where(Collection.class).findFirst();
        if (_response != null) {
            vodResponse = realm.copyFromRealm(_response);
        }

        // vodResponse may still hold an earlier load even when the cache is empty.
        if (vodResponse != null) {
            showVodList();
        }

        if (networkUtil.isOnline()) {
            viewModel.loadNews();
            observeVodResponse();
        } else {
            progressBar.setVisibility(View.GONE);
            UiHelper.createCustomSnackbar(getActivity(), getActivity().findViewById(android.R.id.content), getString(R.string.no_internet_message)).show();
            if (vodResponse == null) {
                retry_loading.setVisibility(View.VISIBLE);
                retry_text.setText("No Internet Connection. \n Tap to Retry.");
            }
        }
    }

    /**
     * Requests 5 native ads. When they arrive, the first is stored in
     * MainApplication.interstitialAd and the second is bound into the activity's ad views.
     * Exceptions thrown while building the manager are printed and ignored.
     */
    private void loadNativeAds() {
        try {
            NativeAdsManager manager = new NativeAdsManager(getActivity(), app.getEmail(), 5);
            manager.loadAds();
            manager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdError(AdError adError) {
                    Log.d("haanchu", "onAdError: " + adError.getErrorMessage());
                }

                @Override
                public void onAdsLoaded() {

                    MainApplication.interstitialAd = manager.nextNativeAd();
                    Log.d("haanchu", "onAdsLoaded: ");

                    bindNativeAd(getActivity(), manager.nextNativeAd());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Observes the paging result with the fragment itself as lifecycle owner. A page number of 200
     * counts as success: the sections are appended to vodResponse, and its paging fields replace
     * the old ones so the scroll listener sees the new next URL. The adapter then gets the merged
     * list minus empty sections. Any other value shows getShortName() in a snackbar.
     */
    private void observeNextPage() {
        isLoading = true;
        viewModel.getSearchData().observe(VODFragment.this, new Observer<Collection>() {
            @Override
            public void onChanged(Collection response) {
                progressBar.setVisibility(View.GONE);
                // Cleared before the result is checked, so after a failed page the next scroll can
                // try again.
                isLoading = false;
                if (response != null) {
                    if (response.getPageNumber() == 200) {
                        List<Section> response1 = new ArrayList<>();
                        if (response.getItems() != null) {
                            response1.addAll(response.getItems());
                        }

                        // Appends in place to the held catalogue; it comes from copyFromRealm or
                        // the view model rather than a live Realm query, so no transaction wraps
                        // this.
                        vodResponse.getItems().addAll(response1);
                        vodResponse.setName(response.getName());
                        vodResponse.setNextPageUrl(response.getNextPageUrl());
                        vodResponse.setPerPageItems(response.getPerPageItems());
                        vodResponse.setPrevPageUrl(response.getPrevPageUrl());
                        vodResponse.setSlug(response.getSlug());
                        vodResponse.setTotalItems(response.getTotalItems());
                        vodResponse.setTotalPage(response.getTotalPage());

                        // Sections whose own item list is null or empty are left out, e.g.
                        // sections with 4, 0 and 2 items yield a list of two.
                        List<Section> modifiedResponse = new ArrayList<>();

                        for (int i = 0; i < vodResponse.getItems().size(); i++) {
                            if (vodResponse.getItems().get(i).getItems() != null && vodResponse.getItems().get(i).getItems().size() > 0) {
                                modifiedResponse.add(vodResponse.getItems().get(i));
                            }
                        }

                        adapter.setItems(modifiedResponse);


                    } else {
                        UiHelper.createCustomSnackbar(getActivity(), getActivity().findViewById(android.R.id.content), response.getShortName()).show();
                    }
                }
            }

        });

    }


    /**
     * Observes the load result for the view's lifetime. A page number of 200 means success: the
     * response becomes vodResponse, replaces the cached Collection and is displayed. Otherwise
     * getShortName() is shown as the error, in the retry panel when nothing is on screen yet, and
     * in a snackbar in every case.
     */
    private void observeVodResponse() {
        viewModel.getNewsData().observe(getViewLifecycleOwner(),
                new Observer<Collection>() {
                    @Override
                    public void onChanged(Collection response) {
                        if (isRefreshing) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        progressBar.setVisibility(View.GONE);
                        if (response != null) {
                            if (response.getPageNumber() == 200) {
                                vodResponse = response;
                                // An empty response clears the cache here; the next transaction
                                // clears it again before inserting.
                                if (response.getItems() == null || response.getItems().size() == 0) {
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.delete(Collection.class);
                                        }
                                    });
                                }
                                realm.executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        // Collection has no primary key: the catalogue fetched last replaces the cached one.
                                        realm.delete(Collection.class);
                                        // insertOrUpdate copies the object into Realm and leaves
                                        // vodResponse itself unmanaged, so paging can keep editing
                                        // it outside a transaction.
                                        realm.insertOrUpdate(vodResponse);
                                    }
                                });
                                showVodList();
                            } else {
                                if (vodResponse == null) {
                                    retry_loading.setVisibility(View.VISIBLE);
                                    retry_text.setText(response.getShortName() + "\n Tap to Retry.");
                                } else {
                                    retry_loading.setVisibility(View.GONE);
                                }


                                Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), response.getShortName(), Snackbar.LENGTH_LONG);
                                // Retry loads again and observes the new result.
                                snackbar.setAction("Retry", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        viewModel.loadNews();
                                        observeVodResponse();
                                    }
                                });
                                snackbar.show();
                            }
                        }
                    }

                });
    }


    /**
     * Requests ads, then either shows the no-data message for an empty catalogue or builds a new
     * VODCategoryAdapter over the sections that have items. The adapter field is set only on the
     * non-empty path, and observeNextPage uses it. A scroll listener that triggers paging is
     * attached on both paths.
     */
    private void showVodList() {

        loadNativeAds();

        progressBar.setVisibility(View.GONE);
        if (vodResponse.getItems().size() == 0) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);

            List<Section> modifiedResponse = new ArrayList<>();

            for (int i = 0; i < vodResponse.getItems().size(); i++) {
                if (vodResponse.getItems().get(i).getItems() != null && vodResponse.getItems().get(i).getItems().size() > 0) {
                    modifiedResponse.add(vodResponse.getItems().get(i));
                }
            }

            adapter = new VODCategoryAdapter(modifiedResponse, getActivity(), VODFragment.this);
            recyclerView.setAdapter(adapter);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached
                if (vodResponse.getTotalPage() > 1 && vodResponse.getNextPageUrl() != null && !vodResponse.getNextPageUrl().equalsIgnoreCase("")) {
                    // Paging runs only when the catalogue has more than one page and a non-empty
                    // next page URL, and no page request is pending.
                    if (!isLoading) {
                        // The end counts as reached when the visible count plus the first visible
                        // position covers the total, e.g. 5 visible from position 15 of 20 gives
                        // 20 >= 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                            // when nothing is laid out; this check skips that case.
                            if ((pastVisiblesItems) >= 0) {
                                if (networkUtil.isOnline()) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // Returns the same fragment-scoped VodViewModel, so the search
                                    // result arrives on the instance observed in observeNextPage.
                                    viewModel = ViewModelProviders.of(VODFragment.this).get(com.caltelix.himalayatv.modules.main.vod.VodViewModel.class);
                                    viewModel.search(vodResponse.getNextPageUrl());
                                    observeNextPage();

                                }
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the instance opened in onCreateView; vodResponse stays usable because it is a
        // copy, not a live query result.
        realm.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so app is ready when the badge and click handlers use
        // it.
        app = (MainApplication) getActivity().getApplicationContext();
    }

    /**
     * Fills ad views looked up in the given activity's layout, not this fragment's view, with the
     * ad's texts and registers them for clicks. A null ad does nothing; a missing view or any
     * other exception is printed and ignored.
     */
    public void bindNativeAd(Activity mContext, NativeAd ad) {

        if (ad != null) {

            try {
                LinearLayout adsMainLayout = mContext.findViewById(R.id.adsMainLayout);
                adsMainLayout.setVisibility(View.VISIBLE);

                // Create native UI using the ad metadata.
                MediaView adIconView = mContext.findViewById(R.id.adIconView);
                TextView adTitleView = mContext.findViewById(R.id.adTitleView);
                TextView adBodyView = mContext.findViewById(R.id.adBodyView);
                LinearLayout adChoicesView = mContext.findViewById(R.id.adChoicesView);
                MediaView adMedia = mContext.findViewById(R.id.adMediaView);
                TextView adSocialContext = mContext.findViewById(R.id.adSocialContextView);
                TextView adSponsoredLabel = mContext.findViewById(R.id.adSponsoredView);
                Button adCallToAction = mContext.findViewById(R.id.adCallToAction);

                // Set the Text.
                adTitleView.setText(ad.getAdvertiserName());
                adBodyView.setText(ad.getAdBodyText());
                adSocialContext.setText(ad.getAdSocialContext());
                adSponsoredLabel.setText(ad.getSponsoredTranslation());

                adCallToAction.setText(ad.getAdCallToAction());


                // Only the call-to-action button and the media view are passed as clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adCallToAction);
                clickableViews.add(adMedia);

                ad.registerViewForInteraction(
                        adIconView,
                        adMedia,
                        adIconView,
                        clickableViews);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
