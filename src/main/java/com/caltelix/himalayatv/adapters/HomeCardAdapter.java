/*
 * Binds a list of Channel items into cards sized from the screen width, and each item's type
 * string decides what the card shows and what a tap opens. News items show a category tag, their
 * source and the article image. Other types hide the tag and show the description and logo. A tap
 * first calls MainActivity.maybeShowAd, then stops with a snackbar when offline. Otherwise it
 * starts the activity that matches channel, vod, news or banner_ad items.
 */
package com.caltelix.himalayatv.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.channel2.Channel;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.news.NewsDetailsActivity;
import com.caltelix.himalayatv.modules.main.vod.VODPlayerActivity;
import com.caltelix.himalayatv.modules.settings.WebViewAcitivity;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;

import java.util.List;

public class HomeCardAdapter
        extends
        RecyclerView.Adapter<HomeCardAdapter.HomeCardViewHolder> {

    /**
     * Kept by reference, so the caller's list and this adapter see the same items.
     */
    private List<Channel> items;
    NetworkChecker connectionChecker;
    Activity activity;
    MainApplication app;


    public HomeCardAdapter(Activity activity, ChannelGroupList cg, List<Channel> channels, List<ChannelGroupList> groups) {
        super();
        this.activity = activity;
        this.items = channels;
        // The cast requires the app's Application class to be MainApplication; any other class
        // makes it throw ClassCastException.
        this.app = (MainApplication) activity.getApplicationContext();
        Realm.getDefaultInstance();
        connectionChecker = new NetworkChecker(activity);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HomeCardViewHolder holder, int i) {

        // Width is the screen width divided by 1.4, and height is that width divided by 1.6, each
        // truncated by the int cast. For example, a 1080 px screen gives 771 by 481.
        holder.coverImage.getLayoutParams().width = (int) (activity.getResources().getDisplayMetrics().widthPixels / 1.4);
        holder.coverImage.getLayoutParams().height = (int) (holder.coverImage.getLayoutParams().width / 1.6);
        holder.titleView.setText(("" + items.get(i).getTitle()));

        // The type comparison ignores case, so "News" and "NEWS" also take this branch.
        if (items.get(i).getType().equalsIgnoreCase("news")) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(items.get(i).getCategory());
            holder.descriptionView.setText(items.get(i).getSource());
        } else {
            holder.tagView.setVisibility(View.GONE);
            holder.descriptionView.setText(("" + items.get(i).getDescription()));
        }

        String imageUrl;
        if (items.get(i).getType().equalsIgnoreCase("news"))
            imageUrl = items.get(i).getImage();
        else
            imageUrl = items.get(i).getLogo();

        // An empty URL skips Picasso entirely. Otherwise fit() scales the image to the view's
        // size, and placeholder_vod shows until the image arrives.
        if (!imageUrl.equalsIgnoreCase("")) {
            RequestCreator load = Picasso.get().load(imageUrl);
            load.fit();
            load.placeholder(R.drawable.placeholder_vod);
            load.into(holder.coverImage);
        }
    }

    @Override
    public HomeCardViewHolder onCreateViewHolder(ViewGroup parent,
                                                              int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_autoscroll_item, null);


        return new HomeCardViewHolder(v);

    }

    class HomeCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView coverImage;
        TextView titleView, descriptionView, tagView;

        public HomeCardViewHolder(View itemView) {
            super(itemView);
            this.coverImage = itemView.findViewById(R.id.audio_cover);
            this.titleView = itemView.findViewById(R.id.text_title_banner);
            this.descriptionView = itemView.findViewById(R.id.text_description_banner);
            this.tagView = itemView.findViewById(R.id.news_tag);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            MainActivity.maybeShowAd(activity, app);
            // The ad hook runs before the connection check, so it is called even when the tap then
            // ends with the no-internet snackbar.
            if (!connectionChecker.isOnline())
            {
                Snackbar.make(activity.findViewById(android.R.id.content), activity.getResources().getString(R.string.no_internet_message), Snackbar.LENGTH_LONG).show();
                return;
            }
            // Open the screen that matches the item's type
            if (items.get(getAdapterPosition()).getType().equalsIgnoreCase("channel")) {
                Intent i = new Intent(activity, MainActivity.class);
                // Position 1 and the channel's slug and title go to MainActivity as extras.
                i.putExtra("position", 1);
                i.putExtra("slug", items.get(getAdapterPosition()).getSlug());
                i.putExtra("channelName", items.get(getAdapterPosition()).getTitle());
                activity.startActivity(i);
            } else if (items.get(getAdapterPosition()).getType().equalsIgnoreCase("vod")) {
                Intent i = new Intent(activity, VODPlayerActivity.class);
                i.putExtra("playlist_id", items.get(getAdapterPosition()).getPlaybackId());
                activity.startActivity(i);
            } else if (items.get(getAdapterPosition()).getType().equalsIgnoreCase("news")) {
                Intent i = new Intent(activity, NewsDetailsActivity.class);
                // The Channel holds no NewsArticle, so one is built field by field from it, with
                // the saved flag taken from isSelected.
                NewsArticle data = new NewsArticle();
                data.setCategory(items.get(getAdapterPosition()).getCategory());
                data.setDescription(items.get(getAdapterPosition()).getDescription());
                data.setGuid(items.get(getAdapterPosition()).getGuid());
                data.setImage(items.get(getAdapterPosition()).getImage());
                data.setLink(items.get(getAdapterPosition()).getLink());
                data.setPublishedDate(items.get(getAdapterPosition()).getPublishedDate());
                data.setTitle(items.get(getAdapterPosition()).getTitle());
                data.setSource(items.get(getAdapterPosition()).getSource());
                data.setSaved(items.get(getAdapterPosition()).isSelected());
                i.putExtra("data", data);
                activity.startActivity(i);
            } else if (items.get(getAdapterPosition()).getType().equalsIgnoreCase("banner_ad")) {
                // Banner ads open WebViewAcitivity only when adUrl is not empty; otherwise the tap
                // does nothing beyond the ad hook.
                if (!items.get(getAdapterPosition()).getAdUrl().equalsIgnoreCase("")) {
                    Intent i = new Intent(activity, WebViewAcitivity.class);
                    i.putExtra("url", items.get(getAdapterPosition()).getAdUrl());
                    activity.startActivity(i);
                }
            }

        }
    }



}
