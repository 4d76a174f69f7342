/*
 * Shows channels as rows of logo and name in a RecyclerView. Each row is read from the list given
 * to the constructor, or from the list that setChannels puts in its place. Logos go through
 * Picasso: it tries its cache first and, if that fails, tries again with network access allowed.
 * The live TV placeholder shows while a logo loads. Each row's icon is made clickable, with its
 * holder as the listener.
 */
package com.caltelix.himalayatv.livetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.subscription.Channel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {
    private Activity activity;
    /**
     * Read on every bind and count; setChannels swaps this reference and then redraws every row.
     */
    private List<Channel> channels;

    public ChannelAdapter(Activity activity, List<Channel> channels) {

        this.activity = activity;
        this.channels = channels;

    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, final int position) {

        final String title = channels.get(position).getName();

        // Any exception from reading or loading the logo is printed and dropped, for example a
        // null logo string failing equalsIgnoreCase. The title below is still set.
        try {

            // An empty logo string skips image loading altogether.
            if (!channels.get(position).getLogo().equalsIgnoreCase("")) {

                RequestCreator requestCreator = Picasso.get().load(channels.get(position).getLogo()
                );
                requestCreator.placeholder(R.drawable.placeholder_livetv);
                // NetworkPolicy.OFFLINE makes Picasso answer only from its cache. onError then
                // repeats the request without that policy, so a logo is fetched over the network
                // only when it is not already cached.
                requestCreator.networkPolicy(NetworkPolicy.OFFLINE).into(holder.icon, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        //Try again online if cache failed
                        RequestCreator requestCreator = Picasso.get().load(channels.get(position).getLogo());
                        requestCreator.placeholder(R.drawable.placeholder_livetv);
                        requestCreator.into(holder.icon);
                    }
                });
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        holder.titleText.setText(title);

    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(activity)
                .inflate(R.layout.package_item_list_single_channel_item, null);

        return new ChannelViewHolder(itemView);
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView titleText;

        public ChannelViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.videoIcon);
            titleText = (TextView) view.findViewById(R.id.tvTitle);

            icon.setClickable(true);
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

}
