/*
 * Builds the home screen's vertical list, one row per channel group, with native ads mixed in once
 * the ads manager delivers its first ad. Each group row gets a horizontal list whose adapter and
 * layout depend on the group's slug. Scrolling a row to its end, when more pages exist and the
 * device is online, asks the fragment-scoped ViewMoreViewModel for the next page and registers a
 * SectionLoadObserver. That observer clears the shared loading flag and, on success, runs
 * SectionDataTransaction, which writes the page into the Realm group and refreshes the row through
 * the sections list and vodAdapter kept here. getItemViewType, onBindViewHolder and bindAdItem
 * must agree that ads sit at every third row.
 */
package com.caltelix.himalayatv.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.adapter.vod.VodAdapter;
import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.channel2.Channel;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;
import com.caltelix.himalayatv.modules.main.channels.main.ChannelFragment;
import com.caltelix.himalayatv.modules.main.viewmore.ViewMoreActivity;
import com.caltelix.himalayatv.modules.main.viewmore.ViewMoreViewModel;
import com.caltelix.himalayatv.utils.NetworkChecker;

import io.realm.RealmList;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements NativeAdsManager.Listener, ChannelsApi.HomeMarker {

    Activity activity;
    Realm realm;
    /**
     * Set when a next-page request starts and cleared by SectionLoadObserver, so only one page
     * request runs at a time across all rows.
     */
    boolean loading = false;
    private static final int AD = 1, SECTION = 0;
    /**
     * Ads in slot order: the ad for list position p is at index p / 3.
     */
    List<NativeAd> nativeAds;
    private NativeAdsManager nativeAdsManager;
    ViewMoreViewModel viewMoreViewModel;
    NativeAd nativeAd;
    VodAdapter vodAdapter;
    /**
     * Each vod row's bind starts a new list for that row; SectionDataTransaction adds to it too.
     */
    List<Section> sections = new ArrayList<>();
    /**
     * Overwritten with the items of whichever group was bound last.
     */
    private RealmList<Channel> channelItems;
    ChannelFragment channelFragment;
    ChannelGroupList channelGroupList;

    @Override
    public int getItemCount() {
        // bindAdItem appends ads for new slots, so this count rises as ad rows are bound.
        if (nativeAds == null || nativeAds.size() == 0) {
            return (channelGroupList.getGroups().size());
        } else {
            return (channelGroupList.getGroups().size() + nativeAds.size());
        }

    }

    public HomeSectionAdapter(Activity activity, ChannelGroupList channelGroupList, ChannelFragment channelFragment) {
        this.activity = activity;
        this.channelGroupList = channelGroupList;
        this.realm = Realm.getDefaultInstance();
        this.channelFragment = channelFragment;
        nativeAds = new ArrayList<>();
        ((MainApplication) this.activity.getApplication()).initNativeAds();
        // Requests up to five ads; onAdsLoaded or onAdError is then called on this adapter.
        nativeAdsManager = new NativeAdsManager(activity, ((MainApplication) this.activity.getApplication()).getNativeAdPlacementId(), 5);
        nativeAdsManager.setListener(this);
        nativeAdsManager.loadAds();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == AD) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View uiView = inflater.inflate(R.layout.activity_fb_native_ads, viewGroup, false);
            return new AdViewHolder(uiView);
        } else if (i == SECTION) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // Inflated without a parent, so layout params on the row's root are not applied.
            View uiView = inflater.inflate(R.layout.activity_channel_horizontal_list, null);

            return new SectionViewHolder(uiView);
        }
        // Reached only for a view type other than AD or SECTION, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recycler, final int position) {

        // An ad row bound while no ad is held gets nothing bound into it.
        if (recycler.getItemViewType() == AD && nativeAds.size() != 0) {
            bindAdItem(recycler, nativeAds, position);
        }

        if (recycler.getItemViewType() == SECTION) {
            int pos;

            // skip the ad rows that come before this position
            if (nativeAds.size() != 0) {
                // For example, position 4 has one ad before it (at 2), so it maps to group 4 - 4/3
                // = 3, and position 3 maps to group 2.
                pos = position - position / 3;
            } else {
                pos = position;
            }
            bindSection((SectionViewHolder) recycler, pos);

        }
    }

    @Override
    public void onAdError(AdError adError) {
        // Only logs; with no ad added, nativeAds stays empty and every row is a section.
        Log.d("haancha", "onAdError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdsLoaded() {

        // Takes one ad and rebinds everything. The non-empty list switches getItemViewType to
        // interleaving, which shifts all group rows.
        this.nativeAd = nativeAdsManager.nextNativeAd();
        nativeAds.add(this.nativeAd);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int i) {
        // once ads are loaded, every third row is an ad
        if (nativeAds.size() != 0) {
            // (i + 1) % 3 == 0 puts ads at positions 2, 5, 8 and so on.
            return (i + 1) % 3 == 0 ? AD : SECTION;
        } else {
            // Both results are SECTION, so without ads no row is an ad.
            return i % 3 == 0 ? SECTION : SECTION;
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        protected TextView moreButton;
        protected TextView header;
        protected RecyclerView horizontalList;
        protected ProgressBar progressBar;
        protected LinearLayout titleLayout;

        public SectionViewHolder(View view) {
            super(view);
            this.moreButton = (TextView) view.findViewById(R.id.more_button);
            this.header = (TextView) view.findViewById(R.id.header);
            this.horizontalList = (RecyclerView) view.findViewById(R.id.horizontal_recycler_view);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_horizontal);
            this.titleLayout = (LinearLayout) view.findViewById(R.id.linear_title);
        }
    }

    /**
     * position here is a group index. Each bind builds new layout managers and a new HomeAdapter,
     * and replaces the scroll listener on the row's list.
     */
    private void bindSection(final SectionViewHolder holder, final int position) {

        // Every lookup goes through getGroups().get(position), so position must be a group index
        // below the group count, not a list position.
        String groupName = channelGroupList.getGroups().get(position).getName();
        if (channelGroupList.getGroups().get(position).getItems() != null && channelGroupList.getGroups().get(position).getItems().size() > 0) {
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
        }
        channelItems = channelGroupList.getGroups().get(position).getItems();
        // Copied into a plain ArrayList so the row adapter gets a standalone list instead of the
        // RealmList.
        ArrayList<Channel> channels = new ArrayList<>();
        if (channelItems != null) {
            channels.addAll(channelItems);
        }
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        final HomeAdapter homeAdapter;
        // News groups at an odd group index get 5 as the HomeAdapter's third argument; every other
        // group gets 0.
        if (channelGroupList.getGroups().get(position).getSlug().equalsIgnoreCase("news")) {
            if (position % 2 != 0) {
                homeAdapter = new HomeAdapter(activity, channels, 5);
            } else {
                homeAdapter = new HomeAdapter(activity, channels, 0);
            }

        } else {
            homeAdapter = new HomeAdapter(activity, channels, 0);
        }

        holder.header.setText(groupName);
        holder.horizontalList.setHasFixedSize(true);
        holder.horizontalList.setNestedScrollingEnabled(false);
        // tvshow groups and groups whose slug contains vod use two horizontal rows; others use a
        // single row.
        if (channelGroupList.getGroups().get(position).getSlug().equalsIgnoreCase("tvshow") || channelGroupList.getGroups().get(position).getSlug().contains("vod")) {
            holder.horizontalList.setLayoutManager(gridLayoutManager);
        } else {
            holder.horizontalList.setLayoutManager(linearLayoutManager);
        }


        // Hidden for the channel group and for groups with at most one page.
        if (channelGroupList.getGroups().get(position).getSlug().equalsIgnoreCase("channel") || channelGroupList.getGroups().get(position).getTotalPage() <= 1) {
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
        }


        if (channelGroupList.getGroups().get(position).getSlug().contains("vod")) {
            sections = new ArrayList<>();
            for (int i = 0; i < channelGroupList.getGroups().get(position).getItems().size(); i++) {
                Section section = new Section();
                // Integer.valueOf throws NumberFormatException if an item's id is not a decimal
                // number.
                section.setId(Integer.valueOf(channelGroupList.getGroups().get(position).getItems().get(i).getId()));
                section.setSlug(channelGroupList.getGroups().get(position).getItems().get(i).getSlug());
                section.setLogo(channelGroupList.getGroups().get(position).getItems().get(i).getLogo());
                section.setTitle(channelGroupList.getGroups().get(position).getItems().get(i).getTitle());
                section.setType(channelGroupList.getGroups().get(position).getItems().get(i).getType());
                section.setDescription(channelGroupList.getGroups().get(position).getItems().get(i).getDescription());
                section.setCreatedAt(channelGroupList.getGroups().get(position).getItems().get(i).getCreatedAt());
                section.setTotalItems(channelGroupList.getGroups().get(position).getItems().get(i).getTotalItems());
                section.setTotalPage(channelGroupList.getGroups().get(position).getItems().get(i).getTotalPage());
                section.setNextPageUrl(channelGroupList.getGroups().get(position).getItems().get(i).getNextPageUrl());
                section.setPrevPageUrl(channelGroupList.getGroups().get(position).getItems().get(i).getPrevPageUrl());
                section.setPerPageItems(channelGroupList.getGroups().get(position).getItems().get(i).getPerPageItems());
                sections.add(section);
            }

            // vodAdapter is replaced on every vod bind, so later page loads update the most
            // recently bound vod row's adapter.
            vodAdapter = new VodAdapter(activity, sections, false);
            holder.horizontalList.setAdapter(vodAdapter);
        } else {
            holder.horizontalList.setAdapter(homeAdapter);
        }
        holder.horizontalList.setNestedScrollingEnabled(false);


        // Every bind resets the stored current page to 1, writing through the Realm instance
        // opened in the constructor.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                channelGroupList.getGroups().get(position).setCurrentPage(1);
            }
        });

        // Holders are recycled, so a listener left from an earlier bind would keep loading pages
        // for the group it was bound to.
        holder.horizontalList.clearOnScrollListeners();
        holder.horizontalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                NetworkChecker networkChecker = new NetworkChecker(activity);
                int visibleItemCount = 0;
                int totalItemCount = 0;
                int firstVisibleItemPosition = 0;
                // Counts come from the grid manager for slugs containing vod and from the linear
                // manager otherwise.
                if (channelGroupList.getGroups().get(position).getSlug().contains("vod")) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                } else {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                }

                // No request is made when the group has a single page, no next-page URL, or the
                // device is offline.
                if (channelGroupList.getGroups().get(position).getTotalPage() <= 1) {
                    return;
                }
                if (channelGroupList.getGroups().get(position).getNextPageUrl() == null || channelGroupList.getGroups().get(position).getNextPageUrl().equalsIgnoreCase("")) {
                    return;
                }
                if (!networkChecker.isOnline()) {
                    return;
                }
                // Scoped to channelFragment, so every row shares one view model and its result
                // LiveData.
                viewMoreViewModel = ViewModelProviders.of(channelFragment).get(ViewMoreViewModel.class);
                // load the next page once the end of the row is reached
                if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                        firstVisibleItemPosition >= 0) {
                    // Reached when, for example, 4 visible items starting at index 6 cover all 10
                    // items. findFirstVisibleItemPosition returns -1 when nothing is shown, which
                    // the check excludes.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    viewMoreViewModel.loadNextPage(channelGroupList.getGroups().get(position).getNextPageUrl());
                    // homeAdapter is the one built in this bind, which SectionDataTransaction
                    // refreshes for non-vod rows.
                    loadSection(position, homeAdapter, holder.progressBar, holder.horizontalList);
                }

            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ViewMoreActivity.class);
                // The cast needs the stored group to implement Parcelable; it is passed under the
                // key homeData.
                intent.putExtra("homeData", (Parcelable) channelGroupList.getGroups().get(position));
                activity.startActivity(intent);
            }
        });


    }


    public class AdViewHolder extends RecyclerView.ViewHolder {

        private View adView;
        private LinearLayout adMainLayout;
        private MediaView adIconView;
        private TextView adTitleView;
        private TextView adBodyView;
        private LinearLayout adChoicesView;
        private MediaView adMediaView;
        private TextView adSocialContextView;
        private TextView adSponsoredView;
        private Button adCallToAction;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView;
            adMainLayout = (LinearLayout) adView.findViewById(R.id.adsMainLayout);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.adsMainLayouts);
            adIconView = (MediaView) itemView.findViewById(R.id.adIconView);
            adTitleView = (TextView) itemView.findViewById(R.id.adTitleView);
            adBodyView = (TextView) itemView.findViewById(R.id.adBodyView);
            adChoicesView = (LinearLayout) itemView.findViewById(R.id.adChoicesView);
            adMediaView = (MediaView) itemView.findViewById(R.id.adMediaView);
            adSocialContextView = (TextView) itemView.findViewById(R.id.adSocialContextView);
            adSponsoredView = (TextView) itemView.findViewById(R.id.adSponsoredView);
            adCallToAction = (Button) itemView.findViewById(R.id.adCallToAction);
            ImageView adNitvGridImageView = (ImageView) itemView.findViewById(R.id.adNitvGridImageViews);

        }
    }

    private void bindAdItem(RecyclerView.ViewHolder holder, List<NativeAd> bannerAds, int position) {

        // reuse an already fetched ad for this slot, otherwise take the next one
        int adListSize = bannerAds.size();
        // Example: position 5 is slot 1. If only one ad is held, a new one is fetched and appended
        // at index 1.
        if (adListSize > position / 3) {
            nativeAd = bannerAds.get(position / 3);
        } else {
            nativeAd = nativeAdsManager.nextNativeAd();
            bannerAds.add(nativeAd);

        }

        AdViewHolder adViewHolder = (AdViewHolder) holder;
        LinearLayout adMainLayout = adViewHolder.adMainLayout;
        // The layout is hidden when the manager had no ad to give, or for position 0.
        if (nativeAd != null && position != 0) {

            adMainLayout.setVisibility(View.VISIBLE);
            MediaView adIconView = adViewHolder.adIconView;
            TextView adTitleView = adViewHolder.adTitleView;
            TextView adBodyView = adViewHolder.adBodyView;
            LinearLayout adChoicesView = adViewHolder.adChoicesView;
            MediaView adMediaView = adViewHolder.adMediaView;
            TextView adSocialContextView = adViewHolder.adSocialContextView;
            TextView adSponsoredView = adViewHolder.adSponsoredView;
            Button adCallToAction = adViewHolder.adCallToAction;


            adTitleView.setText(nativeAd.getAdvertiserName());
            adBodyView.setText(nativeAd.getAdBodyText());
            adSocialContextView.setText(nativeAd.getAdSocialContext());
            adSponsoredView.setText(nativeAd.getSponsoredTranslation());
            adCallToAction.setText(nativeAd.getAdCallToAction());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adCallToAction);
            clickableViews.add(adMediaView);
            // Only the call-to-action button and the media view are registered as clickable.
            nativeAd.registerViewForInteraction(adViewHolder.adView, adMediaView, adIconView, clickableViews);

        } else {
            adMainLayout.setVisibility(View.GONE);
        }


    }

    private void loadSection(final int i, final HomeAdapter homeAdapter, final ProgressBar progressBar, final RecyclerView horizontalList) {
        // Set before observing so later scroll callbacks skip new requests until
        // SectionLoadObserver clears it. Each call adds another observer bound to the fragment's
        // lifecycle.
        loading = true;
        viewMoreViewModel.getResult().observe(channelFragment, new SectionLoadObserver(this, progressBar, i, homeAdapter));
    }
}
