/*
 * Builds the VOD home list, a vertical RecyclerView with one row per Section, each holding a
 * two-row horizontal grid of that section's videos drawn by VODItemAdapter. Facebook native ads
 * are requested when the adapter is created, and from the first onAdsLoaded callback every third
 * row becomes an ad row. The position of each section row is then shifted back to its index in
 * items. Scrolling a section grid to its end loads the next page through VodViewModel, merges it
 * into that Section and refreshes the grid. A single loading flag, shared by all rows, stops a
 * second page request while one is still running.
 */
package com.caltelix.himalayatv.adapter.vod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.model.catalog.VideoItem;
import com.caltelix.himalayatv.modules.main.vod.VODFragment;
import com.caltelix.himalayatv.modules.main.vod.VODViewAllActivity;
import com.caltelix.himalayatv.modules.main.vod.VodViewModel;
import com.caltelix.himalayatv.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class VODCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NativeAdsManager.Listener {


    private  VODFragment fragment;
    private NetworkChecker connectivity;
    private Activity activity;
    private NativeAdsManager adsManager;
    /**
     * Shared by every section row; it is set when a next-page request starts and cleared in
     * loadMore's observer.
     */
    private boolean loading = false;
    /**
     * Null until a section grid first scrolls with a next page to load; the scroll listener sets
     * it before loadMore runs.
     */
    private VodViewModel vodViewModel;
    /**
     * Ads cached for ad rows, in the order they were handed out; an empty list means the layout
     * has no ad rows.
     */
    List<NativeAd> ads;
    private List<Section> items;


    public VODCategoryAdapter(List<Section> values, Activity activity, VODFragment fragment) {
        this.items = values;
        this.activity = activity;
        this.fragment = fragment;
        connectivity = new NetworkChecker(activity);
        ads = new ArrayList<>();
        // The placement id passed to the ads manager is whatever MainApplication.getEmail()
        // returns.
        String placementId = ((MainApplication) activity.getApplication()).getEmail();
        try {
            // Requests up to five native ads; if construction or loading throws, adsManager stays
            // null, ads stays empty, and the list shows sections only.
            adsManager = new NativeAdsManager(activity, placementId, 5);
            adsManager.loadAds();
            adsManager.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once ads are loaded, an ad row follows every two sections, so the last row is a section or
     * an ad. bindAd takes a further ad from the manager for each ad row past the fetched ones.
     */
    @Override
    public int getItemCount() {
        if (ads != null && ads.size() != 0) {
            return items.size() + items.size() / 2;
        } else {
            return items.size();
        }
    }


    /**
     * Observes the view model's detail LiveData for the page just requested through loadDetails,
     * and merges it into the Section at position, an index into items and not an adapter position.
     * Any callback hides the progress bar and clears loading, even when the section is null.
     */
    private void loadMore(final int position, final CategoryViewHolder holder, final VODItemAdapter adapter) {
        loading = true;
        vodViewModel.getDetailData().observe(fragment, new Observer<Section>() {
            @Override
            public void onChanged(Section section) {
                holder.progressBar.setVisibility(View.GONE);
                loading = false;
                if (section != null) {
                    // The merge happens only when the page number equals 200; for any other value
                    // the section's short name is shown in a Snackbar and the data is left as it
                    // was.
                    if (section.getPageNumber() == 200) {
                        List<VideoItem> tempList = new ArrayList<>();
                        // The new page is added after the items already loaded, and then each
                        // paging field is overwritten, so the next scroll reads the new
                        // nextPageUrl.
                        tempList.addAll(section.getItems());
                        items.get(position).getItems().addAll(tempList);
                        items.get(position).setTitle(section.getTitle());
                        items.get(position).setNextPageUrl(section.getNextPageUrl());
                        items.get(position).setPerPageItems(section.getPerPageItems());
                        items.get(position).setPrevPageUrl(section.getPrevPageUrl());
                        items.get(position).setSlug(section.getSlug());
                        items.get(position).setTotalItems(section.getTotalItems());
                        items.get(position).setTotalPage(section.getTotalPage());
                        // Points the grid's adapter at the updated Section, which redraws the
                        // grid.
                        adapter.setCategory(items.get(position));
                    } else {
                        Snackbar.make(activity.findViewById(android.R.id.content), section.getShortName(), Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void setItems(List<Section> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // when ads are loaded, every third row is an ad
        if (ads.size() != 0) {
            // Example: positions 2, 5 and 8 give 3, 6 and 9, which leave no remainder, so those
            // rows are ads; this matches the row count from getItemCount.
            return (position + 1) % 3 == 0 ? 1 : 0;
        } else {
            // Without ads every row is a section row.
            if (position % 3 == 0) {
                return 0;
            } else {
                return 0;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_fb_native_ads, parent, false);
            return new AdViewHolder(v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(activity).inflate(R.layout.vod_category_item, parent, false);
            return new CategoryViewHolder(v);
        }
        // getItemViewType only returns 0 or 1.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 1) {
            // Ad rows exist only once ads is non-empty, so this check holds whenever the type is
            // 1.
            if (ads.size() != 0) {
                bindAd(holder, ads, position);
            }
        } else if (holder.getItemViewType() == 0) {
            // skip the ad rows when mapping to a category index
            final int newPosition = ads.size() != 0 ? position - (position / 3) : position;
            bindCategory((CategoryViewHolder) holder, newPosition);
        }
    }

    /**
     * Builds a new grid adapter each time a row is bound, so the grid always shows the Section now
     * at position, even in a recycled holder.
     */
    private void bindCategory(final CategoryViewHolder holder, final int position) {
        holder.titleView.setText(items.get(position).getTitle());
        holder.recyclerView.setHasFixedSize(true);

        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        final VODItemAdapter itemAdapter = new VODItemAdapter(activity, items.get(position), false);
        holder.recyclerView.setAdapter(itemAdapter);

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the section's current items, pages loaded so far included, so
                // VODViewAllActivity gets a snapshot as the "youtube_list" extra.
                final ArrayList<VideoItem> videoList = new ArrayList<>(items.get(position).getItems());
                Intent intent = new Intent(activity, VODViewAllActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", items.get(position).getTitle());
                bundle.putParcelable("playlist", items.get(position));
                bundle.putParcelableArrayList("youtube_list", videoList);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
        // Holders are recycled, so a listener left over from an earlier binding would otherwise
        // still load pages for a different section.
        holder.recyclerView.clearOnScrollListeners();
        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The names are swapped: lastVisible holds the number of attached children, and
                // visibleItemCount holds the first visible position.
                int lastVisible = layoutManager.getChildCount();
                int total = layoutManager.getItemCount();
                int visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                if (items.get(position).getTotalPage() > 1) {


                    if (items.get(position).getNextPageUrl() != null && !items.get(position).getNextPageUrl().equalsIgnoreCase("")) {

                        vodViewModel = ViewModelProviders.of(fragment).get(VodViewModel.class);

                        // Triggers once first visible position plus child count reaches the item
                        // count. Example: 10 items, 4 children and first visible position 6 give 4
                        // + 6 = 10, so the next page is requested.
                        if (!loading && lastVisible + visibleItemCount >= total && visibleItemCount >= 0) {
                            if (connectivity.isOnline()) {
                                holder.progressBar.setVisibility(View.VISIBLE);
                                // The request starts before loadMore attaches its observer to the
                                // detail data.
                                vodViewModel.loadDetails(items.get(position).getNextPageUrl());
                                loadMore(position, holder, itemAdapter);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Ad row position / 3 picks the cache slot: row 2 gives slot 0 and row 5 gives slot 1. A slot
     * past the end of ads takes the manager's next ad and appends it to ads.
     */
    private void bindAd(RecyclerView.ViewHolder holder, List<NativeAd> ads, int position) {

        int adSize = ads.size();
        int currentIndex = position / 3;

        if (adSize > currentIndex) {
            currentAd = ads.get(position / 3);
        } else {
            currentAd = adsManager.nextNativeAd();
            ads.add(currentAd);
        }

        AdViewHolder vh = (AdViewHolder) holder;
        LinearLayout layout = vh.adsLayout;
        // A null ad hides the whole ad layout, so the row takes no visible space.
        if (currentAd != null && position != 0) {
            layout.setVisibility(View.VISIBLE);
            MediaView iconView = vh.iconView;
            TextView adTitle = vh.adTitle;
            TextView adBody = vh.adBody;
            LinearLayout adChoices = vh.adChoices;
            MediaView mediaView = vh.mediaView;
            TextView socialContextView = vh.socialContextView;
            TextView sponsoredView = vh.sponsoredView;
            Button callToActionButton = vh.callToActionButton;

            adTitle.setText(currentAd.getAdvertiserName());
            adBody.setText(currentAd.getAdBodyText());
            socialContextView.setText(currentAd.getAdSocialContext());
            sponsoredView.setText(currentAd.getSponsoredTranslation());
            callToActionButton.setText(currentAd.getAdCallToAction());

            List<View> clickableViews = new ArrayList<>();
            // Only the call-to-action button and the media view are registered as clickable for
            // the ad.
            clickableViews.add(callToActionButton);
            clickableViews.add(mediaView);

            currentAd.registerViewForInteraction(vh.adView, mediaView, iconView, clickableViews);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the ad bound most recently, shared by bindAd and onAdsLoaded.
     */
    NativeAd currentAd;

    @Override
    public void onAdError(AdError adError) {
        // Errors are only logged, so ads stays empty and the list keeps its section-only layout.
        timber.log.Timber.e("Fb AdError " + adError.getErrorMessage());
    }

    @Override
    public void onAdsLoaded() {
        // Seeds the cache with one ad; the full redraw that follows switches getItemCount and
        // getItemViewType to the layout with ad rows.
        currentAd = adsManager.nextNativeAd();
        ads.add(currentAd);
        notifyDataSetChanged();
    }

    /**
     * Holds references to the views of one native-ad row, which bindAd fills and registers.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private View adView;
        private LinearLayout adsLayout;
        private MediaView iconView;
        private TextView adTitle;
        private TextView adBody;
        private LinearLayout adChoices;
        private MediaView mediaView;
        private TextView socialContextView;
        private TextView sponsoredView;
        private Button callToActionButton;

        public AdViewHolder(View v) {
            super(v);
            this.adView = v;
            adsLayout = (LinearLayout) adView.findViewById(R.id.adsMainLayout);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.adsMainLayouts);
            iconView = (MediaView) v.findViewById(R.id.adIconView);
            adTitle = (TextView) v.findViewById(R.id.adTitleView);
            adBody = (TextView) v.findViewById(R.id.adBodyView);
            adChoices = (LinearLayout) v.findViewById(R.id.adChoicesView);
            mediaView = (MediaView) v.findViewById(R.id.adMediaView);
            socialContextView = (TextView) v.findViewById(R.id.adSocialContextView);
            sponsoredView = (TextView) v.findViewById(R.id.adSponsoredView);
            callToActionButton = (Button) v.findViewById(R.id.adCallToAction);
            ImageView imageView = (ImageView) v.findViewById(R.id.adNitvGridImageViews);

        }
    }

    /**
     * Holds the title, the horizontal grid, the "more" button and the paging progress bar of one
     * section row.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        protected TextView titleView;
        protected RecyclerView recyclerView;
        protected TextView moreButton;
        protected ProgressBar progressBar;

        public CategoryViewHolder(View view) {
            super(view);

            moreButton = (TextView) view.findViewById(R.id.more_button);
            titleView = (TextView) view.findViewById(R.id.title);
            recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_recycler_view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_horizontal);
            LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.linear_title);


        }

    }
}
