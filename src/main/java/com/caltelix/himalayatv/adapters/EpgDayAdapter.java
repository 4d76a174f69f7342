/*
 * Shows a row of EPG days and, when a day is tapped, puts a new DvrEpgAdapter for that day's
 * programs onto a separate RecyclerView supplied by the caller. Binding marks one day as selected.
 * On the first pass it is the day matching selectedDay when the context's class is named
 * DvrActivity, or initialPosition otherwise. After that it is the last tapped day. A tap records
 * the new day in lastSelectedPosition and rebinds every row so the highlight moves. Programs come
 * from programMap, keyed by the strings in dayList.
 */
package com.caltelix.himalayatv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.channel.Program;

import java.util.HashMap;
import java.util.List;

public class EpgDayAdapter extends RecyclerView.Adapter<EpgDayAdapter.DayViewHolder> {

    private List<String> dayList;
    private Context context;
    /**
     * Day string to its programs; the click handler reads a day's list size from here to scroll to
     * the end of that day.
     */
    private HashMap<String, List<Program>> programMap;
    /**
     * The program list this adapter fills on a tap, not the list that shows the days.
     */
    private RecyclerView recyclerView;
    public DvrEpgAdapter channelAdapter;
    private List<String> dayLabels, dayDates;
    private String selectedDay;
    private int selectedPosition = -1;
    private boolean firstBind;
    private int initialPosition = -1;
    /**
     * Scroll target handed on only when the tapped day is the initially selected one; -1 means no
     * scroll.
     */
    private int initialOffset = -1;
    /**
     * Day highlighted once the first selection has been applied; -1 until then.
     */
    private int lastSelectedPosition = -1;



    public class DayViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout dayRow;
        private TextView dayText;

        public DayViewHolder(View itemView) {
            super(itemView);

            dayRow = (LinearLayout) itemView.findViewById(R.id.dayRow);
            dayText = (TextView) itemView.findViewById(R.id.epgDays);
        }
    }

    public EpgDayAdapter(Context context, HashMap<String, List<Program>> programMap, List<String> dayList, RecyclerView recyclerView, int initialPosition, int initialOffset) {
        this.context = context;
        this.programMap = programMap;
        this.dayList = dayList;
        this.recyclerView = recyclerView;
        this.initialPosition = initialPosition;
        this.initialOffset = initialOffset;
        firstBind = true;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.epg_individual_days, null);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EpgDayAdapter.DayViewHolder userViewHolder, int pos) {
        // The DVR screen shows a label plus the date from its sixth character on, and selects the
        // day whose label equals selectedDay. Other screens show the dayList string and select
        // initialPosition.
        if (context.getClass().getSimpleName().equalsIgnoreCase("DvrActivity")) {
            userViewHolder.dayText.setText(dayLabels.get(pos) + "\n" + dayDates.get(pos).substring(5));
            if (dayLabels.get(pos).equals(selectedDay))
                selectedPosition = pos;
        } else {
            userViewHolder.dayText.setText(dayList.get(pos));
            selectedPosition = initialPosition;
        }
        // the initial selection is applied only once, later the last clicked day stays selected
        if (firstBind) {
            if (selectedPosition == pos) {
                userViewHolder.dayRow.setSelected(true);
                lastSelectedPosition = pos;
                firstBind = false;
            }
        } else if (lastSelectedPosition == pos) {
            userViewHolder.dayRow.setSelected(true);
        } else {
            userViewHolder.dayRow.setSelected(false);
        }
        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read from the holder at click time, since the pos captured at bind time can be
                // stale after the list changes.
                int position = userViewHolder.getAdapterPosition();
                if (context.getClass().getSimpleName().equalsIgnoreCase("DvrActivity")){
                    if (selectedPosition == position)
                        showDayWithTitles(context, programMap, dayList, position, dayLabels.get(position), dayDates.get(position), initialOffset);
                    else
                        showDayWithTitles(context, programMap, dayList, position, dayLabels.get(position), dayDates.get(position), -1);
                }
                else {
                    if (selectedPosition == position)
                        showDay(context, programMap, dayList, position, initialOffset);
                    else
                        showDay(context, programMap, dayList, position, position < selectedPosition ? programMap.get(dayList.get(position)).size() : -1);
                }
                lastSelectedPosition = position;
                // Rebinds all rows so that only lastSelectedPosition keeps the selected state.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dayList.size();
    }

    private void showDay(Context context, HashMap<String, List<Program>> programMap, List<String> dayList, int position, int scrollPosition) {
        channelAdapter = new DvrEpgAdapter(context, programMap, dayList.get(position), scrollPosition);
        recyclerView.setAdapter(channelAdapter);
        // The cast needs the target list to use a LinearLayoutManager; the row is placed at the
        // top with no offset.
        if (scrollPosition != -1)
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
    }

    private void showDayWithTitles(Context context, HashMap<String, List<Program>> programMap, List<String> dayList, int position,String dayLabel, String dayDate, int scrollPosition) {
        channelAdapter = new DvrEpgAdapter(context, programMap, dayList.get(position), dayLabel, dayDate, scrollPosition);
        // No scroll is done here; the scroll position is only handed to the new adapter.
        recyclerView.setAdapter(channelAdapter);
    }


}
