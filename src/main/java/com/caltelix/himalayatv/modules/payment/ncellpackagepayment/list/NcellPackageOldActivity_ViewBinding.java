/*
 * Sets the activity's three view fields from its content layout by id when
 * ButterKnife.bind(activity) runs.
 */
package com.caltelix.himalayatv.modules.payment.ncellpackagepayment.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class NcellPackageOldActivity_ViewBinding implements Unbinder {
    public NcellPackageOldActivity_ViewBinding (NcellPackageOldActivity activity, View view) {
        // findRequiredViewAsType throws if the id is absent or the view has another type, so
        // activity_ncell_package must define all three.
        activity.ham_menu = Utils.findRequiredViewAsType(view, R.id.ham_menu, "field 'ham_menu'", ImageView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        activity.package_progress = Utils.findRequiredViewAsType(view, R.id.package_progress, "field 'package_progress'", ProgressBar.class);
    }
    @Override
    public void unbind() {}
}
