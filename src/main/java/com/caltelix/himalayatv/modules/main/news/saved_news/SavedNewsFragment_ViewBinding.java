/*
 * Finds each view field of SavedNewsFragment in the inflated layout by resource id and assigns it
 * to the fragment after a type check. Utils.findRequiredViewAsType throws when an id is missing or
 * the view has another type, and its message names the field. The layout must therefore hold all
 * eleven views, including the ad views.
 */
package com.caltelix.himalayatv.modules.main.news.saved_news;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.caltelix.abctvnepal.R;

public class SavedNewsFragment_ViewBinding implements Unbinder {
    public SavedNewsFragment_ViewBinding(SavedNewsFragment fragment, View view) {
        // recyclerSaved and textSaved are the list and empty-list text that onCreateView works
        // with.
        fragment.savedRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerSaved, "field 'savedRecyclerView'", RecyclerView.class);
        fragment.txtNullData = Utils.findRequiredViewAsType(view, R.id.textSaved, "field 'txtNullData'", TextView.class);

        fragment.adsMainLayout = Utils.findRequiredViewAsType(view, R.id.adsMainLayout, "field 'adsMainLayout'", LinearLayout.class);
        fragment.adIconView = Utils.findRequiredViewAsType(view, R.id.adIconView, "field 'adIconView'", MediaView.class);
        fragment.adTitleView = Utils.findRequiredViewAsType(view, R.id.adTitleView, "field 'adTitleView'", TextView.class);
        fragment.adBodyView = Utils.findRequiredViewAsType(view, R.id.adBodyView, "field 'adBodyView'", TextView.class);
        fragment.adChoicesView = Utils.findRequiredViewAsType(view, R.id.adChoicesView, "field 'adChoicesView'", LinearLayout.class);
        fragment.adSocialContextView = Utils.findRequiredViewAsType(view, R.id.adSocialContextView, "field 'adSocialContextView'", TextView.class);
        fragment.adSponsoredView = Utils.findRequiredViewAsType(view, R.id.adSponsoredView, "field 'adSponsoredView'", TextView.class);
        fragment.adCallToAction = Utils.findRequiredViewAsType(view, R.id.adCallToAction, "field 'adCallToAction'", Button.class);
        fragment.adMediaView = Utils.findRequiredViewAsType(view, R.id.adMediaView, "field 'adMediaView'", MediaView.class);
    }

    @Override
    public void unbind() {
    }
}
