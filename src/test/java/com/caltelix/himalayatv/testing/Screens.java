package com.caltelix.himalayatv.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.google.android.exoplayer2.ui.PlayerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starting the app as a user does and reading what its screens show (the Home and Live tests). */
public final class Screens {

    /** The screens started here, to be closed after the test (see close). */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Screens() {
    }

    /**
     * Stops and destroys the screens a test started, as leaving the app does, and releases their
     * players, so that nothing of theirs (the banner slider's timer, a player's threads) runs on into
     * the next test. Call it from an @After method.
     */
    public static void close() {
        for (ActivityController<?> screen : STARTED) {
            View video = screen.get().findViewById(com.caltelix.abctvnepal.R.id.videoView1);
            screen.pause().stop().destroy();
            if (video instanceof PlayerView && ((PlayerView) video).getPlayer() != null) {
                ((PlayerView) video).getPlayer().release();
            }
        }
        STARTED.clear();
        idle(0);
    }

    private static <T extends Activity> T setUp(ActivityController<T> screen) {
        STARTED.add(screen);
        return screen.setup().get();
    }

    /** Runs the main looper's due work, after letting the given milliseconds pass. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (up to 10 s) for work of other threads, e.g. the player's, running the main looper meanwhile. */
    public static void await(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); idle(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The splash screen as the launcher starts it, then the MainActivity it starts (Home tab). */
    public static MainActivity startMain() {
        Activity splash = setUp(Robolectric.buildActivity(SplashScreenActivity.class));
        idle(5000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash started nothing", main);
        return start(main);
    }

    /** MainActivity started with the intent the app built (e.g. a tile's). */
    public static MainActivity start(Intent intent) {
        MainActivity main = setUp(Robolectric.buildActivity(MainActivity.class, intent));
        idle(100);
        return main;
    }

    /** Every shown TextView under root whose text is exactly text. */
    public static List<TextView> all(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View v, String text, List<TextView> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    public static boolean shows(Activity activity, String text) {
        return !all(activity.getWindow().getDecorView(), text).isEmpty();
    }

    /** The shown TextView with this text (the first one). */
    public static TextView text(Activity activity, String text) {
        List<TextView> found = all(activity.getWindow().getDecorView(), text);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        return found.get(0);
    }

    /** The list row (the RecyclerView's item view) that holds this view. */
    public static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list row that shows this text. */
    public static void tapRow(Activity activity, String text) {
        row(text(activity, text)).performClick();
        idle(100);
    }

    /** A finger's tap on the list row that shows this text (for lists that watch touches, not clicks). */
    public static void touchRow(Activity activity, String text) {
        View row = row(text(activity, text));
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** A screen the app started by intent (e.g. ViewMoreActivity), built as Android would. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T started = setUp(Robolectric.buildActivity(screen, intent));
        idle(100);
        return started;
    }

    /** Brings a list's item into view and returns its row. */
    public static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }
}
