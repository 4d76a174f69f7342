/*
 * Connects VODFragment's view fields to the views of its inflated layout. ButterKnife.bind in
 * onCreateView builds this object, whose constructor looks each view up by id, and unbind clears
 * the fields again.
 */
package com.caltelix.himalayatv.modules.main.vod;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.caltelix.abctvnepal.R;

public class VODFragment_ViewBinding implements Unbinder {

    private VODFragment target;

    public VODFragment_ViewBinding(VODFragment target, View source) {
        this.target = target;
        // Each lookup throws an exception that names the quoted field if the id is missing from
        // the layout or the view has another type. A layout change therefore fails at bind time
        // instead of causing a later null.
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.notificationNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.number_notification, "field 'notificationNumber'", TextView.class);
        target.frameNotification = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);
        target.swipeRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.retry_loading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.retry_loading, "field 'retry_loading'", LinearLayout.class);
        target.retry_text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.retry_text, "field 'retry_text'", TextView.class);
        target.noData = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    }

    @Override
    public void unbind() {
        VODFragment target = this.target;
        // Nulling target first makes a second unbind return here without touching the fragment.
        if (target == null) return;
        this.target = null;

        // Dropping these references lets the old view hierarchy be released while the fragment
        // object lives on.
        target.recyclerView = null;
        target.progressBar = null;
        target.notificationNumber = null;
        target.frameNotification = null;
        target.swipeRefreshLayout = null;
        target.retry_loading = null;
        target.retry_text = null;
        target.noData = null;
    }
}
