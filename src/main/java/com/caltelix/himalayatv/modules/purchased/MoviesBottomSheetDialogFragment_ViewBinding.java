/*
 * Binds the sheet's only view, the grid found by channels_recycler_view, to recyclerView.
 * findRequiredViewAsType fails with the quoted field name if that view is missing, and unbind
 * leaves the field set.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class MoviesBottomSheetDialogFragment_ViewBinding implements Unbinder {
  public MoviesBottomSheetDialogFragment_ViewBinding(MoviesBottomSheetDialogFragment target,
      View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.channels_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
