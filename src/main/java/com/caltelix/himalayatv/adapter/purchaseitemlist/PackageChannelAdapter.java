/*
 * Fills a RecyclerView with the channels of a package, each row showing a channel logo and name.
 * onCreateViewHolder inflates the row layout through the stored activity, and the holder looks up
 * its image and title views. onBindViewHolder then fills them from the channel at the row's
 * position.
 */
package com.caltelix.himalayatv.adapter.purchaseitemlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.channel.Channel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PackageChannelAdapter extends RecyclerView.Adapter<PackageChannelAdapter.PackageChannelViewHolder> {
    private List<Channel> channels;
    private Activity activity;

    public PackageChannelAdapter(Activity activity, List<Channel> packageChannels) {

        this.activity = activity;
        this.channels = packageChannels;

    }


    @Override
    public int getItemCount() {

        return channels.size();
    }

    @Override
    public void onBindViewHolder(final PackageChannelAdapter.PackageChannelViewHolder holder, final int position) {


        //Setting values to card views

        final String title = channels.get(position).getName();

        // An empty logo string skips image loading and leaves the image view as it is; the title
        // is still set below.
        if(!channels.get(position).getLogo().equalsIgnoreCase("")){
            RequestCreator requestCreator = Picasso.get().load(channels.get(position).getLogo());
            requestCreator.placeholder(R.drawable.placeholder_livetv);
            // The first request reads only from Picasso's cache through the OFFLINE policy, so a
            // logo fetched before shows without network access.
            requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
            requestCreator.into(holder.posterImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                    RequestCreator requestCreator2 = Picasso.get().load(channels.get(position).getLogo());
                    requestCreator2.placeholder(R.drawable.placeholder_livetv);
                    requestCreator2.into(holder.posterImage);
                }
            });

        }



        holder.titleText.setText(title);
    }

    @Override
    public PackageChannelAdapter.PackageChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated without a parent, so the layout parameters of the row's root element in the XML
        // are dropped.
        View view = layoutInflater.inflate(R.layout.package_channel_item_dailog,null);

        PackageChannelAdapter.PackageChannelViewHolder viewHolder = new PackageChannelAdapter.PackageChannelViewHolder(view);
        return viewHolder;
    }

    public class PackageChannelViewHolder extends RecyclerView.ViewHolder {

        private ImageView posterImage;
        private TextView titleText;



        public PackageChannelViewHolder(final View itemView) {
            super(itemView);

            posterImage = (ImageView) itemView.findViewById(R.id.package_videoIcon);
            titleText = (TextView) itemView.findViewById(R.id.package_tvTitle);

            posterImage.setClickable(true);


        }
    }
}
