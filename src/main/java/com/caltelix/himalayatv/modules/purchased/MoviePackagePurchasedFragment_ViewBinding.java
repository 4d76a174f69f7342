/*
 * Looks up the package pager, movie grid, progress bar and error text in the fragment's inflated
 * view by id and assigns them to its fields. findRequiredViewAsType fails with the quoted field
 * name when a view is absent or of another type. unbind is empty, so the references stay after
 * unbinding.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class MoviePackagePurchasedFragment_ViewBinding implements Unbinder {
  public MoviePackagePurchasedFragment_ViewBinding(MoviePackagePurchasedFragment target,
      View source) {
    target.moviePackageViewpager = Utils.findRequiredViewAsType(source, R.id.movie_package_viewpager, "field 'moviePackageViewpager'", ViewPager.class);
    target.moviePackageRecyclerView = Utils.findRequiredViewAsType(source, R.id.movie_package_recycler_view, "field 'moviePackageRecyclerView'", RecyclerView.class);
    target.moviePackageProgress = Utils.findRequiredViewAsType(source, R.id.movie_package_progress, "field 'moviePackageProgress'", ProgressBar.class);
    target.moviePackageError = Utils.findRequiredViewAsType(source, R.id.movie_package_error, "field 'moviePackageError'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
