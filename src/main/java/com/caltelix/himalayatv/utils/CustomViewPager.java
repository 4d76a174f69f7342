/*
 * A ViewPager whose swipe handling can be switched off. Paging starts enabled, and while
 * setPagingEnabled(false) is in effect both touch hooks return false without calling the pager's
 * own handling.
 */
package com.caltelix.himalayatv.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        // Returning false leaves the touch to child views instead of the pager.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setPagingEnabled(boolean b) {
        this.pagingEnabled = b;
    }
}
