/*
 * Registration screen. Saripaar validates the annotated fields when the register button is
 * clicked. On success the full name is split into first and last name and passed, with the device
 * model and OS release, to SignUpPresenter, which answers through onSignUpSuccess or
 * onSignUpError. While a request runs, the progress bar is shown and the form layout is set
 * non-clickable, and both callbacks undo this. Success opens a non-cancellable dialog whose button
 * opens LoginActivity and finishes this activity. View fields are set by ButterKnife.bind in
 * onCreate and are null before it.
 */
package com.caltelix.himalayatv.modules.register;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.EmptyModel;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.settings.WebViewAcitivity;
import com.caltelix.himalayatv.utils.PrefixEditText;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

    public class SignUpActivity extends AppCompatActivity implements SignUpApi.SignUpView, Validator.ValidationListener {
        /**
         * Saripaar rules: failures come back through onValidationFailed and are shown as the
         * field's error text.
         */
        @com.mobsandgeeks.saripaar.annotation.Email
        @NotEmpty
        EditText emailAdd;
        @NotEmpty
        EditText fullName;
        /**
         * Bound from R.id.phone_nos; whatever getText returns is sent unchanged as the telephone
         * form field.
         */
        @NotEmpty
        PrefixEditText phoneNo;
        // @ConfirmPassword below checks against the view annotated @Password, which must exist.
        @com.mobsandgeeks.saripaar.annotation.Password(min = 1)
        @NotEmpty
        EditText password;
        @ConfirmPassword
        @NotEmpty
        EditText retype_password;
        Button registerBtn;
        TextView alreadySingIn;
        /**
         * Created in onCreate with this activity as its view, so results come back to
         * onSignUpSuccess and onSignUpError.
         */
        SignUpPresenter presenter;
        private Validator validator;
        LinearLayout registrationLayout;
        ProgressBar registerProgress;
        CheckBox checkBox;
        TextView textTerms;
        /**
         * Overlay made visible while the success dialog is open and hidden again when its button
         * is pressed.
         */
        FrameLayout frameLayoutDim;


        @Override
        public void onSignUpSuccess(EmptyModel emptyModel) {
            // Undoes the busy state set in onValidationSucceeded before the dialog appears.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            registerProgress.setVisibility(View.GONE);
            registrationLayout.setClickable(true);

            final Dialog dialog = new Dialog(SignUpActivity.this, R.style.AppTheme_WithActionBar);
            dialog.setContentView(R.layout.sucess_email);

            TextView txt_message_reg;
            Button btn_ok_reg;

            // With cancelling off, neither back nor an outside touch closes the dialog; its button
            // is the only way out, and that leads to login.
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent window background with wrap_content size leaves only the drawn content
            // of R.layout.sucess_email visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            btn_ok_reg = dialog.findViewById(R.id.btn_ok_reg);
            txt_message_reg = dialog.findViewById(R.id.txt_message_reg);

            frameLayoutDim.setVisibility(View.VISIBLE);
            btn_ok_reg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is dismissed before finish() so its window does not outlive the
                    // activity.
                    dialog.dismiss();
                    Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                    frameLayoutDim.setVisibility(View.GONE);
                    startActivity(intent);
                    finish();
                }
            });


        }

        @Override
        public void onValidationFailed(List<ValidationError> errors) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Errors on an EditText appear as that field's error text; errors on any other view
            // type each become a Snackbar. getCollatedErrorMessage joins the messages of every
            // failed rule for that view.
            for (ValidationError error : errors) {
                View view = error.getView();
                String message = error.getCollatedErrorMessage(this);
                if (view instanceof EditText) {
                    ((EditText) view).setError(message);
                } else {
                    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();

                }
            }
        }

        @Override
        public void onValidationSucceeded() {
            // Saripaar calls this only when every annotated rule passes.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            registerProgress.setVisibility(View.VISIBLE);
            // Marks the busy state; onSignUpSuccess and onSignUpError set both views back.
            registrationLayout.setClickable(false);
            String name = fullName.getText().toString();

            // The first word is sent as the first name, the second as the last name
            String arr[] = name.split(" ");
            // Example: "Ann Lee Ray" splits into three words, giving fname "Ann" and lname "Lee",
            // and "Ray" is not sent. "Ann" alone gives length 1, so the else branch sends the
            // whole text with an empty last name. "Ann  Ray" (two spaces) gives ["Ann", "",
            // "Ray"], so lname is "".
            String fname = "", lname = "";
            timber.log.Timber.e("Fullname: " + arr.length);
            // Concatenation with "" gives a String, so a null value would be sent as the text
            // "null".
            String device_Model = "" + Build.MODEL;
            String device_Version = "" + Build.VERSION.RELEASE;
            if (arr.length > 1) {
                fname = arr[0];
                lname = arr[1];
                if (lname == null) {
                    return;
                }
                // Both password fields are sent; the server receives the confirmation as
                // password_confirmation.
                presenter.signUp(fname, lname, emailAdd.getText().toString(), phoneNo.getText().toString(), password.getText().toString(), retype_password.getText().toString(), device_Model, device_Version);
            } else {
                fname = fullName.getText().toString();
                lname = "";
                presenter.signUp(fname, lname, emailAdd.getText().toString(), phoneNo.getText().toString(), password.getText().toString(), retype_password.getText().toString(), device_Model, device_Version);

            }
        }

        public void onCheckboxClicked(View view) {
            ((CheckBox) view).isChecked();
            view.getId();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_sign_up_form);
            // Must follow setContentView, because the binding looks the views up in the content
            // just set; every later line uses those fields.
            ButterKnife.bind(this);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // The Validator reads the rule annotations on this activity's fields, and the activity
            // itself is the listener for the result.
            validator = new Validator(this);
            validator.setValidationListener(this);
            presenter = new SignUpPresenter(this);
            fullName.setSelected(true);
            emailAdd.setSelected(true);
            phoneNo.setSelected(true);
            password.setSelected(true);
            retype_password.setSelected(true);
            // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
            }
            registerBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One window token is enough to hide the keyboard, since every field sits in
                    // this activity's window.
                    InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(retype_password.getWindowToken(), 0);
                    // Runs the rules and then calls either onValidationSucceeded or
                    // onValidationFailed.
                    validator.validate();
                }
            });
            alreadySingIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            // Html.fromHtml renders the markup in the terms string resource as styled text.
            textTerms.setText(Html.fromHtml(getResources().getString(R.string.terms)));
            textTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page address goes to WebViewAcitivity under the "url" extra key.
                    Intent intent = new Intent(SignUpActivity.this, WebViewAcitivity.class);
                    intent.putExtra("url", "http://tv-portal.example/?page_id=9779");
                    startActivity(intent);


                }
            });
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                // The action-bar home button closes this screen and returns to the previous
                // activity on the back stack.
                case android.R.id.home:
                    finish();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        @Override
        public void onSignUpError(String error) {
            // Restores the same state as the success path, so the form can be submitted again
            // after fixing the input.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            registerProgress.setVisibility(View.GONE);
            registrationLayout.setClickable(true);
            Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();

        }


    }
