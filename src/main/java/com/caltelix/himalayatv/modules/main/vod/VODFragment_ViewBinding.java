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

/**
 * Fills the view fields of VODFragment from the inflated layout. Those fields are written
 * directly, so they cannot be private.
 */
public class VODFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup uses the layout id that matches its field. Renaming a field or id in the layout
     * must be mirrored here.
     */
    public VODFragment_ViewBinding(VODFragment target, View source) {
        target.recyclerView = butterknife.b.c_2.b(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = butterknife.b.c_2.b(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.notificationNumber = butterknife.b.c_2.b(source, R.id.number_notification, "field 'notificationNumber'", TextView.class);
        target.frameNotification = butterknife.b.c_2.b(source, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);
        target.swipeRefreshLayout = butterknife.b.c_2.b(source, R.id.pullToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.retry_loading = butterknife.b.c_2.b(source, R.id.retry_loading, "field 'retry_loading'", LinearLayout.class);
        target.retry_text = butterknife.b.c_2.b(source, R.id.retry_text, "field 'retry_text'", TextView.class);
        target.noData = butterknife.b.c_2.b(source, R.id.no_data, "field 'noData'", TextView.class);
    }
}
