/*
 * RecyclerView adapter that pairs an icon and a title by position from two parallel resource id
 * arrays and gives each icon a click handler that shows a Toast.
 */
package com.caltelix.himalayatv.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private int[] iconIds;
    private int[] titleIds;
    private Context context;
    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_single_item, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        holder.iconView.setImageResource(iconIds[position]);
        // setText with an int treats the value as a string resource id and looks it up in
        // resources.
        holder.titleView.setText(titleIds[position]);
        // A new listener is set on every bind and replaces the one left on a recycled holder, so
        // no stale handler survives.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public MenuAdapter(int[] iconIds, int[] titleIds,Context context) {
        this.iconIds = iconIds;
        this.titleIds = titleIds;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // The count comes from iconIds alone, so titleIds must be at least as long or binding the
        // last rows throws ArrayIndexOutOfBoundsException.
        return iconIds.length;
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.menu_icon);
            titleView = itemView.findViewById(R.id.menu_title);
        }
    }
}
