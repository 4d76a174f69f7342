/*
 * Binds the four view fields of NcellPackageActivity from the given root view by id and type, for
 * ButterKnife.bind to use; unbind does nothing.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.utils.CustomViewPager;

public class NcellPackageActivity_ViewBinding implements Unbinder {


    /**
     * findRequiredViewAsType throws, naming the field, when an id is missing or has another type,
     * so the layout must contain all four views.
     */
    public NcellPackageActivity_ViewBinding(NcellPackageActivity target, View source) {
        target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
    }


    /**
     * Leaves the activity's view fields set; nothing is cleared.
     */
    public void unbind() {
    }
}
