/*
 * Hides the progress bar of a SectionLoadObserver, which posts this with a one-second delay.
 */
package com.caltelix.himalayatv.adapters;

import android.view.View;

class HideProgressRunnable implements Runnable {

    final SectionLoadObserver observer;

    HideProgressRunnable(SectionLoadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.progressBar.setVisibility(View.GONE);
    }

}
