/*
 * A RecyclerView that always uses a vertical LinearLayoutManager and lets horizontal scrolls pass
 * to its children. Every constructor calls init(), which installs the layout manager and a
 * GestureDetector whose listener decides, for each scroll step, whether the movement is mostly
 * sideways.
 */
package com.caltelix.himalayatv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MeroVerticalRecyclerView extends RecyclerView {

    private GestureDetector gestureDetector;

    public MeroVerticalRecyclerView(Context context) {
        super(context);
        init();
    }

    public MeroVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeroVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This replaces any layout manager in place before init() runs.
        setLayoutManager(layoutManager);

        gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
    }

    @Override

    public boolean onInterceptTouchEvent(MotionEvent e) {

        // Horizontal scrolls are not intercepted so children can handle them
        if (gestureDetector.onTouchEvent(e))

            return false;

        // Otherwise, including down events where the detector reports nothing, the normal
        // RecyclerView interception applies.
        return super.onInterceptTouchEvent(e);

    }

    public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // True when this scroll step moved further horizontally than vertically; for example,
            // distanceX 12 and distanceY -4 give 12 > 4, so the parent stays out.
            return Math.abs(distanceX) > Math.abs(distanceY);

        }

    }

}
