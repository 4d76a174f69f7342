/*
 * Binds PackageNewDesignActivity's view fields by looking up each id in the activity's view when
 * ButterKnife.bind runs. findRequiredViewAsType throws, naming the field, if an id is missing from
 * the layout or holds another view type. The fields must stay non-private with these types, and
 * several ids differ from the field names.
 */
package com.caltelix.himalayatv.modules.package_new_design;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

import me.relex.circleindicator.CircleIndicator;

public class PackageNewDesignActivity_ViewBinding implements Unbinder {
  public PackageNewDesignActivity_ViewBinding(PackageNewDesignActivity target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.package_progress, "field 'progressBar'", ProgressBar.class);
    target.no_package_available = Utils.findRequiredViewAsType(source, R.id.no_package_available, "field 'no_package_available'", TextView.class);
    target.view_pager_package = Utils.findRequiredViewAsType(source, R.id.view_pager_package, "field 'view_pager_package'", ViewPager.class);
    target.packgeIndicator = Utils.findRequiredViewAsType(source, R.id.package_indicator, "field 'packgeIndicator'", CircleIndicator.class);
    // backBtn is bound to package_back_btn, not back_btn.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.package_back_btn, "field 'backBtn'", ImageView.class);
    target.notificationNumber = Utils.findRequiredViewAsType(source, R.id.number_notification, "field 'notificationNumber'", TextView.class);
    // frameNotification is bound to the id frame_notificaion, spelled as written here, so a layout
    // rename must keep the two in step.
    target.frameNotification = Utils.findRequiredViewAsType(source, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
