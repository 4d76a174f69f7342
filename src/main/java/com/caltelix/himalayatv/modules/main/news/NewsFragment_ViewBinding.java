/*
 * Fills each @BindView field of NewsFragment from the inflated layout. ButterKnife.bind in
 * onCreateView runs this constructor. Each lookup fails with the quoted field name if the id is
 * missing or the view has a different type.
 */
package com.caltelix.himalayatv.modules.main.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;

public class NewsFragment_ViewBinding implements Unbinder {

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
    target.newsProgressBar = Utils.findRequiredViewAsType(source, R.id.news_progress, "field 'newsProgressBar'", ProgressBar.class);
    target.notificationNumber = Utils.findRequiredViewAsType(source, R.id.number_notification, "field 'notificationNumber'", TextView.class);
    target.frameNotification = Utils.findRequiredViewAsType(source, R.id.frame_notificaion_news, "field 'frameNotification'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_news, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.view_pager_news, "field 'viewpager'", ViewPager.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.news_back, "field 'imageViewBack'", ImageView.class);
    target.menulogo = Utils.findRequiredViewAsType(source, R.id.ham_menu, "field 'menulogo'", ImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    target.btn_navigation_three = Utils.findRequiredViewAsType(source, R.id.btn_navigation_three, "field 'btn_navigation_three'", ImageView.class);
  }

  /**
   * Does nothing, so the fragment's view fields keep their references after the view is destroyed.
   */
  @Override
  public void unbind() {}
}
