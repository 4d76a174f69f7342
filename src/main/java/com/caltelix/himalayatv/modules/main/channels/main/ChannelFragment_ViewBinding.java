/*
 * Binds ChannelFragment's widget fields to the views in its inflated layout. The constructor looks
 * up each id under source and writes the cast view straight into a field of target, so those
 * fields must stay non-private and keep the declared widget types. Utils.findRequiredViewAsType
 * throws when an id is missing or the view has another class, and names the quoted field in its
 * message, so a layout edit that drops or retypes a widget fails at bind time.
 */
package com.caltelix.himalayatv.modules.main.channels.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class ChannelFragment_ViewBinding implements Unbinder {
  /**
   * Every lookup runs under source, so source must be the root of the inflated layout that holds
   * all eleven ids.
   */
  public ChannelFragment_ViewBinding(final ChannelFragment target, View source) {
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.searchListView = Utils.findRequiredViewAsType(source, R.id.search_listview, "field 'searchListView'", RecyclerView.class);
    target.channelRecyclerView = Utils.findRequiredViewAsType(source, R.id.channel_recycler_view, "field 'channelRecyclerView'", RecyclerView.class);
    target.searchOverlayRelative = Utils.findRequiredViewAsType(source, R.id.search_overlay_relative, "field 'searchOverlayRelative'", RelativeLayout.class);
    target.mUpdatingTextView = Utils.findRequiredViewAsType(source, R.id.txt_updating_message, "field 'mUpdatingTextView'", TextView.class);
    target.notificationNumber = Utils.findRequiredViewAsType(source, R.id.number_notification, "field 'notificationNumber'", TextView.class);
    target.imgNotification = Utils.findRequiredViewAsType(source, R.id.img_notification, "field 'imgNotification'", ImageView.class);
    target.frameNotification = Utils.findRequiredViewAsType(source, R.id.frame_notificaions, "field 'frameNotification'", FrameLayout.class);
    target.searchViewTour = Utils.findRequiredViewAsType(source, R.id.search_product_tour, "field 'searchViewTour'", SearchView.class);
    target.recyclerViewSlider = Utils.findRequiredViewAsType(source, R.id.recycler_sliders, "field 'recyclerViewSlider'", RecyclerView.class);
    target.searchProgress = Utils.findRequiredViewAsType(source, R.id.channel_progress_search, "field 'searchProgress'", ProgressBar.class);
  }

  /**
   * Nothing is cleared here, so target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
