/*
 * Checks the new-password and confirmation fields on submit and then sends the reset. It combines
 * `forgotEmail` from the activity, the verification code from the earlier result and the two
 * passwords. The outcome is handled by the activity's `observeEmailResult`.
 */
package com.caltelix.himalayatv.modules.login.normal;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.z;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.ApiResult;
import com.caltelix.himalayatv.password.PasswordViewModel;

class PasswordSubmitListener implements View.OnClickListener {
    final PasswordResetObserver observer;
    final Dialog dialog;
    final EditText newPassEdit;
    final EditText confirmPassEdit;
    final ProgressBar progressBar;
    final ApiResult apiResult;

    PasswordSubmitListener(PasswordResetObserver observer, Dialog passwordDialog, EditText passwordEditText, EditText passwordConfirm, ProgressBar forgotPasswordProgress, ApiResult apiResult) {

        this.observer = observer;
        this.dialog = passwordDialog;
        this.newPassEdit = passwordEditText;
        this.confirmPassEdit = passwordConfirm;
        this.progressBar = forgotPasswordProgress;
        this.apiResult = apiResult;
    }

    @Override
    public void onClick(View v) {
        // The snackbar is built and styled up front with white text on the snackbar background
        // colour. Each failed check overwrites its text, so only the last failing check's message
        // is shown.
        Snackbar mSnackbar = Snackbar.a(dialog.findViewById(android.R.id.content), observer.activity.getString(R.string.error_field_required), Snackbar.LENGTH_SHORT);
        View mView = mSnackbar.f();
        TextView mTextView = ( TextView ) mView.findViewById(R.id.snackbar_text);
        mTextView.setTextColor(observer.activity.getResources().getColor(R.color.white));
        mView.setBackgroundColor( observer.activity.getResources().getColor(R.color.snackBarBG) );

        String newPassword = newPassEdit.getText().toString();
        String confirmPassword = confirmPassEdit.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Validate the confirmation first, then the new password itself.
        if (TextUtils.isEmpty(confirmPassword)) {
            mTextView.setText(observer.activity.getString(R.string.error_field_required));
            focusView = confirmPassEdit;
            cancel = true;
        } else if (!observer.activity.passwordsMatch(newPassword, confirmPassword)) {
            mTextView.setText("Password doesn't match!");
            focusView = confirmPassEdit;
            cancel = true;
        }


        // Runs after the confirmation checks, so a problem with the new password overrides both
        // the message and the focus. For example, new "abc" with confirm "abd" first sets "doesn't
        // match" on the confirm field, then "at least 8" on the new field, and only the latter is
        // shown.
        if (TextUtils.isEmpty(newPassword)) {
            mTextView.setText(observer.activity.getString(R.string.error_field_required));
            focusView = newPassEdit;
            cancel = true;

        } else if (!observer.activity.isPasswordLongEnough(newPassword)) {
            mTextView.setText("Password must be at least of 8 characters!");
            focusView = newPassEdit;
            cancel = true;
        }

        // `focusView` is non-null here because every branch that sets `cancel` also sets it.
        if (cancel) {
            // There was an error; don't attempt change of password and set focus to respective view.
            mSnackbar.k();
            focusView.requestFocus();
        } else {
            // Show a progress spinner and submit the new password.
            progressBar.setVisibility(View.VISIBLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            PasswordViewModel model = z.a(observer.activity).a(PasswordViewModel.class);
            // The code from the verification result is sent as text next to the email saved in the
            // activity.
            model.requestPasswordReset(observer.activity.forgotEmail, apiResult.getCode()+"", newPassEdit.getText().toString(), confirmPassEdit.getText().toString());
            // The progress bar passed here is the one from the OTP dialog held by the observer,
            // not this dialog's own progress bar.
            observer.activity.observeEmailResult(model, dialog, observer.progressBar);
        }
    }
}
