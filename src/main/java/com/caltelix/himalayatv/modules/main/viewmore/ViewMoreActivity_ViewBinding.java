/*
 * Assigns the five views ViewMoreActivity uses (list, back button, title, progress bar and bottom
 * ad layout) from the given root by resource id, with type checks. A missing or wrongly typed view
 * throws at binding time, naming the field; unbind releases nothing.
 */
package com.caltelix.himalayatv.modules.main.viewmore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.caltelix.abctvnepal.R;

public class ViewMoreActivity_ViewBinding implements Unbinder {
    public ViewMoreActivity_ViewBinding(ViewMoreActivity activity, View view) {
        activity.moreRecylcerView = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.more_recyclerview, "field 'moreRecylcerView'", RecyclerView.class);
        activity.backMore = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.back_btn, "field 'backMore'", ImageView.class);
        activity.txtTitle = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.title_more, "field 'txtTitle'", TextView.class);
        activity.progress_bar_more = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progress_bar_more, "field 'progress_bar_more'", ProgressBar.class);
        activity.adLinlay = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.gad_bottom, "field 'adLinlay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
