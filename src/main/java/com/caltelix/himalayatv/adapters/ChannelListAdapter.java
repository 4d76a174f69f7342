/*
 * Binds a ChannelGroup's items into a RecyclerView of channel tiles, each showing a logo, a
 * background image and a title, with the tile at selectedPosition highlighted. The item count
 * comes straight from the group's item list, and getItemViewType reports type 0 for every
 * position, so creation and binding go through the channel branch. The other view types inflate ad
 * layouts whose holders look up their views but keep no references to them. Images are loaded with
 * Picasso from cache only at first, then retried with the default network policy if that fails.
 * Creating any holder also opens the default Realm instance and hands it to UserRepository.
 */
package com.caltelix.himalayatv.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.MediaView;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;

import java.util.ArrayList;

public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    Realm realm;

    private ChannelGroup channelGroup;
    /**
     * Index of the highlighted tile, compared against each bound position. A caller that changes
     * it must have the affected rows rebound, for example with notifyDataSetChanged, before the
     * highlight moves.
     */
    public int selectedPosition = 0;


  public ChannelListAdapter(Activity activity, ChannelGroup channelGroup,int selectedPosition) {
    this.activity = activity;
    this.channelGroup = channelGroup;
      this.selectedPosition = selectedPosition;
      new ArrayList<>();
  }

  @Override
  public int getItemCount() {
        // The count follows the group's current item list, so items added to or removed from the
        // group change the count on the next layout pass.
        return channelGroup.getItems().size();
  }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A default Realm instance is obtained on every holder creation and set as
        // UserRepository's Realm, so the field and the repository refer to the most recently
        // opened instance.
        realm = Realm.getDefaultInstance();
        UserRepository.setRealm(realm);

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View types map to layouts as follows: 0 is a channel tile, 1 and 2 are native ad layouts
        // (grid and plain) sharing FacebookAdViewHolder, and 3 and 4 are grid ad layouts (normal
        // and large) sharing NitvAdViewHolder.
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.activity_channel_list_items, parent, false);
            viewHolder = new ChannelViewHolder(v);


        } else if (viewType==1) {
            View v = inflater.inflate(R.layout.activity_fb_native_ads_grid, parent, false);
            viewHolder = new FacebookAdViewHolder(v);


        }
        else if (viewType==2) {
            View v = inflater.inflate(R.layout.activity_fb_native_ads, parent, false);
            viewHolder = new FacebookAdViewHolder(v);

        }
        else if (viewType==3) {
            View v = inflater.inflate(R.layout.activity_nitv_ads_grid, parent, false);
            viewHolder = new NitvAdViewHolder(v);


        }
        else if (viewType==4) {
            View v = inflater.inflate(R.layout.activity_nitv_ads_grid_large, parent, false);
            viewHolder = new NitvAdViewHolder(v);


        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Only type 0 has a case, so a holder of any other type is left exactly as inflated.
        switch (getItemViewType(position)) {
            case 0: {
                final ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                String title = channelGroup.getItems().get(position).getTitle();
                final ImageView videoIcon, backgroundImage;
                TextView titleText;
                videoIcon = channelViewHolder.videoIcon;
                backgroundImage = channelViewHolder.backgroundImage;
                titleText = channelViewHolder.titleText;

                // Logos are compared against the empty string rather than null, so getLogo must
                // return a non-null value. An empty logo goes to the else branch below.
                if (!channelGroup.getItems().get(position).getLogo().equalsIgnoreCase("")) {
                    final RequestCreator originalRequest=Picasso.get().load(channelGroup.getItems().get(position).getLogo());
                    originalRequest.placeholder(R.drawable.placeholder_vod);
                    // With NetworkPolicy.OFFLINE, Picasso serves the image only from its caches. A
                    // cache miss ends in onError instead of a download.
                    originalRequest.networkPolicy(NetworkPolicy.OFFLINE);
                    originalRequest.into(videoIcon, new Callback() {


                        @Override
                        public void onSuccess() {

                        }

                        // The retry builds a fresh request with the default network policy, so the
                        // logo can be fetched online. It reads the item at the captured position
                        // again rather than reusing the failed request.
                        @Override
                        public void onError(Exception e) {

                            //Try again online if cache failed
                            RequestCreator newRequest = Picasso.get().load(channelGroup.getItems().get(position).getLogo());
                            newRequest.placeholder(R.drawable.placeholder_vod);
                            newRequest.into(videoIcon);
                        }
                    });
                } else {
                    // Cancelling and clearing matters because holders are recycled. Without it, a
                    // tile with an empty logo could show the previous channel's logo, or a load
                    // still in flight could finish onto it.
                    Picasso.get().cancelRequest(videoIcon);
                    videoIcon.setImageDrawable(null);
                }
                if(!channelGroup.getItems().get(position).getBackgroundLogo().equalsIgnoreCase("")){
                    final RequestCreator originalRequest=Picasso.get().load(channelGroup.getItems().get(position).getBackgroundLogo());
                    originalRequest.placeholder(R.drawable.placeholder_vod);
                    originalRequest.networkPolicy(NetworkPolicy.OFFLINE);
                    // Same cache-first then network fallback as the logo, applied to the
                    // background image.
                    originalRequest.into(backgroundImage, new Callback() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            //Try again online if cache failed
                            RequestCreator newRequest = Picasso.get().load(channelGroup.getItems().get(position).getBackgroundLogo());

                            newRequest.placeholder(R.drawable.placeholder_vod);
                            newRequest.into(backgroundImage);
                        }
                    });
                }

                titleText.setText(title);

                // The selected tile's frame gets the bottom navigation colour and every other tile
                // gets white. Both branches set the colour, so a recycled holder never keeps a
                // stale highlight.
                if(selectedPosition==position){
                    channelViewHolder.frame.setBackgroundColor(ContextCompat.getColor(activity, R.color.bottom_navigation_color));

                }
                else{
                    channelViewHolder.frame.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));

                }

            }
            break;

        }
    }



    @Override
    public int getItemViewType(int position) {
        return 0;

    }

    /**
     * Caches the tile's views once per holder so binding avoids repeated findViewById calls. The
     * item view is marked clickable and selected when the holder is created.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView videoIcon;
        private ImageView backgroundImage ;

        private TextView  titleText ;
        private FrameLayout frame;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setSelected(true);
            videoIcon = itemView.findViewById(R.id.videoIcon);
            backgroundImage = itemView.findViewById(R.id.img_background);
            titleText = itemView.findViewById(R.id.tvTitle);
            frame = itemView.findViewById(R.id.frame_videoIcon);
            LinearLayout linearView = itemView.findViewById(R.id.linear_view);
        }

    }
    /**
     * Finds the ad container and image into local variables only, so the holder keeps no view
     * references.
     */
    public class NitvAdViewHolder extends RecyclerView.ViewHolder {
        public NitvAdViewHolder(View itemView) {
            super(itemView);
            LinearLayout adsMainLayout = itemView.findViewById(R.id.adsMainLayout);
            ImageView adNitvGridImageView = itemView.findViewById(R.id.adNitvGridImageView);

        }

    }
    /**
     * Looks up each native ad view into a local variable. Nothing is stored on the holder, and the
     * adapter's binding never reads these views.
     */
    public class FacebookAdViewHolder extends RecyclerView.ViewHolder {
        public FacebookAdViewHolder(View itemView) {

            super(itemView);
            LinearLayout adsMainLayout = itemView.findViewById(R.id.adsMainLayout);
            MediaView adIconView =  itemView.findViewById(R.id.adIconView);
            TextView adTitleView = itemView.findViewById(R.id.adTitleView);
            TextView adBodyView = itemView.findViewById(R.id.adBodyView);
            LinearLayout adChoicesView = itemView.findViewById(R.id.adChoicesView);
            MediaView adMediaView = itemView.findViewById(R.id.adMediaView);
            TextView adSocialContextView = itemView.findViewById(R.id.adSocialContextView);
            TextView adSponsoredView = itemView.findViewById(R.id.adSponsoredView) ;
            Button adCallToAction = itemView.findViewById(R.id.adCallToAction);


        }

    }

}
