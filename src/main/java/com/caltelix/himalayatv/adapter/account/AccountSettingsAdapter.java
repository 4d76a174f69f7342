/*
 * Supplies the rows of a list of settings entries from a fixed label array. Each row is inflated
 * fresh from one layout, shows its label, and gets an icon chosen by exact match on the label
 * text. Any label outside the five known ones gets the help icon. The base adapter wraps the same
 * array, so the row count comes from it, and getView indexes it directly.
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

public class AccountSettingsAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] labels;

    public AccountSettingsAdapter(Context context, String[] labels) {
        // The base adapter takes its count from this array, so the positions passed to getView
        // always index into labels.
        super(context, R.layout.list_account, labels);
        this.context = context;
        this.labels = labels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every row is inflated anew rather than recycled.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_account, parent, false);
        TextView labelView = (TextView) rowView.findViewById(R.id.label);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.logo);
        labelView.setText(labels[position]);

        String s = labels[position];
        // The comparison is exact and case-sensitive. For example, "Help", "FAQ" or "contact" in
        // lowercase all reach the final branch and show the help icon.
        if (s.equals("Privacy Policy")) {
            imageView.setImageResource(R.drawable.privacy);
        } else if (s.equals("Terms of Services")) {
            imageView.setImageResource(R.drawable.term_services);
        } else if (s.equals("About Us")) {
            imageView.setImageResource(R.drawable.about_us_settings);
        } else if (s.equals("Contact")) {
            imageView.setImageResource(R.drawable.contacts);
        } else if (s.equals("Rate Us")) {
            imageView.setImageResource(R.drawable.rate);
        } else {
            imageView.setImageResource(R.drawable.help_settings);
        }

        return rowView;
    }
}
