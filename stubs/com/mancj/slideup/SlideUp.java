// Stand-in for SlideUp-Android 2.2.x (com.mancj.slideup.SlideUp, JitPack; not served here): a panel
// that slides a view in and out from one edge. Only the members the app calls; show/hide move the
// view at once (no animation) and gestures are not tracked.
package com.mancj.slideup;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlideUp {

    public enum State {
        HIDDEN, SHOWED
    }

    public interface Listener {
        /** percent: 0 when the view is fully shown, 100 when it is fully hidden. */
        void onSlide(float percent);

        void onVisibilityChanged(int visibility);
    }

    private final View sliderView;
    private final int startGravity;
    private final List<Listener> listeners;

    private SlideUp(Builder builder) {
        sliderView = builder.sliderView;
        startGravity = builder.startGravity;
        listeners = builder.listeners;
        if (builder.startState == State.HIDDEN) {
            hide();
        } else {
            show();
        }
    }

    public void show() {
        sliderView.setTranslationX(0);
        sliderView.setTranslationY(0);
        sliderView.setVisibility(View.VISIBLE);
        notifyListeners(0f);
    }

    public void hide() {
        // Moved off its start edge by its own size, as the library leaves a hidden panel.
        int gravity = Gravity.getAbsoluteGravity(startGravity, sliderView.getLayoutDirection());
        if (gravity == Gravity.RIGHT) {
            sliderView.setTranslationX(sliderView.getWidth());
        } else if (gravity == Gravity.LEFT) {
            sliderView.setTranslationX(-sliderView.getWidth());
        } else if (gravity == Gravity.TOP) {
            sliderView.setTranslationY(-sliderView.getHeight());
        } else {
            sliderView.setTranslationY(sliderView.getHeight());
        }
        sliderView.setVisibility(View.GONE);
        notifyListeners(100f);
    }

    public boolean isVisible() {
        return sliderView.getVisibility() == View.VISIBLE;
    }

    private void notifyListeners(float percent) {
        for (Listener listener : listeners) {
            listener.onSlide(percent);
            listener.onVisibilityChanged(sliderView.getVisibility());
        }
    }

    public static class Builder {
        private final View sliderView;
        private int startGravity = Gravity.BOTTOM;
        private State startState = State.HIDDEN;
        private final List<Listener> listeners = new ArrayList<>();

        public Builder(View sliderView) {
            this.sliderView = sliderView;
        }

        public Builder withListeners(Listener... listeners) {
            this.listeners.addAll(Arrays.asList(listeners));
            return this;
        }

        public Builder withStartGravity(int gravity) {
            this.startGravity = gravity;
            return this;
        }

        public Builder withStartState(State startState) {
            this.startState = startState;
            return this;
        }

        /** Kept for the caller; this stand-in does not follow touch gestures. */
        public Builder withGesturesEnabled(boolean enabled) {
            return this;
        }

        public SlideUp build() {
            return new SlideUp(this);
        }
    }
}
