package com.caltelix.himalayatv.modules.main.news.saved_news;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.facebook.ads.MediaView;
import com.caltelix.abctvnepal.R;

/**
 * Fills the fragment's package-private fields by view id. Renaming a field or an id means changing
 * the matching line here too.
 */
public class SavedNewsFragment_ViewBinding implements Unbinder {
    public SavedNewsFragment_ViewBinding(SavedNewsFragment fragment, View view) {
        fragment.savedRecyclerView = c_2.b(view, R.id.recyclerSaved, "field 'savedRecyclerView'", RecyclerView.class);
        fragment.txtNullData = c_2.b(view, R.id.textSaved, "field 'txtNullData'", TextView.class);

        // The ad views are looked up by their own ids. Each lookup names the field it fills, so
        // the fragment's field names must stay in step.
        fragment.adsMainLayout = c_2.b(view, R.id.adsMainLayout, "field 'adsMainLayout'", LinearLayout.class);
        fragment.adIconView = c_2.b(view, R.id.adIconView, "field 'adIconView'", MediaView.class);
        fragment.adTitleView = c_2.b(view, R.id.adTitleView, "field 'adTitleView'", TextView.class);
        fragment.adBodyView = c_2.b(view, R.id.adBodyView, "field 'adBodyView'", TextView.class);
        fragment.adChoicesView = c_2.b(view, R.id.adChoicesView, "field 'adChoicesView'", LinearLayout.class);
        fragment.adSocialContextView = c_2.b(view, R.id.adSocialContextView, "field 'adSocialContextView'", TextView.class);
        fragment.adSponsoredView = c_2.b(view, R.id.adSponsoredView, "field 'adSponsoredView'", TextView.class);
        fragment.adCallToAction = c_2.b(view, R.id.adCallToAction, "field 'adCallToAction'", Button.class);
        fragment.adMediaView = c_2.b(view, R.id.adMediaView, "field 'adMediaView'", MediaView.class);
    }
}
