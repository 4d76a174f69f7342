/*
 * Builds a plain ListView of five labels, and a tap maps the tapped label back to an action. Three
 * labels open an in-app web page, "Contact" starts ContactUs, and every other label tries the
 * store listing of this app. The label text drives the dispatch, so the array and open must use
 * identical strings.
 */
package com.caltelix.himalayatv.modules.settings.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.caltelix.himalayatv.adapter.account.AccountSettingsAdapter;
import com.caltelix.himalayatv.modules.contactus.ContactUs;
import com.caltelix.himalayatv.modules.settings.WebViewAcitivity;

/**
 * The ABOUT tab of the settings screen: the rows AccountSettingsAdapter draws. The pages and the
 * rating open as the More tab opens them.
 */
public class AboutFragment extends Fragment {

    /**
     * These labels are both what the adapter shows and the keys open compares against. Renaming
     * one here without changing open sends that row to the last branch, which opens the store
     * rating.
     */
    private final String[] rows = {"Privacy Policy", "Terms of Services", "About Us", "Contact", "Rate Us"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code rather than inflated from a layout, and it is returned as the
        // fragment's whole view.
        ListView list = new ListView(getActivity());
        list.setAdapter(new AccountSettingsAdapter(getActivity(), rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the array directly, which matches only while the adapter
                // shows this same array in the same order.
                open(rows[position]);
            }
        });
        return list;
    }

    /**
     * Compares with equals, so row must not be null. Any label other than the four named here
     * reaches the rating branch; "Rate Us" gets there that way.
     */
    private void open(String row) {
        if (row.equals("Privacy Policy")) {
            openWebPage("https://api.example/api/v1/privacy-policy?app=demo-app");
        } else if (row.equals("Terms of Services")) {
            openWebPage("https://api.example/api/v1/terms-conditions?app=demo-app");
        } else if (row.equals("About Us")) {
            openWebPage("https://api.example/api/v1/about-us?app=demo-app");
        } else if (row.equals("Contact")) {
            startActivity(new Intent(getActivity(), ContactUs.class));
        } else {
            // No store app to take the market: link throws; the rating is then skipped.
            try {
                // The running app's package name becomes the id of the store listing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The address travels under the extra key "url", so the page screen has to read it under that
     * same key.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent(getActivity(), WebViewAcitivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
