/*
 * Reports single taps on RecyclerView rows. Every touch event is offered to a gesture detector in
 * onInterceptTouchEvent. When the detector recognises a tap and a row lies under the touch point,
 * the row view and its adapter position go to the OnItemClickListener and the event is consumed.
 */
package com.caltelix.himalayatv.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener clickListener;

    GestureDetector gestureDetector;


    public RecyclerTouchListener(Context context, OnItemClickListener onItemClickListener) {

        this.clickListener = onItemClickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true only here makes onTouchEvent(e) true just for the event that
                // completes a single tap.
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            // The position may be RecyclerView.NO_POSITION when the row has no settled adapter
            // position.
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));

            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {


    }


    public interface OnItemClickListener {


        void onItemClick(View view, int adapterposition);


    }
}
