/*
 * Shows news articles in a RecyclerView and, once native ads have loaded, puts an ad row after
 * every five articles. The row count, getItemViewType, the position mapping in onBindViewHolder
 * and the click handler all change their layout on whether nativeAds is empty. onAdsLoaded makes
 * that list non-empty and redraws everything. Article rows load their image from Picasso's cache
 * first and from the network on failure. Their save icons set or clear the article's saved flag,
 * writing it with copyToRealmOrUpdate on the realm passed to the constructor. Clicking an article
 * calls MainActivity.maybeShowAd and then opens NewsDetailsActivity with that article.
 */
package com.caltelix.himalayatv.news;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.news.NewsDetailsActivity;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NativeAdsManager.Listener {

    private Activity activity;
    private List<NewsArticle> newsList;
    /**
     * Shared by both save-icon listeners; each click overwrites it with the article of the row
     * clicked.
     */
    NewsArticle selectedNews;
    Realm realm;
    NativeAdsManager adsManager;
    /**
     * Ads already taken from the manager, indexed by ad row: the ad at row 5 is index 0 and the
     * one at row 11 is index 1. Whether this list is empty decides whether ad rows exist at all.
     */
    List<NativeAd> nativeAds;
    NativeAd currentAd;
    MainApplication app;


    public NewsAdapter(Activity activity, List<NewsArticle> newsList, Realm realm) {


        this.activity = activity;
        this.newsList = newsList;
        this.realm = realm;

        UserProfile currentUser = UserRepository.getUserProfile(realm);

        nativeAds = new ArrayList<>();
        // The placement id is the application's getEmail value, and up to 5 ads are requested from
        // the manager.
        String placementId = ((MainApplication) this.activity.getApplication()).getEmail();

        // A failure while creating or loading the manager is printed and ignored. nativeAds then
        // stays empty, so the list shows articles only.
        try {
            this.adsManager = new NativeAdsManager(activity, placementId, 5);
            adsManager.loadAds();
            adsManager.setListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        if (nativeAds == null || nativeAds.size() == 0) {
            return newsList.size();
        }

        // An ad row follows every five articles: 10 articles give 12 rows. bindAd takes a further ad
        // from the manager for each ad row past the fetched ones.
        return newsList.size() + newsList.size() / 5;

    }

    public void setNews(List<NewsArticle> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // View type 1 gets the native banner ad layout; every other type gets an article row.
        if (viewType == 1) {
            View adView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fb_native_banner_ads, parent, false);
            return new AdViewHolder(adView);

        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_list_adapter, parent, false);
            return new NewsViewHolder(itemView);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Ad rows are only bound while ads exist. Article rows map back to a list index by
        // dropping one slot per six rows, so row 7 shows article 6 and row 10 shows article 9.
        if (holder.getItemViewType() == 1 && nativeAds.size() != 0) {
            bindAd(holder, nativeAds, position);
        }

        if (holder.getItemViewType() == 0) {

            int actualPosition = position;

            if (nativeAds.size() != 0) {
                actualPosition = position - (position / 6);
            }
            //Normal binding
            bindNews((NewsViewHolder) holder, actualPosition);
        }


    }

    @Override
    public int getItemViewType(int position) {


        // With no ads, every row is an article row of type 0.
        if (nativeAds.size() == 0) {
            int realPosition = position % 6;
            return 0;
        } else {

            // Rows 5, 11, 17 and so on are type 1, matching the five-article spacing of
            // getItemCount.
            return (position + 1) % 6 == 0 ? 1 : 0;    //Every 6th row is Ad
        }

    }

    private void bindAd(RecyclerView.ViewHolder holder, final List<NativeAd> adList, final int position) {

        if (adList.size() == 0) {
            return;
        }

        // Row 5 gives ad index 0 and row 11 gives ad index 1.
        int adIndex = position / 6; // Every 6th position is advertisement

        if (adList.size() > adIndex) {
            currentAd = adList.get(adIndex);
        } else {
            currentAd = adsManager.nextNativeAd();
            adList.add(currentAd);
        }

        AdViewHolder adViewHolder = (AdViewHolder) holder;

        CardView cardLayout = adViewHolder.cardLayout;

        // A null ad hides the whole card rather than showing empty fields.
        if (currentAd == null || position == 0) {
            cardLayout.setVisibility(View.GONE);
            return;
        }

        else {
            cardLayout.setVisibility(View.VISIBLE);
        }


        adViewHolder.adTitle.setText(currentAd.getAdvertiserName());
        adViewHolder.socialContext.setText(currentAd.getAdSocialContext());
        adViewHolder.sponsoredLabel.setText(currentAd.getSponsoredTranslation());
        adViewHolder.ctaButton.setText(currentAd.getAdCallToAction());

        // Only the title and the call-to-action button are passed as click targets; the container
        // and the icon MediaView are registered with the ad as well.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adViewHolder.adTitle);
        clickableViews.add(adViewHolder.ctaButton);

        currentAd.registerViewForInteraction(adViewHolder.adContainer, adViewHolder.iconView, clickableViews);


    }

    @Override
    public void onAdError(AdError adError) {
        Log.d("haancha", "onAdError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdsLoaded() {
        // Only one ad is taken here, and the rest are pulled by bindAd as later ad rows bind. The
        // full redraw is needed because the row count and view types change once this list stops
        // being empty.
        currentAd = adsManager.nextNativeAd();
        nativeAds.add(currentAd);
        notifyDataSetChanged();
    }


    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView thumbnail;
        private TextView titleText;
        private TextView sourceText;
        private ImageView savedIcon;
        private ImageView unsavedIcon;


        public NewsViewHolder(View view) {
            super(view);

            itemView.setClickable(true);
            itemView.setOnClickListener(this);

            thumbnail = (ImageView) view.findViewById(R.id.imageView);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
            TextView categoryText = (TextView) view.findViewById(R.id.tvCategory);
            sourceText = (TextView) view.findViewById(R.id.tvSource);
            savedIcon = (ImageView) view.findViewById(R.id.imgSaved);
            unsavedIcon = (ImageView) view.findViewById(R.id.imgUnsaved);

        }

        @Override
        public void onClick(View view) {
            MainActivity.maybeShowAd(activity, app);
            // Turns the clicked row back into an article index with the same mapping as
            // onBindViewHolder, so row 7 opens article 6.
            int actualPosition = getAdapterPosition();
            if (nativeAds.size() != 0) {
                actualPosition = getAdapterPosition() - (getAdapterPosition() / 6);
            }
            NewsArticle clickedNews = newsList.get(actualPosition);


            Intent intent = new Intent(activity, NewsDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Putting the article into an extra requires NewsArticle to be Parcelable or
            // Serializable; the details screen reads it under the key "data".
            intent.putExtra("data", clickedNews);
            activity.startActivity(intent);
        }
    }


    public class AdViewHolder extends RecyclerView.ViewHolder {


        /**
         * These initialisers run after super(view), so itemView is already set when the card is
         * looked up.
         */
        View adContainer = itemView;
        CardView cardLayout = adContainer.findViewById(R.id.adsMainLayout);
        private TextView adTitle;
        private TextView socialContext;
        private TextView sponsoredLabel;
        private MediaView iconView;
        private Button ctaButton;


        public AdViewHolder(View view) {
            super(view);
            RelativeLayout adChoicesContainer = (RelativeLayout) itemView.findViewById(R.id.ad_choices_container);
            adTitle = (TextView) itemView.findViewById(R.id.native_ad_title);
            socialContext = (TextView) itemView.findViewById(R.id.native_ad_social_context);
            sponsoredLabel = (TextView) itemView.findViewById(R.id.native_ad_sponsored_label);
            iconView = (MediaView) itemView.findViewById(R.id.native_icon_view);
            ctaButton = (Button) itemView.findViewById(R.id.native_ad_call_to_action);

        }

    }

    private void bindNews(final NewsViewHolder holder, int position) {

        final NewsArticle article = newsList.get(position);

        if (!article.getImage().equalsIgnoreCase("")) {
            RequestCreator requestCreator = Picasso.get().load(article.getImage());
            requestCreator.placeholder(R.drawable.placeholder_news);
            requestCreator.networkPolicy(NetworkPolicy.OFFLINE).into(holder.thumbnail, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    //Try again online if cache failed
                    RequestCreator requestCreator = Picasso.get().load(article.getImage());
                    requestCreator.placeholder(R.drawable.placeholder_news);
                    requestCreator.into(holder.thumbnail);
                }
            });
        } else {
            // With an empty image string a request is still made with the news placeholder, so the
            // row shows the placeholder rather than an image left over from a recycled row.
            RequestCreator requestCreator = Picasso.get().load("abcdefghi");
            requestCreator.placeholder(R.drawable.placeholder_news);
            requestCreator.into(holder.thumbnail);
        }
        holder.titleText.setText(article.getTitle());
        String[] date = article.getPublishedDate().split(" ");
        String publishedDate = article.getPublishedDate();

        holder.sourceText.setText(publishedDate);

        holder.unsavedIcon.setClickable(true);
        holder.savedIcon.setClickable(true);
        // An unsaved article shows savedIcon, whose click saves it. A saved one shows unsavedIcon,
        // whose click unsaves it. Each click then swaps the two icons to match the new state.
        if(!newsList.get(position).isSaved()){
            holder.savedIcon.setVisibility(View.VISIBLE);
            holder.unsavedIcon.setVisibility(View.GONE);
        }

        else {
            holder.savedIcon.setVisibility(View.GONE);
            holder.unsavedIcon.setVisibility(View.VISIBLE);
        }

        holder.savedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the article index captured when this row was bound, not a row looked
                // up at click time.
                selectedNews = newsList.get(position);

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        selectedNews.setSaved(true);
                        // Runs synchronously on the constructor's realm. copyToRealmOrUpdate
                        // stores the article with its new flag, creating the record or replacing
                        // the one with the same primary key.
                        realm.copyToRealmOrUpdate(selectedNews);
                        Snackbar.make(view, "Saved !!", Snackbar.LENGTH_SHORT).show();
                        holder.savedIcon.setVisibility(View.GONE);
                        holder.unsavedIcon.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        holder.unsavedIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectedNews = newsList.get(position);
                String guid = selectedNews.getGuid();

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        selectedNews.setSaved(false);
                        realm.copyToRealmOrUpdate(selectedNews);
                        Snackbar.make(view, "Removed from Saved news", Snackbar.LENGTH_SHORT).show();
                        holder.savedIcon.setVisibility(View.VISIBLE);
                        holder.unsavedIcon.setVisibility(View.GONE);
                    }
                });
            }
        });

    }
}
