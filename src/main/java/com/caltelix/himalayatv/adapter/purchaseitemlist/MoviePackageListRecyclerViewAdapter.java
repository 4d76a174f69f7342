/*
 * Shows subscription plans as RecyclerView rows with the plan name, its first price, a per-day or
 * per-week suffix and a subscribe label. onCreateViewHolder inflates a row, the ViewHolder binds
 * its views through ButterKnife, and onBindViewHolder fills them from the adapter's list. The
 * label depends on the whole list and not only on the row being bound.
 */
package com.caltelix.himalayatv.adapter.purchaseitemlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.subscription2.SubscriptionPlan;
import com.caltelix.himalayatv.utils.Placeholder;

import java.util.List;

public class MoviePackageListRecyclerViewAdapter extends RecyclerView.Adapter<MoviePackageListRecyclerViewAdapter.ViewHolder>{

    private List<SubscriptionPlan> packages;

    /**
     * The context argument is not stored; only the plan list is kept.
     */
    public MoviePackageListRecyclerViewAdapter(Context context, List<SubscriptionPlan> packages) {
        this.packages = packages;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Placeholder placeholderGetter = new Placeholder();

        holder.itemTxt.setText(packages.get(position).getName());
        // Takes the price of the first entry in the plan's price list, so each plan needs at least
        // one price.
        holder.itemPrice.setText(packages.get(position).getPrices().get(0).getPrice());
        // Only the first row is labelled per day; every other row, for example positions 1 and 2,
        // gets the per-week suffix.
        if (position == 0) {
            holder.itemText.setText(" / Day");
        } else {
            holder.itemText.setText(" / Week");
        }

        // flag is set when a package that has not expired exists; flag2 is its position
        int flag = 0;
        int flag2 = 0;

        // Scans the full list on every bind and stops at the first unexpired plan. For plans at 0
        // expired, 1 active and 2 active, it picks 1.
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).isExpiryFlag() == false) {
                flag = 1;
                flag2 = i;
                break;
            }
        }
        // Once an unexpired plan is found, that row alone shows Bought and every other row hides
        // the label, whatever its purchase type.
        if (flag != 0) {
            if (position == flag2) {
                holder.itemSubscribe.setVisibility(View.VISIBLE);
                holder.itemSubscribe.setText("Bought");
            } else {
                holder.itemSubscribe.setVisibility(View.INVISIBLE);
            }
        } else {
            // No plan is unexpired here, so the label follows the row's purchase type, compared
            // ignoring case. Default hides it, buy offers Subscribe, and bought shows Bought, or
            // Subscribe again once expired.
            if (packages.get(position).getPurchaseType().equalsIgnoreCase("default")) {
                holder.itemSubscribe.setVisibility(View.INVISIBLE);
            }
            if (packages.get(position).getPurchaseType().equalsIgnoreCase("buy")) {
                holder.itemSubscribe.setVisibility(View.VISIBLE);
                holder.itemSubscribe.setText("Subscribe");
            }
            if (packages.get(position).getPurchaseType().equalsIgnoreCase("bought") && packages.get(position).isExpiryFlag() == false) {
                holder.itemSubscribe.setVisibility(View.VISIBLE);
                holder.itemSubscribe.setText("Bought");
            }
            if (packages.get(position).getPurchaseType().equalsIgnoreCase("bought") && packages.get(position).isExpiryFlag() == true) {
                holder.itemSubscribe.setVisibility(View.VISIBLE);
                holder.itemSubscribe.setText("Subscribe");
            }


        }



    }

    @NonNull
    @Override
    public MoviePackageListRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating without a parent means the layout parameters of the row's root element in the
        // XML are not applied.
        View view = layoutInflater.inflate(R.layout.activity_movie_package_list_items, null);

        MoviePackageListRecyclerViewAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.subscribe_package)
        TextView itemSubscribe;
        @BindView(R.id.pg_price)
        TextView itemPrice;
        @BindView(R.id.pg_text)
        TextView itemText;
        @BindView(R.id.text_pack)
        TextView itemTxt;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must run before the listener setup below, since itemSubscribe stays null
            // until ButterKnife assigns it.
            ButterKnife.bind(this, itemView);

            itemSubscribe.setClickable(true);
            itemSubscribe.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            getAdapterPosition();


        }
    }
}
