/*
 * Shows a list of Program entries as tiles one third of the window wide, each with a start–end
 * time, a title and an icon. The program at selectedPosition gets the live dot and on-air label,
 * earlier positions get the DVR icon and later ones the EPG icon. Tapping the current or an
 * earlier program asks the LiveChannelPlayingFragment inside MainActivity to play it. Tapping a
 * later program only shows a snackbar.
 */
package com.caltelix.himalayatv.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.channel.Program;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.channels.LiveChannelPlayingFragment;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class EpgAdapter extends RecyclerView.Adapter<EpgAdapter.EpgViewHolder> {

    private Activity activity;

    Realm realm;

    private ChannelGroup channelGroup;
    List<Program> programs = new ArrayList<>();
    int selectedPosition = 0;


  public EpgAdapter(Activity activity, List<Program> programs,int selectedPosition) {
    this.activity = activity;
    this.channelGroup = channelGroup;
      new NetworkChecker(this.activity);
      this.selectedPosition = selectedPosition;
      this.programs=programs;
  }

  @Override
  public int getItemCount() {
        return programs.size();
  }

  @Override
  public void onBindViewHolder(EpgAdapter.EpgViewHolder holder, int position) {
      // Each tile is sized to a third of the window's decor view width, for example 1080 px gives
      // 360 px tiles, so three fit across.
      int screenWidth = activity.getWindow().getDecorView().getWidth();
      holder.itemView.getLayoutParams().width = screenWidth/3;
      // Only the first two colon-separated parts are kept, so "18:30:00" and "19:00:00" display as
      // "18:30 - 19:00". Both time texts must contain at least one colon, or indexing [1] throws.
      String [] dateSplit = programs.get(position).getStartTimeText().split(":");
      String [] dateSplitEnd = programs.get(position).getEndTimeText().split(":");
      holder.timeText.setText(dateSplit[0] + ":" + dateSplit[1] + " - " + dateSplitEnd[0] + ":" + dateSplitEnd[1]);
      holder.titleText.setText(programs.get(position).getProgramNameText());
      // The on-air label shows only on the selected program. Other tiles keep the space with
      // INVISIBLE rather than collapsing it.
      if(selectedPosition!=position){
          holder.onAirText.setVisibility(View.INVISIBLE);
      }
      else{
          holder.onAirText.setVisibility(View.VISIBLE);
          holder.titleText.setTextColor(activity.getResources().getColor(R.color.black));
      }
     // Live, upcoming and past programs get different icons
     if (selectedPosition==position) Picasso.get().load(R.drawable.red_dot_live).into(holder.epgImage);
     else if (selectedPosition<position) Picasso.get().load(R.drawable.epg_icon).into(holder.epgImage);
     else Picasso.get().load(R.drawable.dvr_icon).into(holder.epgImage);

      // The listener captures this bind's position. With selectedPosition 5, tapping position 6
      // shows the snackbar, while tapping 5 or 3 calls playProgram with that program and index.
      holder.container.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // The duration argument -1 is Snackbar.LENGTH_SHORT. The else branch casts activity
              // to MainActivity and requires a fragment tagged LiveChannelPlayingFragment to be
              // present.
              if (position > selectedPosition)
                  Snackbar.make(activity.findViewById(android.R.id.content), "DVR Not Available.", -1).show();
              else
                  ((LiveChannelPlayingFragment) ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag("LiveChannelPlayingFragment"))
                         .playProgram(programs.get(position),position);

          }
      });
  }

  @Override
  public EpgAdapter.EpgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // As in ChannelListAdapter, each holder creation opens a default Realm instance and passes
      // it to UserRepository.
      realm = Realm.getDefaultInstance();
      UserRepository.setRealm(realm);
      View v = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.activity_channel_epg_items, parent, false);
    return new EpgViewHolder(v);
  }

  /**
   * Holds the tile's views for binding. Its own click handler on the item view only writes a debug
   * log, while playback is handled by the listener that onBindViewHolder sets on container.
   */
  public class EpgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
     TextView onAirText,timeText,titleText;
     LinearLayout container;
     ImageView epgImage;


    private EpgViewHolder(View itemView) {
      super(itemView);
        itemView.setClickable(true);
        itemView.setOnClickListener(this);
        onAirText = itemView.findViewById(R.id.tv_onAir);
        timeText = itemView.findViewById(R.id.time_epg);
        titleText = itemView.findViewById(R.id.epg_title);
        container = itemView.findViewById(R.id.linearLayout);
        epgImage = itemView.findViewById(R.id.imgEpg);
    }

      @Override
      public void onClick(View view) {
          timber.log.Timber.d("onlicked", new Object[0]);

      }

  }

}
