/*
 * Connects the four views of NcellChannelPackageFragment to the views with matching ids in the
 * inflated layout, and clears them again later. The constructor does the lookup and throws if a
 * required view is missing or has another type. unbind nulls the fields, and any later call
 * returns early because target has already been cleared.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.caltelix.abctvnepal.R;

public class NcellChannelPackageFragment_ViewBinding implements Unbinder {
  private NcellChannelPackageFragment target;

  public NcellChannelPackageFragment_ViewBinding(NcellChannelPackageFragment target, View source) {
    this.target = target;
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.package_progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.package_progress, "field 'package_progress'", ProgressBar.class);
    target.noPackageAvailable = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_package_available, "field 'noPackageAvailable'", TextView.class);
  }
  @Override
  public void unbind() {
    NcellChannelPackageFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.viewPager = null;
    target.recyclerView = null;
    target.package_progress = null;
    target.noPackageAvailable = null;
  }
}
