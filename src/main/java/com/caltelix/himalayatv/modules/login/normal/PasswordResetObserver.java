/*
 * Reacts to the OTP verification result. On success it opens the new-password dialog and closes
 * the OTP dialog; on failure it shows the error.
 */
package com.caltelix.himalayatv.modules.login.normal;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.r;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.ApiResult;

class PasswordResetObserver implements r<ApiResult> {
    final NormalLoginActivity activity;
    final ProgressBar progressBar;
    final View view;
    final Dialog dialog;

    PasswordResetObserver(NormalLoginActivity activity, ProgressBar progressBar, View view, Dialog passwordDialog) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.view = view;
        this.dialog = passwordDialog;
    }

    @Override
    public void a(ApiResult apiResult) {

        // The spinner is hidden before any branch, so it stops whether or not verification
        // succeeded.
        progressBar.setVisibility(View.GONE);
        // A detail of "200" is the success marker. Anything else shows `getError()` on the view
        // passed in.
        if (apiResult.getDetail().equalsIgnoreCase("200")) {
            // The new-password dialog is built on each successful result. Its toolbar is wired
            // through the activity and its navigation button closes just this dialog.
            final Dialog passwordDialog = new Dialog(activity, R.style.AppTheme_WithActionBar);
            passwordDialog.setContentView(R.layout.dialog_new_stb_password);


            Toolbar toolbar = (Toolbar) passwordDialog.findViewById(R.id.toolbar1);
            activity.a(toolbar);
            activity.q().f(true);
            activity.q().d(true);
            activity.q().a(activity.getString(R.string.change_password));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passwordDialog.dismiss();
                }
            });


            final EditText passwordEditText = (EditText) passwordDialog.findViewById(R.id.new_pass);
            final EditText passwordConfirm = (EditText) passwordDialog.findViewById(R.id.confirm_pass);
            Button submitBtn = (Button) passwordDialog.findViewById(R.id.submit_btn);
            final ProgressBar forgotPasswordProgress = (ProgressBar) passwordDialog.findViewById(R.id.progress_forgot);
            // The verification result is handed to the submit listener, whose code is then sent
            // with the new password.
            submitBtn.setOnClickListener(new PasswordSubmitListener(this,passwordDialog, passwordEditText, passwordConfirm, forgotPasswordProgress,apiResult));
            passwordDialog.show();
            // The OTP dialog is closed only after the new-password dialog is shown.
            dialog.dismiss();


        } else {
            Snackbar.a(view, apiResult.getError(), Snackbar.LENGTH_SHORT).k();
        }
    }
}
