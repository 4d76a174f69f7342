/*
 * Binds the coupon fragment's three views and keeps the fragment so that unbind can clear them.
 * unbind nulls the three fields and forgets the target, so a second call finds no target and
 * returns at once. findRequiredViewAsType throws if no view has the id or if the view is of
 * another type.
 */
package com.caltelix.himalayatv.modules.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.caltelix.abctvnepal.R;

public class CouponFragment_ViewBinding implements Unbinder
{
  private CouponFragment target;

  public CouponFragment_ViewBinding(CouponFragment couponFragment, View view)
  {
    this.target = couponFragment;
    couponFragment.hamImage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.ham_menu_coupon, "field 'hamImage'", ImageView.class);
    couponFragment.btnReddemOffer = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_redeem_offer, "field 'btnReddemOffer'", Button.class);
    couponFragment.editCoupon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.coupon_edittext, "field 'editCoupon'", EditText.class);
  }
  @Override
  public void unbind() {
    CouponFragment couponFragment = this.target;
    if (couponFragment == null) return;
    this.target = null;
    couponFragment.hamImage = null;
    couponFragment.btnReddemOffer = null;
    couponFragment.editCoupon = null;
  }
  }
