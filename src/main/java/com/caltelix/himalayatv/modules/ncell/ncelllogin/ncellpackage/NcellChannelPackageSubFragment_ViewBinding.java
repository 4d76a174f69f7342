/*
 * Binds the sub fragment's package-name, type and price labels, buy and upgrade buttons, expiry
 * views and progress bar by id when constructed, twelve fields in all. unbind nulls the same
 * twelve fields.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.caltelix.abctvnepal.R;

public class NcellChannelPackageSubFragment_ViewBinding implements Unbinder {
  private NcellChannelPackageSubFragment target;

  public NcellChannelPackageSubFragment_ViewBinding(NcellChannelPackageSubFragment target,
      View source) {
    // The target is kept so that unbind can clear the fields of this same fragment.
    this.target = target;
    // Each lookup throws if its id is missing from the source view or the view is not of the
    // expected class, so a layout change that drops or retypes one of these views fails here.
    target.packageName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.package_name_tv, "field 'packageName'", TextView.class);
    target.type1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.type1, "field 'type1'", TextView.class);
    target.type2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.type2, "field 'type2'", TextView.class);
    target.type3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.type3, "field 'type3'", TextView.class);
    target.price1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
    target.price2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.price3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
    target.buyBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.buy, "field 'buyBtn'", Button.class);
    target.expiryDateLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.expiry_date_ll, "field 'expiryDateLL'", LinearLayout.class);
    target.expiryDate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'expiryDate'", TextView.class);
    target.upgradeExpiredBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.upgrade_expired, "field 'upgradeExpiredBtn'", Button.class);
    // The id matches the parent fragment's progress bar, but the lookup searches only inside this
    // source view, so the two do not clash.
    target.package_progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.package_progress, "field 'package_progress'", ProgressBar.class);
  }
  @Override
  public void unbind() {
    NcellChannelPackageSubFragment target = this.target;
    if (target == null) return;
    // Clearing target first makes a repeated unbind a no-op.
    this.target = null;

    target.packageName = null;
    target.type1 = null;
    target.type2 = null;
    target.type3 = null;
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;
    target.buyBtn = null;
    target.expiryDateLL = null;
    target.expiryDate = null;
    target.upgradeExpiredBtn = null;
    target.package_progress = null;
  }
}
