/*
 * Binds Section entries to a RecyclerView of VOD tiles. Each tile's width is a fraction of the
 * screen width that depends on grid mode, and its height is derived from that width. The logo is
 * loaded through Picasso when present. A tap opens the VOD player with the section id when the
 * device is online, and shows a snackbar otherwise. setVods swaps the list and rebinds every row.
 */
package com.caltelix.himalayatv.adapter.vod;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.modules.main.vod.VODPlayerActivity;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.UiHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class VodAdapter extends RecyclerView.Adapter<VodAdapter.VodViewHolder> {

    /**
     * Created once per adapter and queried inside the click handler, so connectivity is checked at
     * tap time, not at bind time.
     */
    private final NetworkChecker networkUtils;
    private Activity activity;
    private List<Section> vods;
    /**
     * Fixed at construction. It only chooses the width divisor used in onBindViewHolder.
     */
    private boolean isGridLayout;

    public VodAdapter(Activity activity, List<Section> vods, boolean isGridLayout) {
        this.activity = activity;
        this.vods = vods;
        this.isGridLayout = isGridLayout;
        networkUtils = new NetworkChecker(activity);
    }

    @Override
    public int getItemCount() {
        return vods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VodViewHolder vodViewHolder, final int i) {
        vodViewHolder.title.setText(vods.get(i).getTitle());
        // For a 1080 px wide screen, list mode gives 1080 / 2.6 = 415.38, truncated to 415 px.
        // Grid mode gives 540 px.
        if (!isGridLayout) {
            vodViewHolder.thumbnail.getLayoutParams().width = (int) (activity.getResources().getDisplayMetrics().widthPixels / 2.6);
        } else {
            vodViewHolder.thumbnail.getLayoutParams().width = (int) (activity.getResources().getDisplayMetrics().widthPixels / 2);
        }

        // This must run after the width is set, since the height is computed from it at a 1.5
        // ratio: 415 gives 276 px and 540 gives 360 px.
        vodViewHolder.thumbnail.getLayoutParams().height = (int) ((double) vodViewHolder.thumbnail.getLayoutParams().width / 1.5);
        // A null or empty logo skips the image request, while the title and size are still
        // applied.
        if (vods.get(i).getLogo() != null && !vods.get(i).getLogo().equalsIgnoreCase("")) {
            RequestCreator pic;
            pic = Picasso.get().load(vods.get(i).getLogo());
            pic.placeholder(R.drawable.placeholder_vod);
            pic.into(vodViewHolder.thumbnail);

        }
        // The listener captures position i from this bind and reads the vods list when tapped.
        // After setVods it reads from whichever list is current at that moment.
        vodViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!networkUtils.isOnline()) {
                    UiHelper.createCustomSnackbar(activity, activity.findViewById(android.R.id.content), activity.getString(R.string.no_internet_message)).show();
                } else {
                    Intent intent = new Intent(activity, VODPlayerActivity.class);
                    // The player receives the section's numeric id rendered as a string.
                    intent.putExtra("playlist_id", String.valueOf(vods.get(i).getId()));
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Replaces the list reference without copying it, then notifies that every row may have
     * changed.
     */
    public void setVods(List<Section> vods) {
        this.vods = vods;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VodViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false keeps the XML layout params of
        // vod_single_item. The width and height set during binding then modify those params.
        View view = LayoutInflater.from(activity).inflate(R.layout.vod_single_item, viewGroup, false);

        return new VodViewHolder(view);
    }

    class VodViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        public VodViewHolder(@NonNull final View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.vod_image);
            title = itemView.findViewById(R.id.vod_name);

        }
    }
}
