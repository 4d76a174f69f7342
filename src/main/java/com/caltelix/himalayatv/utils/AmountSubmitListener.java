/*
 * Validates the mobile number and top-up amount typed into the amount dialog and, once both pass,
 * hands them to TopUpDialogs.processTopUp with the parent listener's activity and auth header.
 * Checks run in a fixed order, and the first failure shows a snackbar inside the dialog and
 * focuses that field.
 */
package com.caltelix.himalayatv.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

/**
 * This Class represents a listener to handle click events of payment dialog submit button
 */
class AmountSubmitListener implements View.OnClickListener {
    final EditText etMobileNumber;
    final EditText etTopUpAmount;
    final PayButtonClickListener parent;
    final Dialog dialog;

    AmountSubmitListener(PayButtonClickListener parent, EditText etMobileNumber, EditText etTopUpAmount, Dialog dialog) {
        this.parent = parent;
        this.etMobileNumber = etMobileNumber;
        this.etTopUpAmount = etTopUpAmount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final String cellNumber = etMobileNumber.getText().toString();
        // Only the amount is trimmed; the mobile number is checked exactly as typed, so spaces
        // alone count as input.
        String amount = etTopUpAmount.getText().toString().trim();
        // Anchored to the dialog's own content frame so messages appear over the dialog rather
        // than the activity behind it.
        Snackbar snackbar = UiHelper.createStyledSnackbar(dialog.findViewById(android.R.id.content));
        if (cellNumber.equalsIgnoreCase("")) {
            snackbar.setText("Please Enter Mobile Number!");
            snackbar.show();
            etMobileNumber.requestFocus();

        } else if (amount.equalsIgnoreCase("")) {
            snackbar.setText("Please Enter Amount!");
            snackbar.show();
            etTopUpAmount.requestFocus();
        } else if (Integer.valueOf(amount) < 50) {
            // Reached for values below 50: "49" lands here, while "50" goes on to processTopUp.
            snackbar.setText("Minimum TopUp Amount is NRs. 50!");
            snackbar.show();
            etTopUpAmount.requestFocus();
        } else {

            TopUpDialogs.processTopUp(parent.activity, dialog, parent.authHeader, cellNumber, amount);
        }
    }


}
