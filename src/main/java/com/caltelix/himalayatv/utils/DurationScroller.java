/*
 * Scroller whose timed scrolls last the requested duration times factor, which starts at 1 and is
 * changed with setFactor.
 */
package com.caltelix.himalayatv.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private double factor = 1D;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setFactor(double factor) {
        this.factor = factor;
    }

    @Override
    public void startScroll(int startX, int srartY, int dx, int dy, int duration) {
        // Example: 250 becomes 500 with factor 2 and 125 with factor 0.5; the cast truncates
        // fractional results.
        super.startScroll(startX, srartY, dx, dy, (int) (duration * factor));
    }
}
