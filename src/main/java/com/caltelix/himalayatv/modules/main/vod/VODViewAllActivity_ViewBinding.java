/*
 * ButterKnife binding for VODViewAllActivity. Its constructor looks up the grid, back button,
 * title, progress bar and ad container by ID in the given view and assigns them to the activity's
 * package-private fields. findRequiredViewAsType throws an exception naming the field if a view is
 * absent or of another type. unbind leaves the fields as they are.
 */
package com.caltelix.himalayatv.modules.main.vod;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class VODViewAllActivity_ViewBinding implements Unbinder {
  public VODViewAllActivity_ViewBinding(VODViewAllActivity target, View source) {
    target.moreRecylcerView = Utils.findRequiredViewAsType(source, R.id.more_recyclerview, "field 'moreRecylcerView'", RecyclerView.class);
    target.backMore = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backMore'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'txtTitle'", TextView.class);
    target.progress_bar_more = Utils.findRequiredViewAsType(source, R.id.progress_bar_more, "field 'progress_bar_more'", ProgressBar.class);
    target.adLinlay = Utils.findRequiredViewAsType(source, R.id.gad_bottom, "field 'adLinlay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
