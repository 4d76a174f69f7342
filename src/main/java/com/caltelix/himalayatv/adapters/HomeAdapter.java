/*
 * Shows a list of Channel records in a RecyclerView as video, movie or channel tiles or as news
 * cards, mixed with Facebook native ad rows. The constructor starts loading ads. Each onAdsLoaded
 * call appends one ad and refreshes the list, which grows getItemCount and turns on the ad-aware
 * branches of getItemViewType. getItemViewType picks a row type from listType, the item's type and
 * the position, and onCreateViewHolder inflates a layout for that type. onBindViewHolder and the
 * click handlers then turn positions back into item indexes by removing ad slots. News cards save
 * or unsave articles through asynchronous Realm transactions and post them on the EventBus.
 */
package com.caltelix.himalayatv.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.caltelix.himalayatv.channel2.Channel;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.news.NewsDetailsActivity;
import com.caltelix.himalayatv.modules.main.vod.VODPlayerActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.PurchaseDialogs;
import com.caltelix.himalayatv.utils.UiHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.eventbus.EventBus;
import io.realm.Realm;
import io.realm.RealmQuery;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The adapter is the listener for the NativeAdsManager it creates, so each finished ad load feeds
 * straight back into the row count and row types.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PurchaseDialogs.ErrorObserver, NativeAdsManager.Listener {
    /**
     * Holds the ads delivered so far, one per onAdsLoaded call. bindAd reads only the first entry.
     * Its size is added to getItemCount, and whenever it is non-empty, positions switch to the
     * ad-aware mapping.
     */
    List<NativeAd> ads;
    /**
     * Holds the most recently delivered ad. It is passed to bindAd, which replaces it with the
     * first entry of ads whenever that list is non-empty.
     */
    NativeAd nativeAd;
    NativeAdsManager adsManager;
    /**
     * Opened in the constructor with the default configuration; the news save and unsave clicks
     * run their asynchronous transactions through it.
     */
    Realm realm;
    /**
     * The tile click handlers ask this checker whether the device is online before they open
     * anything.
     */
    NetworkChecker connectivity;
    MainApplication app;
    private Activity activity;
    /**
     * Holds the caller's list by reference, without copying it, so items added through addItems
     * also appear in the caller's list.
     */
    private ArrayList<Channel> items;
    /**
     * Selects the row scheme. A value of 2 gives movie tiles with an ad row every fifth position,
     * and 5 turns on the news ad-slot rules. Other values use only the per-item type rules in
     * getItemViewType.
     */
    private int listType;

    public HomeAdapter(Activity activity, ArrayList<Channel> items, int type) {
        this.activity = activity;
        this.items = items;
        realm = Realm.getDefaultInstance();
        app = ((MainApplication) activity.getApplicationContext());
        this.listType = type;
        connectivity = new NetworkChecker(this.activity);
        ads = new ArrayList<>();
        // Asks for five native ads for the placement in AppConstants. Loading starts at once, and
        // the results arrive through onAdsLoaded because the next line sets this adapter as the
        // listener.
        adsManager = new NativeAdsManager(activity, AppConstants.adPlacementId, 5);
        adsManager.loadAds();
        adsManager.setListener(this);

    }

    /**
     * Fills a movie tile from items[position]. Here position is already the item index, since
     * onBindViewHolder has removed the ad slots.
     */
    private void bindMovie(final MovieViewHolder holder, final int position) {
        String title;
        title = items.get(position).getTitle();

        if (items.get(position).getLogo() != null && !items.get(position).getLogo().equalsIgnoreCase("")) {
            // First tries Picasso's caches only, through the OFFLINE policy. If the image is not
            // cached, onError repeats the load without that policy so it may use the network,
            // keeping the same placeholder. The channel, news and video image loads below follow
            // the same two-step pattern.
            RequestCreator request = Picasso.get().load(items.get(position).getLogo());
            request.placeholder(R.drawable.placeholder_movie_1);
            request.networkPolicy(NetworkPolicy.OFFLINE);
            request.into(holder.image, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    RequestCreator request = Picasso.get().load(items.get(position).getLogo());
                    request.placeholder(R.drawable.placeholder_movie_1);
                    request.into(holder.image);
                }
            });
        }

        // getType() must not be null. videoIcon ends up GONE for every item type, and for channel
        // items the logo is still loaded into it with the cache-first pattern.
        if (items.get(position).getType().equalsIgnoreCase("channel")) {
            holder.videoIcon.setVisibility(View.GONE);
            if (items.get(position).getLogo() != null && !items.get(position).getLogo().equalsIgnoreCase("")) {
                RequestCreator request = Picasso.get().load(items.get(position).getLogo());
                request.placeholder(R.drawable.placeholder_movie_1);
                request.networkPolicy(NetworkPolicy.OFFLINE);
                request.into(holder.videoIcon, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        RequestCreator request = Picasso.get().load(items.get(position).getLogo());
                        request.placeholder(R.drawable.placeholder_movie_1);
                        request.into(holder.videoIcon);
                    }
                });
            }
        } else {
            holder.videoIcon.setVisibility(View.GONE);

        }

        holder.titleView.setText(title);
    }

    /**
     * Fills a horizontal channel tile. Unlike the other binders, it receives the raw adapter
     * position, and ChannelViewHolder.onClick reads items with that same raw position.
     */
    private void bindChannel(final int position, RecyclerView.ViewHolder holder) {

        String title = items.get(position).getTitle();
        final ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
        // Makes each tile one third of the screen width and its icon frame as tall as that width,
        // giving a square. On a 1080-pixel-wide screen, both become 360 pixels.
        viewHolder.layout.getLayoutParams().width = activity.getResources().getDisplayMetrics().widthPixels / 3;
        viewHolder.videoIconFrame.getLayoutParams().height = viewHolder.layout.getLayoutParams().width;


        // No request is made for the background when the logo string is empty.
        if (!items.get(position).getLogo().equalsIgnoreCase("")) {
            RequestCreator request = Picasso.get().load(items.get(position).getLogo());
            request.placeholder(R.drawable.placeholder_vod);
            request.networkPolicy(NetworkPolicy.OFFLINE);
            request.into(viewHolder.background, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    RequestCreator request = Picasso.get().load(items.get(position).getLogo());
                    request.placeholder(R.drawable.placeholder_vod);
                    request.into(viewHolder.background);
                }
            });
        }

        viewHolder.titleView.setText(title);

    }

    /**
     * Binds an ad row. It uses the first loaded ad whenever any ad has arrived, and otherwise the
     * ad passed in, which may be null.
     */
    private void bindAd(RecyclerView.ViewHolder holder, NativeAd ad, int position) {

        if (ads.size() != 0) {
            ad = ads.get(0);
        }
        AdViewHolder node_models = (AdViewHolder) holder;
        LinearLayout multiPromoView = node_models.adLayout;

        // The ad area collapses when no ad is available or when the row sits at position 0, so no
        // visible ad ever opens the list.
        if (ad == null || position == 0) {
            multiPromoView.setVisibility(View.GONE);

        } else {
            multiPromoView.setVisibility(View.VISIBLE);

            MediaView iconView = node_models.iconView;
            TextView titleView = node_models.titleView;
            TextView bodyView = node_models.bodyView;
            LinearLayout choicesView = node_models.choicesView;
            MediaView mediaView = node_models.mediaView;
            TextView socialContextView = node_models.socialContextView;
            TextView sponsoredView = node_models.sponsoredView;
            Button adCallToAction = node_models.callToActionButton;


            // Copies the ad's text assets into the row's views before the row is registered with
            // the ad.
            titleView.setText(ad.getAdvertiserName());
            bodyView.setText(ad.getAdBodyText());
            socialContextView.setText(ad.getAdSocialContext());
            sponsoredView.setText(ad.getSponsoredTranslation());
            adCallToAction.setText(ad.getAdCallToAction());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adCallToAction);
            clickableViews.add(mediaView);
            // Registers the whole row with the ad, with mediaView for the main media and iconView
            // for the icon. Only the call-to-action button and the media view are passed as
            // clickable views.
            ad.registerViewForInteraction(node_models.root, mediaView, iconView, clickableViews);


        }

    }

    /**
     * Fills a news card. Here position is the item index after onBindViewHolder removed the ad
     * slots, and the save and unsave listeners below capture it.
     */
    private void bindNews(final int position, RecyclerView.ViewHolder holder) {
        final NewsViewHolder viewHolder = (NewsViewHolder) holder;
        final Channel item = items.get(position);

        // getImage() must not be null; an empty image string takes the placeholder-only branch.
        if (!item.getImage().equalsIgnoreCase("")) {
            RequestCreator request = Picasso.get().load(item.getImage());
            request.placeholder(R.drawable.placeholder_news);
            request.networkPolicy(NetworkPolicy.OFFLINE);
            request.into(viewHolder.image, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    RequestCreator request = Picasso.get().load(item.getImage());
                    request.placeholder(R.drawable.placeholder_news);
                    request.into(viewHolder.image);
                }
            });
        } else {
            // a path that cannot be loaded, so only the placeholder is shown
            RequestCreator request = Picasso.get().load("abcdefghi");
            request.placeholder(R.drawable.placeholder_news);
            request.into(viewHolder.image);
        }

        viewHolder.titleView.setText(item.getTitle());
        // Removes every space and newline from the category. A blank or whitespace-only category
        // therefore shows the fixed "NTV News" label, and a category such as "World News" shows as
        // "WorldNews".
        String category = item.getCategory().replaceAll(" ", "").replaceAll("\n", "");
        if (category.equalsIgnoreCase("")) {
            viewHolder.categoryView.setText("NTV News");
        } else {
            viewHolder.categoryView.setText(category);
        }
        item.getPublishedDate().split(" ");
        // The source line shows the published date exactly as stored.
        viewHolder.sourceView.setText(item.getPublishedDate());
        viewHolder.unsavedIcon.setClickable(true);
        viewHolder.savedIcon.setClickable(true);
        // A null selected flag counts as not saved. savedIcon shows for unsaved items and
        // unsavedIcon for saved ones, so the visible icon is the action a tap performs.
        boolean saved = Boolean.TRUE.equals(item.isSelected());
        viewHolder.savedIcon.setVisibility(saved ? View.GONE : View.VISIBLE);
        viewHolder.unsavedIcon.setVisibility(saved ? View.VISIBLE : View.GONE);

        // replaces HTML entities before the markup is turned into text
        String description = Pattern.compile("&#?[a-zA-Z0-9]+;").matcher(items.get(position).getDescription()).replaceAll(" ");
        TextView descriptionView;
        String text;
        // API 24 and later use UiHelper.htmlToText, and older releases use htmlToTextLegacy; both
        // write into the same descriptionView.
        if (Build.VERSION.SDK_INT >= 24) {
            descriptionView = viewHolder.descriptionView;
            text = UiHelper.htmlToText(description);
        } else {
            descriptionView = viewHolder.descriptionView;
            text = UiHelper.htmlToTextLegacy(description);
        }
        descriptionView.setText(text);

        // Saving builds a fresh NewsArticle from the item and marks the in-memory item selected at
        // once, so a later rebind shows it as saved. It then writes the article with saved set to
        // true in a background Realm transaction. The EventBus post happens on that background
        // thread, inside the transaction.
        viewHolder.savedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NewsArticle article = new NewsArticle();
                article.setCategory(items.get(position).getCategory());
                article.setDescription(items.get(position).getDescription());
                article.setGuid(items.get(position).getGuid());
                article.setImage(items.get(position).getImage());
                article.setLink(items.get(position).getLink());
                article.setPublishedDate(items.get(position).getPublishedDate());
                article.setTitle(items.get(position).getTitle());
                article.setSource(items.get(position).getSource());
                items.get(position).setSelected(true);
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        RealmQuery<NewsArticle> query = bgRealm.where(NewsArticle.class);
                        query.equalTo("guid", article.getGuid());
                        query.findFirst();
                        if (article != null) {
                            article.setSaved(true);
                            bgRealm.insertOrUpdate(article);
                            EventBus.getDefault().post(article);
                        }
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Realm delivers this callback on the thread that started the transaction,
                        // so it can show the Snackbar and swap the icons of the holder captured at
                        // bind time.
                        Snackbar.make(activity.findViewById(android.R.id.content), "Saved !!", Snackbar.LENGTH_SHORT).show();
                        viewHolder.savedIcon.setVisibility(View.GONE);
                        viewHolder.unsavedIcon.setVisibility(View.VISIBLE);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Snackbar.make(activity.findViewById(android.R.id.content), "Error Occured !!", Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Unsaving mirrors saving. The item is marked unselected at once, and the article is
        // written again with saved set to false instead of being removed, then posted on the
        // EventBus.
        viewHolder.unsavedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NewsArticle article = new NewsArticle();
                article.setCategory(items.get(position).getCategory());
                article.setDescription(items.get(position).getDescription());
                article.setGuid(items.get(position).getGuid());
                article.setImage(items.get(position).getImage());
                article.setLink(items.get(position).getLink());
                article.setPublishedDate(items.get(position).getPublishedDate());
                article.setTitle(items.get(position).getTitle());
                article.setSource(items.get(position).getSource());
                items.get(position).setSelected(false);
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        RealmQuery<NewsArticle> query = bgRealm.where(NewsArticle.class);
                        query.equalTo("guid", article.getGuid());
                        Timber.d("deleted news" + (NewsArticle) query.findFirst(), new Object[0]);
                        if (article != null) {
                            article.setSaved(false);
                            bgRealm.insertOrUpdate(article);
                            EventBus.getDefault().post(article);
                            Timber.d("deleted news" + article.isSaved(), new Object[0]);
                        }
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // On success the icons swap back, so savedIcon, which saves again, is the
                        // visible one.
                        Snackbar.make(activity.findViewById(android.R.id.content), "Removed from Saved News !!", Snackbar.LENGTH_SHORT).show();
                        viewHolder.unsavedIcon.setVisibility(View.GONE);
                        viewHolder.savedIcon.setVisibility(View.VISIBLE);
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        Snackbar.make(activity.findViewById(android.R.id.content), "Error", Snackbar.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Fills a video tile from the item index computed in onBindViewHolder. getVideoCount() must
     * not be null, because intValue() is called on it.
     */
    private void bindVideo(RecyclerView.ViewHolder holder, final int position) {
        String title = items.get(position).getTitle();
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;

        // The count badge shows only for a positive count: 12 shows as "12 +", and 0 hides the
        // badge's layout.
        if (items.get(position).getVideoCount().intValue() > 0) {
            viewHolder.listLayout.setVisibility(View.VISIBLE);
            viewHolder.videoCountView.setText(items.get(position).getVideoCount() + " +");
        } else {
            viewHolder.listLayout.setVisibility(View.GONE);
        }

        if (items.get(position).getLogo() != null && !items.get(position).getLogo().equalsIgnoreCase("")) {
            RequestCreator request = Picasso.get().load(items.get(position).getLogo());
            request.placeholder(R.drawable.placeholder_movie_1);
            request.networkPolicy(NetworkPolicy.OFFLINE);
            request.into(viewHolder.image, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    RequestCreator request = Picasso.get().load(items.get(position).getLogo());
                    request.placeholder(R.drawable.placeholder_movie_1);
                    request.into(viewHolder.image);
                }
            });
        }

        viewHolder.titleView.setText(title);
    }


    /**
     * Each loaded ad adds one row, so 20 items and one ad give 21 rows.
     */
    @Override
    public int getItemCount() {
        if (ads.size() != 0)
            return items.size() + ads.size();

        return items.size();
    }

    /**
     * Appends to the held list, which is also the caller's list, and rebinds every row.
     */
    public void addItems(ArrayList<Channel> newItem) {
        items.addAll(newItem);

        notifyDataSetChanged();
    }

    /**
     * Replaces the list the adapter reads and rebinds every row; listType keeps the value given to
     * the constructor.
     */
    public void setItems(ArrayList<Channel> items, int type) {
        this.items = items;


        notifyDataSetChanged();


    }

    /**
     * The int argument is the view type returned by getItemViewType, not a position. Types 1 and 3
     * are checked first, so they get ad layouts in every listType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        // Type 1 covers the every-fifth ad rows and the rows past the end of items, and it uses
        // the home ad layout.
        if (position == 1) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_fb_native_home_ads, parent, false);
            return new AdViewHolder(view);
        } else if (position == 3) {

            // Type 3 is the news ad slot from getItemViewType and uses the news ad layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_fb_native_home_news_ads, parent, false);
            return new AdViewHolder(view);

        } else if (listType == 2) {

            // In listType 2, type 0 is the every-fifth ad row, and every other type gets a movie
            // tile.
            if (position == 0) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_fb_native_movie_viewall_ads, parent, false);

                return new AdViewHolder(item);
            }

            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_all_single_movie, parent, false);
            return new MovieViewHolder(item);

        } else if (position == 5) {
            // Type 5 is a channel item, shown as a horizontal channel tile.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_channel_horizontal_items, parent, false);
            return new ChannelViewHolder(item);

        } else if (position == 4) {
            // Type 4 is a news item, shown as a news card.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_home, parent, false);
            return new NewsViewHolder(item);
        }
        // Type 2 is the only type left once listType 2 is excluded, and it becomes a video tile.
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_single_item, parent, false);
        return new VideoViewHolder(item);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Types 1, 3 and 0 are all ad rows and share bindAd. bindAd receives the raw adapter
        // position so it can hide the row at position 0.
        if (holder.getItemViewType() == 1 || holder.getItemViewType() == 3 || holder.getItemViewType() == 0) {

            bindAd(holder, nativeAd, position);

        } else if (holder.getItemViewType() == 5) {

            bindChannel(position, holder);
        } else if (holder.getItemViewType() == 4) {

            // In listType 5 with ads, news rows skip the ad slot at position 1 and then one row in
            // every five. Without ads, or in any other list type, the adapter position is the item
            // index.
            int pos = position;
            if (ads.size() != 0 && listType == 5) {
                if (position >= 2) {
                    pos--;
                }

                pos = pos - (pos / 5);
            }
            bindNews(pos, holder);

        } else if (holder.getItemViewType() == 2) {
            // Removes one slot for each full five positions: position 4 stays 4, position 7
            // becomes 6 and position 12 becomes 10. Type 7 below uses the same mapping.
            int pos = position;
            if (ads.size() != 0) {
                pos = pos - (pos / 5);
            }
            bindVideo(holder, pos);

        }
        // This is a separate if, not part of the chain above; only type 7 rows reach bindMovie.
        if (holder.getItemViewType() == 7) {
            int pos = position;
            if (ads.size() != 0) {
                pos = pos - (pos / 5);
            }
            bindMovie((MovieViewHolder) holder, pos);
        }
    }

    /**
     * Decides each row's kind. onCreateViewHolder and onBindViewHolder both depend on these
     * numbers, so any new type needs matching branches in both.
     */
    @Override
    public int getItemViewType(int position) {
        // listType 2 ignores item types. With ads, positions 5, 10, 15 and so on are type 0 ad
        // rows, and all others, including 0, are type 7 movie tiles.
        if (listType == 2) {
            if (ads.size() != 0) {
                if (position == 0) {
                    return 7;
                } else if (position % 5 == 0) {
                    return 0;
                }
            }
            return 7;
        }
        // Rows past the items are the rows the count adds for loaded ads.
        if (position >= items.size()) {
            return 1;
        }
        // Every channel item is type 5, whatever its position; getType() must not be null.
        if (items.get(position).getType().equalsIgnoreCase("channel")) {
            if (position % 5 == 0) {

            }
            return 5;
        } else if (items.get(position).getType().equalsIgnoreCase("news")) {
            // In listType 5 with ads, position 0 is always a news card. Positions 1, 6, 11 and so
            // on become type 3 news ad slots when the item there is news.
            if (listType == 5) {
                if (position == 0) {
                    return 4;
                }
                if (ads.size() != 0 && position % 5 == 1) {
                    return 3;
                }
            }

            return 4;
        }
        // Other item types become type 2 video tiles. With ads, positions 5, 10, 15 and so on
        // become type 1 ad rows instead, and position 0 is never an ad.
        if (ads.size() != 0) {

            if (position == 0) {
                return 2;
            } else if (position % 5 == 0) {
                return 1;
            } else {
                return 2;
            }
        }
        return 2;

    }

    /**
     * Ad load failures are ignored, so the list keeps whatever ads it already has.
     */
    @Override
    public void onAdError(AdError adError) {
    }

    /**
     * Takes the next ad from the manager and keeps it both as nativeAd and in ads. It then rebinds
     * every row, because adding an ad changes the row count and the type of many positions.
     */
    @Override
    public void onAdsLoaded() {
        nativeAd = adsManager.nextNativeAd();
        ads.add(nativeAd);
        notifyDataSetChanged();
    }

    /**
     * Holds a video tile's views; the whole row is the click target.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout listLayout;
        private ImageView image;
        private TextView titleView;
        private TextView videoCountView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            image = (ImageView) itemView.findViewById(R.id.home_movie);
            titleView = (TextView) itemView.findViewById(R.id.movieTitle);
            videoCountView = (TextView) itemView.findViewById(R.id.video_count);
            listLayout = (RelativeLayout) itemView.findViewById(R.id.list_layout);

        }


        /**
         * Calls MainActivity.maybeShowAd first, then, when offline, shows the no-internet Snackbar
         * and returns.
         */
        @Override
        public void onClick(View v) {

            MainActivity.maybeShowAd(activity, app);

            if (!connectivity.isOnline()) {
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getResources().getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                return;
            }
            int position = getAdapterPosition();
            if (ads.size() != 0) {

                position = getAdapterPosition();
                int pos = position / 5;

            }

        }
    }

    /**
     * Holds a news card's views. savedIcon and unsavedIcon get their listeners in bindNews, while
     * a tap elsewhere on the row opens the article.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;
        private TextView titleView;
        private TextView categoryView;
        private TextView sourceView;

        private ImageView savedIcon, unsavedIcon;
        private TextView descriptionView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            categoryView = (TextView) itemView.findViewById(R.id.tvCategory);
            sourceView = (TextView) itemView.findViewById(R.id.tvSource);
            savedIcon = (ImageView) itemView.findViewById(R.id.imgSaved);
            unsavedIcon = (ImageView) itemView.findViewById(R.id.imgUnsaved);
            descriptionView = (TextView) itemView.findViewById(R.id.txt_description);


        }


        @Override
        public void onClick(View v) {


            MainActivity.maybeShowAd(activity, app);

            // With ads in listType 5, the ad at position 1 is dropped from 2 up, then one per five,
            // as onBindViewHolder does. For example, position 7 gives 7 - 1 = 6, which then becomes 5.
            int position = getAdapterPosition();
            if (ads.size() != 0 && listType == 5) {

                position = getAdapterPosition();
                int pos = position;
                if (pos >= 2) {
                    pos--;
                }
                position = pos - (pos / 5);

            }
            // Passes a new NewsArticle copied from the item under the "data" extra, with its saved
            // flag taken from the item's selected state, so the detail screen opens with the
            // current save status.
            Intent intent = new Intent(activity, NewsDetailsActivity.class);

            NewsArticle article = new NewsArticle();
            article.setCategory(items.get(position).getCategory());
            article.setDescription(items.get(position).getDescription());
            article.setGuid(items.get(position).getGuid());
            article.setImage(items.get(position).getImage());
            article.setLink(items.get(position).getLink());
            article.setPublishedDate(items.get(position).getPublishedDate());
            article.setTitle(items.get(position).getTitle());
            article.setSource(items.get(position).getSource());
            article.setSaved(items.get(position).isSelected());

            intent.putExtra("data", article);
            activity.startActivity(intent);

        }
    }

    /**
     * Holds a movie tile's views, used in listType 2. The layout has two sets of image and title
     * views, and the constructor picks one set.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;
        private TextView titleView;
        private ImageView videoIcon;
        private CardView cardView;

        public MovieViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            videoIcon = (ImageView) itemView.findViewById(R.id.videoIcon);
            TextView movieCasts = (TextView) itemView.findViewById(R.id.movie_casts);
            cardView = (CardView) itemView.findViewById(R.id.card_news);
            View view = itemView.findViewById(R.id.view);
            // The choice depends on the first item's type, so the list must be non-empty, and that
            // one type decides the layout of every tile. Channel lists show the card with its
            // view-all image and title, while other lists hide the card and use the home image and
            // title.
            if (items.get(0).getType().equalsIgnoreCase("channel")) {
                image = (ImageView) itemView.findViewById(R.id.img_movie_view_all);
                titleView = (TextView) itemView.findViewById(R.id.title_movie);
                cardView.setVisibility(View.VISIBLE);

            } else {
                cardView.setVisibility(View.GONE);
                image = (ImageView) itemView.findViewById(R.id.home_movie);
                titleView = (TextView) itemView.findViewById(R.id.movieTitle);

            }


        }


        /**
         * Calls MainActivity.maybeShowAd first and stops with the no-internet Snackbar when
         * offline.
         */
        @Override
        public void onClick(View v) {

            MainActivity.maybeShowAd(activity, app);

            if (!connectivity.isOnline()) {
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getResources().getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                return;
            }
            // the item index, with the ad slots before this row left out as onBindViewHolder does
            int position = ads.size() != 0 ? getAdapterPosition() - getAdapterPosition() / 5 : getAdapterPosition();

            // A type containing "playlist" anywhere opens the VOD player with the item id as a
            // string. The "channel" and "news" types, matched ignoring case, reopen MainActivity
            // with "position" 1 or 3 and the item's slug. Any other type does nothing.
            if (items.get(position).getType().contains("playlist")) {
                Intent intent = new Intent(activity, VODPlayerActivity.class);
                intent.putExtra("playlist_id", String.valueOf(items.get(position).getId()));
                activity.startActivity(intent);

            } else if (items.get(position).getType().equalsIgnoreCase("channel")) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("position", 1);
                // positionLive is the item index after the ad slots are removed, not the adapter
                // position.
                intent.putExtra("positionLive", position);
                intent.putExtra("slug", items.get(position).getSlug());
                intent.putExtra("channelName", items.get(position).getTitle());
                activity.startActivity(intent);

            } else if (items.get(position).getType().equalsIgnoreCase("news")) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("position", 3);

                intent.putExtra("slug", items.get(position).getSlug());
                activity.startActivity(intent);

            }


        }
    }

    /**
     * Holds a channel tile's views. Its click handler uses the adapter position directly as the
     * item index, the same index bindChannel reads.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout layout;
        private ImageView background;
        private FrameLayout videoIconFrame;
        private TextView titleView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            background = (ImageView) itemView.findViewById(R.id.img_background);
            layout = (RelativeLayout) itemView.findViewById(R.id.linearLayout);
            videoIconFrame = (FrameLayout) itemView.findViewById(R.id.frame_videoIcon);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        }


        @Override
        public void onClick(View v) {

            MainActivity.maybeShowAd(activity, app);

            if (!connectivity.isOnline()) {
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getResources().getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                return;
            }

            // Opens MainActivity with "position" 1 plus the tapped channel's slug, index and
            // title.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("position", 1);
            intent.putExtra("slug", items.get(getAdapterPosition()).getSlug());
            intent.putExtra("positionLive", getAdapterPosition());
            intent.putExtra("channelName", items.get(getAdapterPosition()).getTitle());
            activity.startActivity(intent);

        }
    }

    /**
     * Holds an ad row's views for the home, news and movie ad layouts. bindAd writes to the title,
     * body, social context, sponsored and call-to-action views, so every ad layout used with this
     * holder needs those ids.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private MediaView iconView;
        private TextView titleView;
        private TextView bodyView;
        private LinearLayout choicesView;
        private MediaView mediaView;
        private TextView socialContextView;
        private TextView sponsoredView;
        /**
         * This is the part bindAd hides or shows, so a hidden ad row keeps its slot in the list
         * but shows nothing.
         */
        private LinearLayout adLayout;
        private Button callToActionButton;


        public AdViewHolder(View itemView) {
            super(itemView);
            // Keeps the whole row view, which bindAd passes to registerViewForInteraction as the
            // ad's container.
            root = itemView;
            adLayout = itemView.findViewById(R.id.adsMainLayout);
            LinearLayout linearLayout = itemView.findViewById(R.id.adsMainLayouts);
            iconView = itemView.findViewById(R.id.adIconView);
            titleView = itemView.findViewById(R.id.adTitleView);
            bodyView = itemView.findViewById(R.id.adBodyView);
            choicesView = itemView.findViewById(R.id.adChoicesView);
            mediaView = itemView.findViewById(R.id.adMediaView);
            socialContextView = itemView.findViewById(R.id.adSocialContextView);
            sponsoredView = itemView.findViewById(R.id.adSponsoredView);
            callToActionButton = itemView.findViewById(R.id.adCallToAction);
            ImageView imageView = itemView.findViewById(R.id.adNitvGridImageViews);
        }
    }

}
