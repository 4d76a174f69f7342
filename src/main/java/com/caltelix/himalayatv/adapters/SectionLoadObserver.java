/*
 * Handles one next-page result for a home row. It clears the adapter's loading flag, hides the
 * row's progress bar a second later, and, for a banner value of 200 with items, stores the page
 * through SectionDataTransaction. Other banner values show a snackbar with an error text, except
 * SelfErrorCode.
 */
package com.caltelix.himalayatv.adapters;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.utils.UiHelper;

class SectionLoadObserver implements Observer<ChannelGroup> {

    final HomeSectionAdapter outer;
    final ProgressBar progressBar;
    final int position;
    final HomeAdapter adapter;


    SectionLoadObserver(HomeSectionAdapter outer, ProgressBar progressBar, int position,HomeAdapter adapter) {
        this.outer = outer;
        this.progressBar = progressBar;
        this.position=position;
        this.adapter=adapter;
    }

    @Override
    public void onChanged(final ChannelGroup group) {
        // Cleared first so the next scroll can request another page, even if this result is an
        // error.
        outer.loading = false;

        // new Handler() binds to the calling thread's Looper, which is the main thread for
        // LiveData observers.
        new Handler().postDelayed(new HideProgressRunnable(this), 1000);

        if (group.getBanner().equalsIgnoreCase("200")) {
            if (group.getItems() != null) {
                outer.realm.executeTransaction(new SectionDataTransaction(this, group));
            }
        } else {
            // getImage() gives the default message text, which the next two banner checks can
            // replace.
            String fault = group.getImage();

            if (group.getBanner().equalsIgnoreCase("404")) {
                fault = "Error: Data could not be fetched";
            }
            if (group.getBanner().equalsIgnoreCase(" 500")) {
                fault = "Error: Internal server error";
            }
            if (!group.getBanner().equalsIgnoreCase("SelfErrorCode")) {
                View contextView = outer.activity.findViewById(android.R.id.content);
                UiHelper.createCustomSnackbar(outer.activity, contextView, fault).show();
            }
        }
    }


}
