/*
 * Shows one channel's programs from an EPG map as landscape rows of time range and program name,
 * with one row marked as selected. The constructor fixes the list and the selected index, and each
 * bind writes that index into the static selectedPosition and compares it with the row position.
 */
package com.caltelix.himalayatv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.channel.Program;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EpgLandscapeAdapter extends RecyclerView.Adapter<EpgLandscapeAdapter.EpgLandscapeViewHolder> {
    private List<Program> programs;
    /**
     * Static and shared by all instances, so the adapter that bound a row most recently decides
     * its value.
     */
    public static int selectedPosition = -1;
    private int selectedIndex;

    public EpgLandscapeAdapter(Context context, HashMap<String, List<Program>> epg, String channelName, int selected) {
        // Unlike DvrEpgAdapter, the key is not lowercased here. If the map has no list under
        // channelName, an empty list is used instead.
        programs = epg.get(channelName);
        if (programs == null) {
            programs = new ArrayList<>();
        }
        // An index outside 0 to size-1, such as -1, leaves every row with the alarm icon.
        selectedIndex = selected;

    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public void onBindViewHolder(EpgLandscapeViewHolder holder, int i) {
        Program program = programs.get(i);
        // Times are shown as "start - end", for example "18:00 - 18:30".
        holder.timeView.setText(program.getStartTimeText() + " - " + program.getEndTimeText());
        holder.descriptionView.setText(program.getProgramNameText());

        selectedPosition = selectedIndex;

        // Both branches set the icon and the selected state, so a recycled holder never keeps the
        // red dot from a previously selected row.
        if (selectedPosition == i) {
            holder.rowLayout.setSelected(true);
            holder.clockIcon.setImageResource(R.drawable.red_dot);
        } else {
            holder.rowLayout.setSelected(false);
            holder.clockIcon.setImageResource(R.drawable.alarm);
        }
    }

    @Override
    public EpgLandscapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.epg_landscape_single_item, null);
        return new EpgLandscapeViewHolder(v);
    }

    public class EpgLandscapeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout rowLayout;
        private TextView descriptionView;
        private TextView timeView;
        private ImageView clockIcon;

        public EpgLandscapeViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.epgRow);
            descriptionView = itemView.findViewById(R.id.descript);
            timeView = itemView.findViewById(R.id.time_txt);
            clockIcon = itemView.findViewById(R.id.clock);
            rowLayout.setClickable(true);
            rowLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
