/*
 * Looks up, by layout id, each view that the activity's @BindView fields name, inside the given
 * root view, and assigns it to the matching field. findRequiredViewAsType throws an exception
 * naming the field when a view is missing or has another type, so a layout without one of these
 * ids fails while binding rather than later. The activity keeps the views; this class holds no
 * references, so unbind has nothing to release.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.utils.CustomViewPager;

public class PurchasedItemsActivity_ViewBinding implements Unbinder {
  public PurchasedItemsActivity_ViewBinding(PurchasedItemsActivity target, View source) {
    target.ham_menu = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ham_menu, "field 'ham_menu'", ImageView.class);
    target.purchasedTabs = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.purchasedTabs, "field 'purchasedTabs'", TabLayout.class);
    target.purchasedViewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.purchasedViewpager, "field 'purchasedViewpager'", CustomViewPager.class);
    target.purchasedProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.purchasedProgress, "field 'purchasedProgress'", ProgressBar.class);
    target.adFrame = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adFrame, "field 'adFrame'", FrameLayout.class);
    // The field adLinlay is bound to the id gad_bottom, so renaming either side must keep this
    // pair in step.
    target.adLinlay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gad_bottom, "field 'adLinlay'", LinearLayout.class);
    target.nitvAdImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nitvAdImageView, "field 'nitvAdImageView'", ImageView.class);
    target.notificationNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.number_notification, "field 'notificationNumber'", TextView.class);
    // The id is spelled frame_notificaion here and must match the layout id exactly as spelled.
    target.frameNotification = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
