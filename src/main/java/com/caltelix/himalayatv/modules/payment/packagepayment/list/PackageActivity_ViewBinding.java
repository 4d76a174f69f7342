/*
 * Connects PackageActivity's backBtn, tabLayout and viewPager fields to the views with ids
 * back_btn, tab_layout and view_pager, checking each view's type through ButterKnife's Utils;
 * unbind leaves the fields as they are.
 */
package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.utils.CustomViewPager;

public class PackageActivity_ViewBinding implements Unbinder {
    public PackageActivity_ViewBinding(PackageActivity packageActivity, View view) {
        packageActivity.backBtn = Utils.findRequiredViewAsType(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        packageActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        packageActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
