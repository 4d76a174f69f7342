/*
 * Sets the fragment's pager, grid, spinner and empty-list label from the inflated
 * fragment_movie_package view when ButterKnife.bind(fragment, view) runs.
 */
package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class MoviePackageFragment_ViewBinding implements Unbinder {
    public MoviePackageFragment_ViewBinding (MoviePackageFragment fragment, View view) {
        fragment.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The spinner field comes from the package_progress id and the label from
        // no_package_available; each lookup throws if the view is missing or of another type.
        fragment.progressBar = Utils.findRequiredViewAsType(view, R.id.package_progress, "field 'progressBar'", ProgressBar.class);
        fragment.noPackageAvailable = Utils.findRequiredViewAsType(view, R.id.no_package_available, "field 'noPackageAvailable'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
