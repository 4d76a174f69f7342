/*
 * Shows a titled error message in a dialog built from the error_dialog layout for the given
 * activity. The constructor only stores the activity and the text, taking message before title in
 * its arguments. show() builds, displays and sizes a new dialog each time it is called.
 */
package com.caltelix.himalayatv.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltelix.abctvnepal.R;

public class ErrorDialog {
    private Activity activity;
    String title, message;

    public ErrorDialog(Activity activity, String message, String title) {
        this.activity = activity;
        this.message = message;
        this.title = title;
    }

    public void show() {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();

        final View view = View.inflate(activity, R.layout.error_dialog, null);

        dialog.setView(view);
        // Touches outside the dialog do not close it; the close and OK buttons both only dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);

        final ImageButton cancelBtn = view.findViewById(R.id.close_btn);
        final TextView errorMsg = view.findViewById(R.id.error_msg);
        final TextView errorTitle = view.findViewById(R.id.error_title);
        final Button okBtn = view.findViewById(R.id.ok_btn);
        errorTitle.setText(title);

        errorMsg.setText(message);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // setting dialog window attributes
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        // The transparent background and the width are applied after show(), once the dialog
        // window has been set up.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Width is 80% of the activity's visible display frame, truncated to int; for example, a
        // 1080-pixel-wide frame gives 864. The height stays at the window's current value.
        dialog.getWindow().setLayout((int) (displayRectangle.width() *
                0.8f), dialog.getWindow().getAttributes().height);
    }
}
