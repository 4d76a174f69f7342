/*
 * Assigns TopNewsFragment's list and progress bar from the inflated layout by id, and on unbind
 * sets both back to null. The target is cleared first, so a second unbind returns at once.
 */
package com.caltelix.himalayatv.modules.main.news.top_news;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class TopNewsFragment_ViewBinding implements Unbinder {
    private TopNewsFragment target;

    public TopNewsFragment_ViewBinding(TopNewsFragment fragment, View view) {
        this.target = fragment;
        fragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerViewNews, "field 'recyclerView'", RecyclerView.class);
        fragment.progressBar = Utils.findRequiredViewAsType(view, R.id.news_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        TopNewsFragment fragment = this.target;
        if (fragment == null) {
            return;
        }
        this.target = null;
        fragment.recyclerView = null;
        fragment.progressBar = null;
    }
}
