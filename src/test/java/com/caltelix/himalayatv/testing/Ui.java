package com.caltelix.himalayatv.testing;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What a user does and sees on a screen: clicks, touches, typing, shown texts, list rows, dialogs, toasts, Snackbars. */
public final class Ui {

    private Ui() {
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** Clicks the view and lets the answers (backend, LiveData, Snackbars) arrive. */
    public static void click(View v) {
        v.performClick();
        Screens.idle();
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        click(view);
    }

    public static void click(Activity a, int id) {
        click(root(a), id);
    }

    /**
     * A finger's tap on the middle of a list row (for lists that watch touches, not clicks); a second
     * passes after it, so that the next touch is a tap of its own, not the second of a double tap.
     */
    public static void touch(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idleFor(1000);
    }

    public static void type(View v, String text) {
        ((EditText) v).setText(text);
    }

    public static void type(View root, int id, String text) {
        type(root.findViewById(id), text);
    }

    /** Types a code digit by digit into a code dialog's boxes (four or six); boxes past its end are left empty. */
    public static void typeCode(View root, String code) {
        int[] boxes = {R.id.edit_text_one, R.id.edit_text_two, R.id.edit_text_three, R.id.edit_text_fourth,
                R.id.edit_text_fifth, R.id.edit_text_sixth};
        for (int i = boxes.length - 1; i >= 0; i--) {
            View box = root.findViewById(boxes[i]);
            if (box != null) {
                type(box, i < code.length() ? code.substring(i, i + 1) : "");
            }
        }
    }

    /** The texts shown in a view tree (TextViews, buttons, Snackbars), in order. */
    public static List<String> texts(View root) {
        settleSnackbars(root);
        List<String> out = new ArrayList<>();
        for (TextView v : shown(root, new ArrayList<>())) {
            out.add(v.getText().toString());
        }
        return out;
    }

    private static List<TextView> shown(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add((TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Whether a shown view of the screen (a Snackbar's too) has exactly this text. */
    public static boolean shows(Activity a, String text) {
        return texts(root(a)).contains(text);
    }

    /** The shown TextView with exactly this text (the first one). */
    public static TextView showing(Activity a, String text) {
        for (TextView v : shown(root(a), new ArrayList<>())) {
            if (text.contentEquals(v.getText())) {
                return v;
            }
        }
        throw new AssertionError("no view shows \"" + text + "\"");
    }

    /** The text of the TextView with this id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list row (the RecyclerView's item view) that holds this view. */
    public static View row(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Brings a list's item into view and returns its row. */
    public static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.idleFor(100);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the latest dialog's window. */
    public static List<String> dialogTexts() {
        return texts(root(dialog()));
    }

    /** Presses the positive button of the latest dialog, an AlertDialog. */
    public static void ok() {
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the Snackbar shown last under the given root, or null. */
    public static String snackbar(View root) {
        settleSnackbars(root);
        TextView found = findSnackbar(root);
        return found == null ? null : found.getText().toString();
    }

    /**
     * Snackbars are queued process-wide: one shown while another is up waits until that one has slid
     * away, and a new one stays invisible until its window has been laid out. Lets the main looper's
     * time pass, in short steps, while one waits, so the latest is shown.
     */
    private static void settleSnackbars(View root) {
        Screens.idle();
        try {
            Class<?> manager = Class.forName("com.google.android.material.snackbar.SnackbarManager");
            java.lang.reflect.Method getInstance = manager.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            Object instance = getInstance.invoke(null);
            java.lang.reflect.Field next = manager.getDeclaredField("nextSnackbar");
            next.setAccessible(true);
            for (int i = 0; i < 40 && (next.get(instance) != null || findSnackbar(root) != null && !findSnackbar(root).isShown()); i++) {
                Screens.idleFor(25);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static TextView findSnackbar(View v) {
        TextView last = null;
        if (v.getId() == R.id.snackbar_text && v instanceof TextView) {
            last = (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findSnackbar(((ViewGroup) v).getChildAt(i));
                last = t != null ? t : last;
            }
        }
        return last;
    }
}
