/*
 * A NestedScrollView that declines to intercept a gesture while the gesture's total sideways
 * movement exceeds its total vertical movement, leaving such drags to its children. Movement is
 * summed from ACTION_DOWN in the dx and dy fields.
 */
package com.caltelix.himalayatv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MeroNestedScrollView extends NestedScrollView {

    private float lastX;
    private float lastY;
    private float dx;
    private float dy;

    public MeroNestedScrollView(Context context) {
        super(context);
    }

    public MeroNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeroNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        float x = ev.getX();
        float y = ev.getY();


        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // These locals shadow the fields; each move adds its absolute step to the running
                // totals. For example, moves of (5, 2) then (4, 1) total dx 9 and dy 3, so the
                // event is not intercepted.
                final float dx = x - lastX;
                final float dy = y - lastY;

                this.dx += Math.abs(dx);
                this.dy += Math.abs(dy);

                lastX = x;
                lastY = y;

                // Leave mostly horizontal gestures to the children
                if (this.dx > this.dy) {
                    return false;
                }

                break;

            case MotionEvent.ACTION_DOWN:

                // A new gesture resets the totals and the reference point.
                this.dx = this.dy = 0;

                lastX = ev.getX();
                lastY = ev.getY();

                computeScroll();

                break;
        }

        // When vertical movement dominates, or for other actions, the normal scroll-view decision
        // applies.
        return super.onInterceptTouchEvent(ev);
    }

}
