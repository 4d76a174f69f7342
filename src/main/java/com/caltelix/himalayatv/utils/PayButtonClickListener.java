/*
 * Handles the pay option of the payment dialog: it closes that dialog and opens a second one that
 * asks for the mobile number and amount, with its submit button wired to AmountSubmitListener. The
 * activity and auth header held here reach processTopUp through that listener's parent reference.
 */
package com.caltelix.himalayatv.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.caltelix.abctvnepal.R;

final class PayButtonClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    final String authHeader;

    PayButtonClickListener(Dialog dialog, Activity activity, String authHeader) {
        this.dialog = dialog;
        this.activity = activity;
        this.authHeader = authHeader;
    }

    @Override
    public void onClick(View view) {
        //1. Get Mobile Number of which to topup from User
        dialog.dismiss();
        // This local shadows the field: from here on, dialog means the new amount dialog, while
        // the field still holds the payment dialog dismissed above.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prabhu_pay_layout);
        dialog.getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;

        EditText etMobileNumber = (EditText) dialog.findViewById(R.id.prabhu_mobile);
        EditText etTopUpAmount = (EditText) dialog.findViewById(R.id.prabhu_amount);
        Button submitButton = (Button) dialog.findViewById(R.id.submit_button);
        ImageButton closeDialogButton = (ImageButton) dialog.findViewById(R.id.close_btn);

        dialog.show();

        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Passing this gives AmountSubmitListener the activity and auth header; the new dialog is
        // the one processTopUp later dismisses on success.
        submitButton.setOnClickListener(new AmountSubmitListener(this, etMobileNumber, etTopUpAmount, dialog));


    }
}
