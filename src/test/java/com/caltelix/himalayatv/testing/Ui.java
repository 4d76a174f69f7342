package com.caltelix.himalayatv.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltelix.abctvnepal.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What a user does and sees on a screen: clicks, typing, the texts of a view tree, dialogs, toasts, Snackbars. */
public final class Ui {

    private Ui() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View v) {
        v.performClick();
        idle();
    }

    public static void type(View v, String text) {
        ((EditText) v).setText(text);
    }

    /** The texts shown in a view tree (TextViews, buttons, Snackbars), in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the latest dialog's window. */
    public static List<String> dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the latest dialog, an AlertDialog. */
    public static void press(int which) {
        click(((AlertDialog) dialog()).getButton(which));
    }

    public static void ok() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types a code digit by digit into the given boxes; boxes past its end are left empty. */
    public static void typeCode(String code, View... boxes) {
        for (int i = boxes.length - 1; i >= 0; i--) {
            type(boxes[i], i < code.length() ? code.substring(i, i + 1) : "");
        }
    }

    // ---- by view id under a window's root (an activity's or a dialog's) ----

    public static void type(View root, int id, String text) {
        type(root.findViewById(id), text);
    }

    /** Clicks the view and lets the answers (backend, LiveData, Snackbars) arrive. */
    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    public static Dialog latestDialog() {
        return dialog();
    }

    /** Types the six digits of a code into a six-box code dialog. */
    public static void typeCode(View root, String code) {
        typeCode(code, root.findViewById(R.id.edit_text_one), root.findViewById(R.id.edit_text_two),
                root.findViewById(R.id.edit_text_three), root.findViewById(R.id.edit_text_fourth),
                root.findViewById(R.id.edit_text_fifth), root.findViewById(R.id.edit_text_sixth));
    }

    /** The text of the Snackbar shown last under the given root, or null. */
    public static String snackbar(View root) {
        idle();
        TextView found = findSnackbar(root);
        return found == null ? null : found.getText().toString();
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

    /** The class name of the next activity the given one started, or null. */
    public static String nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
