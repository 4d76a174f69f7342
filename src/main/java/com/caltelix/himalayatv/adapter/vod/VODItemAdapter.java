/*
 * Shows the videos of a single Section as thumbnail cards whose size depends on the screen width,
 * with two size modes. Tapping a card opens VODPlayerActivity with the section, a copy of the
 * video list, the tapped position and that video's id, but only while NetworkChecker reports a
 * connection. setCategory swaps in a new Section's items and redraws, which is how
 * VODCategoryAdapter shows pages it loads later.
 */
package com.caltelix.himalayatv.adapter.vod;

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
import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.model.catalog.VideoItem;
import com.caltelix.himalayatv.modules.main.vod.VODPlayerActivity;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.UiHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class VODItemAdapter extends RecyclerView.Adapter<VODItemAdapter.VODItemViewHolder> {

    private List<VideoItem> items;
    /**
     * Passed to the player as "playlist"; setCategory replaces items but never this field.
     */
    private Section category;
    private Activity activity;
    /**
     * Picks the thumbnail width: half the screen when true, and screen / 2.6 when false.
     */
    private boolean compact;
    private NetworkChecker connectivity;

    public VODItemAdapter(Activity activity, Section items, boolean compact) {
        this.activity = activity;
        this.category = items;
        this.items = items.getItems();
        this.compact = compact;
        connectivity = new NetworkChecker(activity);
    }

    @Override
    public VODItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.vod_single_item, parent, false);
        return new VODItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VODItemViewHolder holder, int position) {
        if (!compact) {
            // Example: a 1080 px wide screen gives 1080 / 2.6 = 415.38, so a width of 415, and
            // then a height of 415 / 1.5 = 276.
            holder.thumbnail.getLayoutParams().width = (int) ((double) activity.getResources().getDisplayMetrics().widthPixels / 2.6);
        } else {
            holder.thumbnail.getLayoutParams().width = activity.getResources().getDisplayMetrics().widthPixels / 2;
        }
        // Height is always two thirds of the chosen width; in compact mode a 1080 px screen gives
        // a 540 by 360 thumbnail.
        holder.thumbnail.getLayoutParams().height = (int) ((double) holder.thumbnail.getLayoutParams().width / 1.5);
        holder.nameView.setText(items.get(position).getTitle());
        String imageUrl = "";
        try {
            // If getLogo throws, imageUrl stays empty and the placeholder branch runs.
            imageUrl = items.get(position).getLogo();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {

            RequestCreator creator = Picasso.get().load(imageUrl);
            creator.placeholder(R.drawable.placeholder_vod);
            creator.into(holder.thumbnail);
        } else {
            // Cancels any load still running for this recycled ImageView, so an older image cannot
            // replace the placeholder.
            Picasso.get().cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.placeholder_vod);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setCategory(Section sec) {
        // items now points at the new Section's own list, so later changes to that list show up at
        // the next redraw.
        this.items = sec.getItems();
        this.notifyDataSetChanged();
    }

    /** Same as setCategory(..). */
    public void setPlaylist(Section sec) {
        setCategory(sec);
    }

    class VODItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameView;

        public VODItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.vod_image);
            nameView = (TextView) itemView.findViewById(R.id.vod_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!connectivity.isOnline()) {
                        Snackbar snackbar = UiHelper.createCustomSnackbar(activity, activity.findViewById(android.R.id.content), activity.getString(R.string.no_internet_message));
                        snackbar.show();
                    } else {
                        // A holder that is no longer bound to a position does nothing when tapped.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        // Copies the list so it can be sent as a parcelable ArrayList extra, along
                        // with the tapped index and that item's video id.
                        ArrayList<VideoItem> arrayList = new ArrayList<>(items);
                        Intent detailIntent = new Intent(activity, VODPlayerActivity.class);
                        detailIntent.putExtra("playlist", category);

                        detailIntent.putParcelableArrayListExtra("list", arrayList);
                        detailIntent.putExtra("position", getAdapterPosition());
                        detailIntent.putExtra("video_id", items.get(getAdapterPosition()).getVideoId());
                        activity.startActivity(detailIntent);
                    }
                }
            });

        }


    }
}
