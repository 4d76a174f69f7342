/*
 * Supplies the rows of a list of account menu entries. Each row is inflated fresh from one layout
 * and shows the entry's text. Its icon is picked by an exact match on that text, and any string
 * that matches none of the known entries gets the logout icon. The list given to the constructor
 * is the same list the base adapter holds, so changes made through either are seen by both.
 */
package com.caltelix.himalayatv.adapter.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;

import java.util.ArrayList;

public class AccountMenuAdapter extends ArrayAdapter<String> {
    private final Context context;
    ArrayList<String> items = new ArrayList<>();

    public AccountMenuAdapter(Context context, ArrayList<String> items) {
        super(context, R.layout.list_account, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates a new row even when a recycled one
        // is offered.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_account, parent, false);
        TextView labelView = (TextView) rowView.findViewById(R.id.label);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.logo);
        labelView.setText(items.get(position));

        String s = items.get(position);
        // Matching is exact and case-sensitive, so "user info" falls through to the logout icon. A
        // null entry would throw here.
        if (s.equals("User Info")) {
            imageView.setImageResource(R.drawable.user_info);
        } else if (s.equals("Recharge Balance")) {
            imageView.setImageResource(R.drawable.recharge_balance);
        } else if (s.equals("Unsubscribe Package")) {
            imageView.setImageResource(R.drawable.unsubscribe);
        } else {
            imageView.setImageResource(R.drawable.logout);
        }

        return rowView;
    }
}
