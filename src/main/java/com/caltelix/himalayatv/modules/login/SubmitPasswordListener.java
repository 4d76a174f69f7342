/*
 * Validates the new-password dialog and, when both fields pass, sends the reset request. The
 * request uses the activity's saved email, the code from the earlier forgot-code result, and both
 * entries. It reaches the activity through the ChangePasswordObserver it holds, for the shared
 * PasswordViewModel, the length and match checks and the result observer. Failures reuse one
 * styled snackbar whose text is set by the last failing check.
 */
package com.caltelix.himalayatv.modules.login;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.password.PasswordViewModel;
import com.caltelix.himalayatv.model.ApiResult;

/**
 * Created by ChangePasswordObserver for the submit button of the dialog it opens.
 */
class SubmitPasswordListener implements View.OnClickListener {
    final ChangePasswordObserver observer;
    final Dialog dialog;
    final EditText passwordField;
    final EditText confirmField;
    final ProgressBar progressBar;
    /**
     * The forgot-code result whose code is sent with the new password.
     */
    final ApiResult apiResult;

    SubmitPasswordListener(ChangePasswordObserver observer, Dialog dialog, EditText passwordField, EditText confirmField, ProgressBar progressBar, ApiResult apiResult) {
        this.observer = observer;
        this.dialog = dialog;
        this.passwordField = passwordField;
        this.confirmField = confirmField;
        this.progressBar = progressBar;
        this.apiResult = apiResult;
    }

    @Override
    public void onClick(View view) {
        // Built once per click and styled here; each failing check below only changes its text.
        Snackbar snackbar = Snackbar.make(dialog.findViewById(android.R.id.content), observer.activity.getString(R.string.error_field_required), Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(observer.activity.getResources().getColor(R.color.white));
        sbView.setBackgroundColor(observer.activity.getResources().getColor(R.color.snackBarBG));
        EditText focusView = null;
        String password = passwordField.getText().toString();
        String confirmPassword = confirmField.getText().toString();
        boolean cancel = false;
        // validate confirmPassword
        if (TextUtils.isEmpty(confirmPassword)) {
            textView.setText(observer.activity.getString(R.string.error_field_required));
            focusView = confirmField;
            cancel = true;
        } else if (!(observer.activity.passwordsMatch(password, confirmPassword))) {
            textView.setText("Password doesn't match!");
            focusView = confirmField;
            cancel = true;
        }
        // The password checks run after the confirm checks, so their message and focus win; e.g.
        // password "abc" with an empty confirm ends on the 8-character message and the password
        // field.
        if (TextUtils.isEmpty(password)) {
            textView.setText(observer.activity.getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        } else if (!observer.activity.isLongEnough(password)) {
            textView.setText("Password must be at least of 8 characters!");
            focusView = passwordField;
            cancel = true;
        }
        if (cancel) {
            snackbar.show();
            focusView.requestFocus();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Scoped to the activity, so it is the same instance that requested the code.
            final PasswordViewModel passwordViewModel = ViewModelProviders.of(observer.activity).get(PasswordViewModel.class);
            // The code is turned into text by concatenation; forgetEmail was saved when the forgot
            // dialog was submitted.
            passwordViewModel.requestPasswordReset(observer.activity.forgetEmail, "" + apiResult.getCode(), passwordField.getText().toString(), confirmField.getText().toString());
            // The result observer hides the dialog's bar shown above.
            observer.activity.observeChangePasswordResult(passwordViewModel, dialog, progressBar);
        }

    }
}
