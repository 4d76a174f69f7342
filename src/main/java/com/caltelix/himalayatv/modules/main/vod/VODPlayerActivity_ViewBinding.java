/*
 * ButterKnife finds this class by name when ButterKnife.bind(this) runs. It assigns listView and
 * progressBar from their layout IDs, and findRequiredViewAsType throws if a view is missing or has
 * another type.
 */
package com.caltelix.himalayatv.modules.main.vod;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class VODPlayerActivity_ViewBinding implements Unbinder {
  public VODPlayerActivity_ViewBinding(VODPlayerActivity target, View source) {
    target.listView = Utils.findRequiredViewAsType(source, R.id.videoListView, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
