/*
 * Binds the coupon screen's back image, redeem button, coupon field, badge, notification frame and
 * spinner from the given view. findRequiredViewAsType throws if no view has the id or if the view
 * is of another type, and puts the quoted field name in the message. The layout set in onCreate
 * therefore has to contain all six ids. Unbinding changes nothing.
 */
package com.caltelix.himalayatv.modules.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.caltelix.abctvnepal.R;

public class CouponActivity_ViewBinding implements Unbinder
{
  public CouponActivity_ViewBinding(CouponActivity couponActivity, View view)
  {
    couponActivity.hamImage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ham_menu_coupon, "field 'hamImage'", ImageView.class);
    couponActivity.btnReddemOffer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_redeem_offer, "field 'btnReddemOffer'", Button.class);
    couponActivity.editCoupon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.coupon_edittext, "field 'editCoupon'", EditText.class);
    couponActivity.notificationNumber = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.number_notification, "field 'notificationNumber'", TextView.class);
    couponActivity.frameNotification = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);
    couponActivity.progressBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }
  @Override
  public void unbind() {}
  }
