/*
 * Runs the set-top-box sign-up screen in two stages. First it validates the form and registers
 * through StbLoginViewModel. On success it opens a six-digit code dialog and sends the entered
 * code to StbDeviceViewModel to activate the account, then opens SetupBoxLoginActivity. The CAS id
 * is captured in casIdValue during attemptSignUp, and the code resend and activation calls read it
 * from there, so they depend on a prior sign-up attempt. Submitting disables the inputs first, and
 * the validation failure path and each response path enable them again.
 */
package com.caltelix.himalayatv.modules.login.stb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.account.Credentials;
import com.caltelix.himalayatv.model.account.profile.Detail;
import com.caltelix.himalayatv.modules.login.stb.device.StbDeviceViewModel;
import com.caltelix.himalayatv.modules.login.stb.session.StbLoginViewModel;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.ErrorDialog;

import java.util.ArrayList;

public class SetupBoxSignupActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * ButterKnife does not bind this field; onCreate looks it up by id.
     */
    ProgressBar progressBar;
    EditText casId;
    EditText mobileNumber;
    EditText password;
    EditText confirmPassword;
    Button submitButton;
    LinearLayout loginLayout;

    /**
     * Used only for register and its response LiveData.
     */
    StbLoginViewModel signupViewModel;
    /**
     * Used for resending the code and for activating the account.
     */
    StbDeviceViewModel otpViewModel;

    /**
     * Holds the CAS id as it was at the last sign-up attempt; it is reused for code requests,
     * activation and the id handed to the login screen.
     */
    private String casIdValue;
    /**
     * Points at the submit button of the latest code dialog, so activateAccount can make it
     * clickable again after a failed activation.
     */
    private Button submitCodeButton;
    /**
     * Null until the first code dialog is shown; while it is null, buildSnackbar falls back to the
     * activity's content view.
     */
    private Dialog otpDialog;

    /**
     * Attaches the snackbar to the dialog's content view when a dialog is given, so it shows above
     * the dialog, and otherwise to the activity's content. It is styled with white text on the
     * snackBarBG color and returned unshown.
     */
    private Snackbar buildSnackbar(String message, Dialog dialog) {
        Snackbar snackbar;

        if (dialog != null)
            snackbar = Snackbar.make(dialog.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        else
            snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);

        View snackBarView = snackbar.getView();
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.white));
        snackBarView.setBackgroundColor(getResources().getColor(R.color.snackBarBG));

        return snackbar;
    }

    /**
     * On status 200 it opens the login screen with the success message and the CAS id, leaving
     * this activity in place. On any other status it hides the progress, makes the code button
     * clickable again and shows an error dialog. A null Detail does nothing, so the spinner stays
     * visible and the button stays unclickable.
     */
    private void activateAccount(String otpCode, ProgressBar codeVerifyProgress) {

        otpViewModel.activateAccount(casIdValue, otpCode);
        otpViewModel.getActivateResponse().observe(SetupBoxSignupActivity.this, new Observer<Detail>() {
            @Override
            public void onChanged(Detail detail) {
                if (detail != null) {
                    if (detail.getStatusCode() == 200) {
                        SetupBoxLoginActivity.start(SetupBoxSignupActivity.this, getString(R.string.sign_up_success), casIdValue);
                    } else {
                        codeVerifyProgress.setVisibility(View.GONE);
                        submitCodeButton.setClickable(true);

                        String message = detail.getMessage();
                        if (detail.getStatusCode() == 404) {
                            message = "Error 404: Not Found!";
                        }
                        new ErrorDialog(SetupBoxSignupActivity.this, message, "Verification Failed!").show();
                    }
                }
            }
        });
    }

    /**
     * Gives each field its index in the list, which the watcher receives along with the whole
     * list. Because indexOf returns the first match, the list must hold distinct fields; the six
     * code fields get 0 to 5.
     */
    private void addOtpWatchers(ArrayList<EditText> editTexts) {
        for (EditText editText: editTexts) {
            int position = editTexts.indexOf(editText);
            editText.addTextChangedListener(new SetupBoxLoginActivity.OtpTextWatcher(position, editTexts));
        }
    }

    /**
     * Whitespace counts as content here; only a zero-length text is empty.
     */
    private boolean isFieldEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    /**
     * Exact, case-sensitive comparison of the two strings.
     */
    private boolean passwordsMatch(String password, String confirmPassword) {
        return confirmPassword.contentEquals(password);
    }

    /**
     * The checks run from the confirmation field up to the CAS id. Each failing check overwrites
     * the snackbar text and the focus target, so the topmost failing field wins. For example, an
     * empty CAS id together with a 9-digit mobile number first sets "Enter a valid number!", then
     * the CAS id check replaces it with the required-field message and focuses casId.
     */
    private void attemptSignUp() {
        // Reset errors.
        casId.setError(null);
        mobileNumber.setError(null);
        password.setError(null);
        confirmPassword.setError(null);

        // Store values at the time of the sign-up attempt.
        casIdValue = casId.getText().toString();
        String mobileNumberValue = mobileNumber.getText().toString();
        String passwordValue = password.getText().toString();
        String confirmPasswordValue = confirmPassword.getText().toString();

        // hide keyboard after form submit
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(password.getWindowToken(), 0);

        boolean cancel = false;
        View focusView = null;
        // One snackbar is built up front, and whichever check fails last sets its final text.
        Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_field_required), Snackbar.LENGTH_SHORT);
        View snackbarView = snackBar.getView();

        TextView snackBarTextView = snackbarView.findViewById(R.id.snackbar_text);
        snackBarTextView.setTextColor(getResources().getColor(R.color.white));
        snackbarView.setBackgroundColor(getResources().getColor(R.color.snackBarBG));

        // Check that the confirmation is filled in and matches the password.
        if (TextUtils.isEmpty(confirmPasswordValue)) {
            snackBarTextView.setText(getString(R.string.error_field_required));
            focusView = confirmPassword;
            cancel = true;
        } else if (!passwordsMatch(passwordValue, confirmPasswordValue)) {
            snackBarTextView.setText("Password doesn't match!");
            focusView = confirmPassword;
            cancel = true;
        }

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(passwordValue)) {
            snackBarTextView.setText(getString(R.string.error_field_required));
            focusView = password;
            cancel = true;
        } else if (!isValidPassword(passwordValue)) {
            snackBarTextView.setText("Password must be at least of 8 characters!");
            focusView = password;
            cancel = true;
        }

        // Check for a valid mobile number
        if (TextUtils.isEmpty(mobileNumberValue)) {
            snackBarTextView.setText(getString(R.string.error_field_required));
            focusView = mobileNumber;
            cancel = true;
        } else if (mobileNumberValue.length() != 10) {
            snackBarTextView.setText("Enter a valid number!");
            focusView = mobileNumber;
            cancel = true;
        }

        // Check for a valid cas_id.
        if (TextUtils.isEmpty(casIdValue)) {
            snackBarTextView.setText(getString(R.string.error_field_required));
            focusView = casId;
            cancel = true;
        }

        // Every branch that sets cancel also sets focusView, so focusView is non-null here.
        if (cancel) {
            // There was an error; show snack bar with the error message
            snackBar.show();
            // The submit click disabled the inputs before calling this method, so they must be
            // enabled again for the user to correct the form.
            enableInputs();
            focusView.requestFocus();
        } else {
            // No error; attempt the sign-up and show the progress spinner
            progressBar.setVisibility(View.VISIBLE);
            signupViewModel.register(casIdValue, passwordValue, mobileNumberValue, confirmPasswordValue);
            // The observer is registered right after register is started and reacts to every later
            // value of the response LiveData.
            signupViewModel.getRegisterResponse().observe(this, new Observer<Credentials>() {
                @Override
                public void onChanged(Credentials credentials) {
                    // Inputs are enabled for any response, including a null one; a null response
                    // leaves the progress bar visible.
                    enableInputs();
                    if (credentials != null) {
                        // Status 200 shows the server message and opens the code dialog with the
                        // entered mobile number.
                        if (credentials.getStatusCode() == 200) {
                            progressBar.setVisibility(View.GONE);
                            Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content), credentials.getMessage(), Snackbar.LENGTH_SHORT);
                            View snackbarView = snackBar.getView();

                            TextView snackBarTextView = snackbarView.findViewById(R.id.snackbar_text);
                            snackBarTextView.setTextColor(getResources().getColor(R.color.white));
                            snackbarView.setBackgroundColor(getResources().getColor(R.color.snackBarBG));

                            snackBar.show();

                            showOtpDialog(mobileNumberValue);
                            enableInputs();
                        } else if (credentials.getStatusCode() == 422) {
                            progressBar.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(SetupBoxSignupActivity.this);
                            final AlertDialog dialog = builder.create();

                            View dialogView = View.inflate(SetupBoxSignupActivity.this, R.layout.error_dialog, null);
                            dialog.setView(dialogView);

                            // The dialog cannot be dismissed by back or outside taps, so it closes
                            // only through its two buttons.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);

                            ImageButton closeBtn = dialogView.findViewById(R.id.close_btn);
                            TextView errorMsg = dialogView.findViewById(R.id.error_msg);
                            TextView errorTitle = dialogView.findViewById(R.id.error_title);
                            Button action = dialogView.findViewById(R.id.ok_btn);

                            errorTitle.setText("SignUp Failed!");
                            errorMsg.setText(credentials.getMessage());
                            action.setText("Login");

                            closeBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    enableInputs();
                                }
                            });

                            action.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    SetupBoxLoginActivity.start(SetupBoxSignupActivity.this, "", casIdValue);
                                    finish();
                                }
                            });

                            // The animation must be set before show; the transparent background
                            // and the width are applied after show, once the dialog's window is in
                            // use.
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            Rect displayRectangle = new Rect();
                            Window window = SetupBoxSignupActivity.this.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

                            // The width is 80% of the activity's visible frame, so a 1080-pixel
                            // frame gives 864; the height keeps the dialog window's current height
                            // attribute.
                            int dialogWidth = (int) (displayRectangle.width() * 0.8f);
                            dialog.getWindow().setLayout(dialogWidth, dialog.getWindow().getAttributes().height);

                        } else {
                            enableInputs();
                            progressBar.setVisibility(View.GONE);
                            ErrorDialog  errorDialog = new ErrorDialog(SetupBoxSignupActivity.this, credentials.getMessage(), "SignUp Failed!");
                            errorDialog.show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Called on the submit click before validation, so the form cannot change while it is checked
     * or sent; the button is made unclickable rather than disabled.
     */
    private void disableInputs() {
        casId.setEnabled(false);
        mobileNumber.setEnabled(false);
        password.setEnabled(false);
        confirmPassword.setEnabled(false);
        submitButton.setClickable(false);
    }

    private void enableInputs() {
        casId.setEnabled(true);
        mobileNumber.setEnabled(true);
        password.setEnabled(true);
        confirmPassword.setEnabled(true);
        submitButton.setClickable(true);
    }

    /**
     * Resends the code for casIdValue and shows the result as a snackbar inside the code dialog.
     * Status 404 and 500 replace the server message with fixed text, and any other failure shows
     * the server message. The inputs are enabled whenever a response arrives.
     */
    private void requestOtp() {
        otpViewModel.requestOtp(casIdValue);
        otpViewModel.getOtpResponse().observe(SetupBoxSignupActivity.this, new Observer<Detail>() {
            @Override
            public void onChanged(Detail detail) {
                enableInputs();

                if (detail != null) {
                    Snackbar snackbar;
                    if (detail.getStatusCode() == 200) {
                        snackbar = buildSnackbar("Code sent Successfully. Please Enter Code.", otpDialog);
                    } else {
                        String message = detail.getMessage();
                        if (detail.getStatusCode() == 404) {
                            message = AppConstants.NOT_FOUND_MESSAGE;
                        }
                        if (detail.getStatusCode() == 500) {
                            message = "Error: Internal server error";
                        }
                        snackbar = buildSnackbar(message, otpDialog);
                    }
                    snackbar.show();
                }
            }
        });
    }

    /**
     * Each call builds a new dialog and replaces otpDialog and submitCodeButton. The dialog's
     * toolbar becomes the activity's support action bar, titled "Sign Up", and its navigation
     * click only dismisses the dialog.
     */
    private void showOtpDialog(String phoneNumber) {
        otpDialog = new Dialog(this, R.style.AppTheme_WithActionBar);
        otpDialog.setContentView(R.layout.dialog_six_digit_code);
        otpDialog.setCancelable(true);

        Toolbar toolbar = otpDialog.findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Sign Up");

        otpDialog.show();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });

        // get the views
        TextView mobileNo = otpDialog.findViewById(R.id.phone_no);
        TextView resendOtp = otpDialog.findViewById(R.id.resend_otp);
        submitCodeButton = otpDialog.findViewById(R.id.submit_code);
        final ProgressBar codeVerifyProgress = otpDialog.findViewById(R.id.progress_code_verify);

        // set the phone number
        mobileNo.setText(phoneNumber);

        // get otp text views and save into a array list
        final EditText editTextOne = otpDialog.findViewById(R.id.edit_text_one);
        final EditText editTextTwo = otpDialog.findViewById(R.id.edit_text_two);
        final EditText editTextThree = otpDialog.findViewById(R.id.edit_text_three);
        final EditText editTextFour = otpDialog.findViewById(R.id.edit_text_fourth);
        final EditText editTextFive = otpDialog.findViewById(R.id.edit_text_fifth);
        final EditText editTextSix = otpDialog.findViewById(R.id.edit_text_sixth);
        // The list order is the digit order, and it decides the index each watcher gets.
        ArrayList<EditText> arrayList = new ArrayList<>();
        arrayList.add(editTextOne);
        arrayList.add(editTextTwo);
        arrayList.add(editTextThree);
        arrayList.add(editTextFour);
        arrayList.add(editTextFive);
        arrayList.add(editTextSix);

        addOtpWatchers(arrayList);

        // Built once and reused on each submit that finds an empty field.
        final Snackbar otpVerfiyBar = buildSnackbar("Please Enter Your OTP!", otpDialog);
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOtp();
            }
        });

        // The fields are checked from the sixth back to the first, so the lowest empty field is
        // the one focused last. For example, with fields two and five empty, focus goes to field
        // two.
        submitCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeVerifyProgress.setVisibility(View.VISIBLE);
                submitCodeButton.setClickable(false);
                boolean fieldEmpty = false;
                View emptyEditView = null;

                if (isFieldEmpty(editTextSix)) {
                    emptyEditView = editTextSix;
                    fieldEmpty = true;
                }

                if (isFieldEmpty(editTextFive)) {
                    emptyEditView = editTextFive;
                    fieldEmpty = true;
                }

                if (isFieldEmpty(editTextFour)) {
                    emptyEditView = editTextFour;
                    fieldEmpty = true;
                }

                if (isFieldEmpty(editTextThree)) {
                    emptyEditView = editTextThree;
                    fieldEmpty = true;
                }

                if (isFieldEmpty(editTextTwo)) {
                    emptyEditView = editTextTwo;
                    fieldEmpty = true;
                }
                if (isFieldEmpty(editTextOne)) {
                    emptyEditView = editTextOne;
                    fieldEmpty = true;
                }

                // On an empty field the click is undone: the button becomes clickable again and
                // the progress is hidden.
                if (fieldEmpty) {
                    emptyEditView.requestFocus();
                    submitCodeButton.setClickable(true);
                    otpVerfiyBar.show();
                    codeVerifyProgress.setVisibility(View.GONE);
                } else {
                    codeVerifyProgress.setVisibility(View.VISIBLE);
                    // hide keyboard after form submit
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editTextSix.getWindowToken(), 0);

                    // Joins the six fields in order, so 1, 2, 3, 4, 5, 6 gives "123456".
                    String otpCode = editTextOne.getText().toString()+editTextTwo.getText().toString()
                            +editTextThree.getText().toString()+editTextFour.getText().toString()
                            +editTextFive.getText().toString()+editTextSix.getText().toString();
                    activateAccount(otpCode, codeVerifyProgress);
                }
            }
        });
    }

    /**
     * Requires at least 8 characters: 7 is rejected and 8 is accepted.
     */
    private boolean isValidPassword(String password) {
        return password.length() > 7;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.setup_box_signup);
        // Binding must come before setSupportActionBar, which needs the bound toolbar, and before
        // the click listeners that use submitButton and loginLayout.
        ButterKnife.bind(this);

        progressBar = findViewById(R.id.signup_progress);
        // set ViewModel
        signupViewModel = ViewModelProviders.of(this).get(StbLoginViewModel.class);
        otpViewModel = ViewModelProviders.of(this).get(StbDeviceViewModel.class);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Signup");

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableInputs();
                attemptSignUp();
            }
        });

        // Opens the login screen without extras and finishes this activity.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetupBoxSignupActivity.this, SetupBoxLoginActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
