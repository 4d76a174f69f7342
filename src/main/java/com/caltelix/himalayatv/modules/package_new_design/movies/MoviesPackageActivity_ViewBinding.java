/*
 * Fills the view fields of MoviesPackageActivity from a root view by id, in the form
 * ButterKnife.bind looks up for that class. The constructor does all the work, and unbind leaves
 * the fields as they are.
 */
package com.caltelix.himalayatv.modules.package_new_design.movies;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class MoviesPackageActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup throws, naming the field in its message, when the id is absent or the view has
   * another type, so a layout missing any of these eight ids fails during onCreate.
   */
  public MoviesPackageActivity_ViewBinding(MoviesPackageActivity target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.package_progress, "field 'progressBar'", ProgressBar.class);
    target.no_package_available = Utils.findRequiredViewAsType(source, R.id.no_package_available, "field 'no_package_available'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.package_back_btn, "field 'backBtn'", ImageView.class);
    target.notificationNumber = Utils.findRequiredViewAsType(source, R.id.number_notification, "field 'notificationNumber'", TextView.class);
    target.frameNotification = Utils.findRequiredViewAsType(source, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);
    target.packageLayout = Utils.findRequiredViewAsType(source, R.id.relative_package, "field 'packageLayout'", RelativeLayout.class);
    target.subscription_recycler = Utils.findRequiredViewAsType(source, R.id.subscription_recycler, "field 'subscription_recycler'", RecyclerView.class);
    target.btnViewChannel = Utils.findRequiredViewAsType(source, R.id.btn_view_channel, "field 'btnViewChannel'", Button.class);
  }

  /**
   * Empty: the activity keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
