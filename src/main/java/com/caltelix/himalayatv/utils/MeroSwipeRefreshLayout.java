/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the finger has moved sideways more
 * than the system touch slop from where it went down. Such horizontal drags reach the children
 * instead of starting a refresh.
 */
package com.caltelix.himalayatv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MeroSwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;

    private float downX;

    /**
     * Latched true for the rest of a gesture once the sideways limit is passed, and reset on
     * ACTION_DOWN.
     */
    private boolean dragging;

    public MeroSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MotionEvent ev_ = MotionEvent.obtain(ev);
                downX = ev_.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves sideways past the touch slop, stop intercepting for this gesture
                float dx = Math.abs(ev.getX() - downX);
                // Only horizontal distance is measured. For example, with a slop of 16, going down
                // at x 100 and moving to x 120 gives 20, so the gesture is released to the
                // children.
                if(dragging || dx > touchSlop) {
                    dragging = true;
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
