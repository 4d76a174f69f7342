/*
 * Binds ChannelListFragment's widget fields, including the native ad views, to the views in its
 * layout when ButterKnife.bind runs in onCreateView. Each id is looked up under source, and the
 * cast view is written directly into a package-visible field of target. The fragment's fields must
 * therefore keep these names, their visibility and their types. A missing id or a view of another
 * class makes Utils.findRequiredViewAsType throw, and this surfaces during onCreateView.
 */
package com.caltelix.himalayatv.modules.main.channels.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.caltelix.abctvnepal.R;

public class ChannelListFragment_ViewBinding implements Unbinder {
  /**
   * All lookups finish before onCreateView reads the arguments and attaches listeners, so every
   * later use of these fields in the fragment relies on this constructor having set them.
   */
  public ChannelListFragment_ViewBinding(final ChannelListFragment target, View source) {
    target.recyclerViewChannelList = Utils.findRequiredViewAsType(source, R.id.channel_list_recycler, "field 'recyclerViewChannelList'", RecyclerView.class);
    target.recyclerViewLiveEpg = Utils.findRequiredViewAsType(source, R.id.recylcer_live_epg, "field 'recyclerViewLiveEpg'", RecyclerView.class);
    target.channel_list_progress = Utils.findRequiredViewAsType(source, R.id.channel_list_progress, "field 'channel_list_progress'", ProgressBar.class);
    target.textNoData = Utils.findRequiredViewAsType(source, R.id.txt_noData, "field 'textNoData'", TextView.class);
    target.textNoEPG = Utils.findRequiredViewAsType(source, R.id.text_no_epg, "field 'textNoEPG'", TextView.class);
    target.linearChannelEpg = Utils.findRequiredViewAsType(source, R.id.chanel_epg_linear, "field 'linearChannelEpg'", LinearLayout.class);
    target.liveTitle = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'liveTitle'", TextView.class);
    target.imageLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imageLogo'", ImageView.class);
    target.imageForwardIcon = Utils.findRequiredViewAsType(source, R.id.img_forward_icon, "field 'imageForwardIcon'", ImageView.class);
    target.imageBackIcon = Utils.findRequiredViewAsType(source, R.id.img_back_icon, "field 'imageBackIcon'", ImageView.class);
    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'moreBtn'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.adsMainLayout = Utils.findRequiredViewAsType(source, R.id.adsMainLayout, "field 'adsMainLayout'", LinearLayout.class);
    // adIconView and adMediaView must be MediaView instances in the layout, because populateAd
    // passes them to registerViewForInteraction.
    target.adIconView = Utils.findRequiredViewAsType(source, R.id.adIconView, "field 'adIconView'", MediaView.class);
    target.adTitleView = Utils.findRequiredViewAsType(source, R.id.adTitleView, "field 'adTitleView'", TextView.class);
    target.adBodyView = Utils.findRequiredViewAsType(source, R.id.adBodyView, "field 'adBodyView'", TextView.class);
    target.adChoicesView = Utils.findRequiredViewAsType(source, R.id.adChoicesView, "field 'adChoicesView'", LinearLayout.class);
    target.adSocialContextView = Utils.findRequiredViewAsType(source, R.id.adSocialContextView, "field 'adSocialContextView'", TextView.class);
    target.adSponsoredView = Utils.findRequiredViewAsType(source, R.id.adSponsoredView, "field 'adSponsoredView'", TextView.class);
    target.adCallToAction = Utils.findRequiredViewAsType(source, R.id.adCallToAction, "field 'adCallToAction'", Button.class);
    target.adMediaView = Utils.findRequiredViewAsType(source, R.id.adMediaView, "field 'adMediaView'", MediaView.class);
  }

  /**
   * Fields are not reset here, so the fragment still holds these views after unbinding;
   * onDestroyView does not call this either.
   */
  @Override
  public void unbind() {
  }
}
