/*
 * Lists one channel's programs from an EPG map as RecyclerView rows, with one chosen row marked
 * and earlier and later rows given different icons. The constructor picks the program list and the
 * selected index. Each bind copies that index into the static selectedPosition and styles the row
 * by comparing it with the row position. A tap inside an activity whose class is named DvrActivity
 * joins the stored date with the program's start time and logs how many milliseconds away that
 * moment is.
 */
package com.caltelix.himalayatv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.channel.Program;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

public class DvrEpgAdapter extends RecyclerView.Adapter<DvrEpgAdapter.DvrEpgViewHolder> {
    private List<Program> programs;
    /**
     * Static, so every adapter instance shares one value, and each bind overwrites it with that
     * instance's defaultSelection.
     */
    public static int selectedPosition = -1;
    public Context context;
    private String date;
    private int defaultSelection;

    public DvrEpgAdapter(Context context, HashMap<String, List<Program>> epg, String channelName, int selected) {
        this.context = context;
        programs = epg.get(channelName);
        this.defaultSelection = selected;

    }

    /**
     * Looks up the list under the lowercased channelName, so the map's keys must be lowercase to
     * match. Only this constructor sets date, which onClick expects in year-month-day form.
     */
    public DvrEpgAdapter(Context context, HashMap<String, List<Program>> epg, String channelSlug, String channelName, String date, int selected) {
        this.context = context;
        programs = epg.get(channelName.toLowerCase());
        this.defaultSelection = selected;
        this.date = date;

    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public void onBindViewHolder(DvrEpgViewHolder holder, int i) {
        Program program = programs.get(i);
        holder.timeView.setText(program.getStartTimeText() + " - " + program.getEndTimeText());
        holder.titleView.setText(program.getProgramNameText());

        // Example with defaultSelection 3: rows 0 to 2 get dvr_icon, row 3 gets the red dot, and
        // rows 4 and up get epg_icon. With -1, every row counts as after the selection and gets
        // epg_icon.
        selectedPosition = defaultSelection;

        if (selectedPosition == i) {
            holder.rowLayout.setSelected(true);
            holder.playIcon.setImageResource(R.drawable.red_dot);
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bottom_navigation_color));
        } else {
            holder.rowLayout.setSelected(false);

            // Programs after the selected one are upcoming, earlier ones are recorded
            if (selectedPosition < i)
                holder.playIcon.setImageResource(R.drawable.epg_icon);
            else {
                holder.playIcon.setImageResource(R.drawable.dvr_icon);

            }
            // Rows that are not selected are reset to black text on grey, which undoes the white
            // styling a recycled holder may carry from a selected row.
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
        }
    }

    @Override
    public DvrEpgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.epg_individual_dvr, null);
        return new DvrEpgViewHolder(v);
    }

    public class DvrEpgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout rowLayout;
        private TextView titleView;
        private TextView timeView;
        private ImageView playIcon;

        public DvrEpgViewHolder(View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.epgRow);
            titleView = itemView.findViewById(R.id.epgProgramName);
            timeView = itemView.findViewById(R.id.epgProgramTime);
            playIcon = itemView.findViewById(R.id.play_image);
            rowLayout.setClickable(true);
            rowLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Because of the class-name check, taps do nothing unless the adapter was built with a
            // DvrActivity as its context.
            if (context.getClass().getSimpleName().equalsIgnoreCase("DvrActivity")) {
                int position = getAdapterPosition();
                // The pattern needs the stored date as year-month-day and the start text as
                // 24-hour time such as "18:30". Any other shape makes parse throw, the trace is
                // printed, and date01 stays null so the tap returns early.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

                Date date01 = null;
                try {
                    date01 = simpleDateFormat.parse(date + " " + programs.get(position).getStartTimeText());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date01 == null) {
                    return;
                }
                TimeUnit.MILLISECONDS.toMillis(date01.getTime());
                // This is the difference from the device clock: positive when the program starts
                // later, negative once it has begun. For example, a start 90 minutes ahead gives
                // 5400000. The value is only logged.
                long millisecondsFromNow1 = date01.getTime() - new Date().getTime();

                timber.log.Timber.d("millisecondsFromNow %s", millisecondsFromNow1);
            }

        }
    }
}
