/*
 * Binds NewsDetailsActivity's view fields to the views of its layout and wires the save and unsave
 * icons to onSaveClick and onUnSaveClick. ButterKnife.bind in the activity finds this class by its
 * name, so it has to stay named after the activity and in the same package. Every lookup assigns a
 * field directly, which is why those fields in the activity cannot be private.
 */
package com.caltelix.himalayatv.modules.main.news;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import com.facebook.ads.MediaView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.caltelix.abctvnepal.R;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Each findRequiredViewAsType looks up the id in source and casts it, throwing with the quoted
     * field text if the view is missing or of another type, so a layout without any of these ids
     * fails during onCreate.
     */
    public NewsDetailsActivity_ViewBinding(final NewsDetailsActivity target, View source) {
        target.appBarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.categoryNews = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvCategorydetail, "field 'categoryNews'", TextView.class);
        target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbarImage, "field 'imageView'", ImageView.class);
        target.titleNews = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitledetail, "field 'titleNews'", TextView.class);
        target.toolbarNews = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbarNews, "field 'toolbarNews'", Toolbar.class);
        target.sourceNews = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'sourceNews'", TextView.class);
        target.datePublished = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dateNews, "field 'datePublished'", TextView.class);
        target.shareImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgShare, "field 'shareImage'", ImageView.class);
        target.backImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'backImage'", ImageView.class);
        target.description = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'description'", TextView.class);
        target.btnLink = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btnLink, "field 'btnLink'", Button.class);
        // Reused for the two icons, since each needs the raw view both for the cast and for
        // attaching its click listener.
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imgSave, "field 'imgSave' and method 'onSaveClick'");
        target.imgSave = butterknife.internal.Utils.castView(view, R.id.imgSave, "field 'imgSave'", ImageView.class);
        // The debouncing listener ignores a second tap that arrives before the main thread posts
        // its reset, so a double tap starts one save transaction, not two.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.imgUnsave, "field 'imgUnsave' and method 'onUnSaveClick'");
        target.imgUnsave = butterknife.internal.Utils.castView(view, R.id.imgUnsave, "field 'imgUnsave'", ImageView.class);
        // Same debounced wiring for the unsave icon, calling onUnSaveClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUnSaveClick();
            }
        });
        target.linearLayoutNews = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.linearLayout_news, "field 'linearLayoutNews'", CoordinatorLayout.class);
        target.adFrame = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adFrame, "field 'adFrame'", FrameLayout.class);
        // The layout id gad_bottom fills adLinlay, the container the activity hands to
        // loadBannerAd.
        target.adLinlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gad_bottom, "field 'adLinlay'", LinearLayout.class);
        target.nitvAdImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nitvAdImageView, "field 'nitvAdImageView'", ImageView.class);
        target.adsMainLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adsMainLayout, "field 'adsMainLayout'", LinearLayout.class);
        // The icon and media slots are MediaView types, matching what registerViewForInteraction
        // takes in showNativeAd.
        target.adIconView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adIconView, "field 'adIconView'", MediaView.class);
        target.adTitleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adTitleView, "field 'adTitleView'", TextView.class);
        target.adBodyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adBodyView, "field 'adBodyView'", TextView.class);
        target.adChoicesView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adChoicesView, "field 'adChoicesView'", LinearLayout.class);
        target.adSocialContextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adSocialContextView, "field 'adSocialContextView'", TextView.class);
        target.adSponsoredView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adSponsoredView, "field 'adSponsoredView'", TextView.class);
        target.adCallToAction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adCallToAction, "field 'adCallToAction'", Button.class);
        target.adMediaView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adMediaView, "field 'adMediaView'", MediaView.class);
    }

    /**
     * Nothing is released here: the fields and click listeners stay set, and the activity does not
     * keep this Unbinder.
     */
    @Override
    public void unbind() {
    }
}
