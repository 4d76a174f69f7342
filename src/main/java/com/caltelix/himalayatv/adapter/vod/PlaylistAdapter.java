/*
 * Shows a playlist of VideoItems as list rows, with a title, a creation date, a thumbnail and a
 * "now playing" marker on the row whose position equals selectedIndex. The caller can swap the
 * list or move the marker later, and each change triggers a redraw. Each row's thumbnail is read
 * from Picasso's offline cache first, and the image is fetched from the network only when that
 * cache read fails.
 */
package com.caltelix.himalayatv.adapter.vod;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.catalog.VideoItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PlaylistAdapter extends ArrayAdapter<VideoItem> {

    /**
     * The activity's inflater builds every row in getView.
     */
    private final Activity activity;
    /**
     * Scratch values for the row being built, reused from one getView call to the next.
     */
    private String currentTitle;
    private String currentDate;
    private String currentThumb = "";
    /**
     * getCount and getView both read this field, so the list passed to setItems sets the row count
     * and the row contents.
     */
    private List<VideoItem> items;
    /**
     * Position of the row that shows the "now playing" label; any value that matches no position
     * hides the label on every row.
     */
    private int selectedIndex;

    public PlaylistAdapter(Activity activity, List<VideoItem> items, int selectedIndex) {
        super(activity, R.layout.youtube_playlist_item_click, items);
        this.activity = activity;
        this.items = items;
        this.selectedIndex = selectedIndex;

    }


    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setItems(List<VideoItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /** Same as setSelectedIndex(..). */
    public void setSelectedPosition(int index) {
        setSelectedIndex(index);
    }

    /** Same as setItems(..). */
    public void setVideos(List<VideoItem> items) {
        setItems(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call inflates a new row and no recycled row can
        // carry over an image or a label visibility.
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.youtube_playlist_item_click, null, true);
        TextView title = (TextView) rowView.findViewById(R.id.videoTitleTV);
        TextView date = (TextView) rowView.findViewById(R.id.videoDateTV);
        TextView video_views = (TextView) rowView.findViewById(R.id.videoViewsTV);
        ImageView thumb = (ImageView) rowView.findViewById(R.id.videoIcon);
        TextView nowPlaying = (TextView) rowView.findViewById(R.id.nowPlaying);
        if (selectedIndex == position) nowPlaying.setVisibility(View.VISIBLE);
        else nowPlaying.setVisibility(View.GONE);

        currentTitle = items.get(position).getTitle();
        currentDate = items.get(position).getCreatedAt();


        try {
            // If getLogo throws, the exception is printed and currentThumb keeps the value from an
            // earlier row.
            currentThumb = items.get(position).getLogo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        title.setText(currentTitle);
        date.setText(currentDate);


        if (currentThumb != null && !currentThumb.equalsIgnoreCase("")) {
            // The URL is copied into a final local so the error callback loads this row's image,
            // even after later getView calls have changed currentThumb.
            final String thumbUrl = currentThumb;
            RequestCreator creator = Picasso.get().load(thumbUrl);
            creator.placeholder(R.drawable.placeholder_vod);
            creator.networkPolicy(NetworkPolicy.OFFLINE);
            // try the cached image first, fall back to the network on failure
            creator.into(thumb, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    // Second attempt, this time with no network policy, so Picasso may go to the
                    // network; the same placeholder shows while it loads.
                    RequestCreator creator = Picasso.get().load(thumbUrl);
                    creator.placeholder(R.drawable.placeholder_vod);
                    creator.into(thumb);
                }
            });
        }


        return rowView;
    }
}
