/*
 * Handles the result of a forgot-password code request. On failure it shows the error as a
 * snackbar. On success it replaces the OTP dialog with a new-password dialog. That dialog's submit
 * button gets a SubmitPasswordListener, which carries this observer and the result so the later
 * reset request can reach the activity and use the result's code.
 */
package com.caltelix.himalayatv.modules.login;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.ApiResult;

// Opens the new password dialog once the forgot password code result succeeds
class ChangePasswordObserver implements Observer<ApiResult> {
    /**
     * Supplies the support action bar and string resources, and, through the listener, the shared
     * forgot-password email and validation helpers.
     */
    final LoginActivity activity;
    final ProgressBar progressBar;
    final View view;
    /**
     * The dialog that was open when the code was requested; it is dismissed only on success, after
     * the new dialog is shown.
     */
    final Dialog dialog;

    ChangePasswordObserver(LoginActivity activity, ProgressBar progressBar, View view, Dialog dialog) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onChanged(final ApiResult result) {
        // Hidden on both branches, since the request has finished either way.
        progressBar.setVisibility(View.GONE);
        // Success means the result's detail equals "200", ignoring case; any other value keeps the
        // OTP dialog open with the error shown.
        if (!result.getDetail().equalsIgnoreCase("200")) {
            Snackbar.make(view, result.getError(), Snackbar.LENGTH_SHORT).show();
        } else {
            final LoginActivity context = activity;

            final Dialog changePasswordDialog = new Dialog(context, R.style.AppTheme_WithActionBar);
            changePasswordDialog.setContentView(R.layout.dialog_new_stb_password);
            Toolbar toolbar = (Toolbar) changePasswordDialog.findViewById(R.id.toolbar1);

            // Makes this dialog's toolbar the activity's action bar, so the title and up-button
            // calls below apply to it.
            context.setSupportActionBar(toolbar);
            context.getSupportActionBar().setDisplayShowHomeEnabled(true);
            context.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            context.getSupportActionBar().setTitle(context.getString(R.string.change_password));
            final EditText newPass = (EditText) changePasswordDialog.findViewById(R.id.new_pass);
            final EditText confirmPass = (EditText) changePasswordDialog.findViewById(R.id.confirm_pass);
            Button submitBtn = (Button) changePasswordDialog.findViewById(R.id.submit_btn);
            final ProgressBar progressBar = (ProgressBar) changePasswordDialog.findViewById(R.id.progress_forgot);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePasswordDialog.dismiss();
                }
            });

            // The result goes along so its code can be sent with the new password.
            submitBtn.setOnClickListener(new SubmitPasswordListener(this, changePasswordDialog, newPass, confirmPass, progressBar, result));

            changePasswordDialog.show();
            dialog.dismiss();
        }

    }
}
