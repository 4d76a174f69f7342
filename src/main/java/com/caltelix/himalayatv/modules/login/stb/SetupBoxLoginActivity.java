/*
 * Signs a user in with a CAS id and password and drives two follow-up flows through dialogs:
 * six-digit code verification when login answers 401, and a password reset (request reset, verify
 * code, set new password). Each step calls a view model and then observes that view model's
 * LiveData result; every response carries a numeric status where 200 means success and 404 or 500
 * swap the server message for fixed text. Shared fields such as enteredCasId, enteredPassword,
 * resetToken and the current dialog and progress bars are written by earlier steps and read by
 * later callbacks, so the flows only work in their order. A successful login replaces the stored
 * Realm user and opens MainActivity in a fresh task.
 */
package com.caltelix.himalayatv.modules.login.stb;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.login.stb.activation.StbActivationViewModel;
import com.caltelix.himalayatv.modules.login.stb.device.StbDeviceViewModel;
import com.caltelix.himalayatv.modules.login.stb.login.StbLoginViewModel;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.ErrorDialog;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;
import com.caltelix.himalayatv.model.account.Account;
import com.caltelix.himalayatv.model.account.profile.Profile;
import com.caltelix.himalayatv.model.account.profile.Detail;
import com.caltelix.himalayatv.model.account.session.Session;
import timber.log.Timber;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Hosts the CAS id login form and all its dialogs; the Realm instance opened in onCreate is held
 * for the activity's lifetime and closed in onDestroy.
 */
public class SetupBoxLoginActivity extends AppCompatActivity {
  androidx.appcompat.widget.Toolbar toolbar;
  EditText casId;
  EditText casPassword;
  Button submitButton;
  LinearLayout signUpLayout;
  ProgressBar loginProgress;
  TextView forgotPassword;
  /**
   * Profile taken from a successful login response; it becomes the only user saved to Realm.
   */
  private UserProfile currentUser;
  /**
   * Replaced on each showForgotPasswordDialog call; showOtpDialog dismisses it once the code
   * dialog is on screen.
   */
  private Dialog forgotPasswordDialog;
  Realm realm;
  MainApplication app;
  /**
   * Always the most recent code dialog; error and resend snackbars from the request callbacks
   * anchor to it.
   */
  private Dialog otpDialog;
  private StbDeviceViewModel otpViewModel;
  /**
   * Compared case-insensitively in requestOtp: this value only reports a resent code, while any
   * other value opens a new code dialog.
   */
  private String resendAction = "resend";
  private String enterAction = "enter";
  private Dialog changePasswordDialog;
  private StbActivationViewModel loginViewModel;
  private StbLoginViewModel changePasswordViewModel;
  /**
   * Null until showOtpDialog runs, which is why the code callbacks check it before hiding it.
   */
  ProgressBar codeProgress;
  /**
   * Assigned only in showChangePasswordDialog; changePassword's callback uses it without a null
   * check, so that dialog must be built first.
   */
  ProgressBar newPasswordProgress;
  /**
   * Set by attemptLogin or the forgot-password submit and read by every later request, so both
   * flows share the last CAS id entered.
   */
  String enteredCasId;
  /**
   * Token from a successful reset request; changePassword sends it with the new password.
   */
  String resetToken;
  /**
   * Kept so verifyCodeAndLogin can repeat the login with the same password once the code is
   * accepted.
   */
  String enteredPassword;

  /**
   * Anchors to the dialog's content view when a dialog is given, otherwise to the activity's, so
   * the message appears above whichever window is in front. The text is white on the snackBarBG
   * colour, and the snackbar is returned unshown so callers can decide when to show it.
   */
  private Snackbar makeSnackbar(String message, Dialog dialog) {
    View parentLayout = dialog != null ? dialog.findViewById(android.R.id.content)
        : findViewById(android.R.id.content);
    Snackbar snackbar = Snackbar.make(parentLayout, message, Snackbar.LENGTH_SHORT);
    View view = snackbar.getView();
    TextView tv = view.findViewById(R.id.snackbar_text);
    tv.setTextColor(getResources().getColor(R.color.white));
    view.setBackgroundColor(getResources().getColor(R.color.snackBarBG));
    return snackbar;
  }

  /**
   * Both extras are read in onCreate; an empty msg shows nothing, and a missing one ends in the
   * NullPointerException caught there.
   */
  public static void start(Context context, String msg, String casId) {
    Intent starter = new Intent(context, SetupBoxLoginActivity.class);
    starter.putExtra("msg", msg);
    starter.putExtra("cas_id", casId);
    context.startActivity(starter);
  }

  /**
   * Uses the given field's window token, so any field in the same window works for hiding the
   * keyboard.
   */
  private void hideKeyboard(EditText view) {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Sends enteredCasId with the code. A 200 rank opens the change-password dialog with the code as
   * its argument; any other rank shows an error snackbar inside the code dialog. A null response
   * only hides the spinner and makes the button clickable again.
   */
  private void submitForgotPasswordCode(String code, Button submitBtn) {
    otpViewModel.verifyPasswordResetCode(enteredCasId, code);
    otpViewModel.getPasswordResetCodeResult().observe(this, new Observer<Profile>() {
      @Override
      public void onChanged(Profile stbOtpResponse) {
        if (codeProgress != null) {
          codeProgress.setVisibility(View.GONE);
        }
        submitBtn.setClickable(true);

        if (stbOtpResponse != null) {
          // getRank holds the status code of this response.
          if (stbOtpResponse.getRank() == 200) {
            showChangePasswordDialog(code);
          } else {
            String error = stbOtpResponse.getNickname();
            if (stbOtpResponse.getRank() == 404) {
              error = AppConstants.notFoundMessage;
            }
            if (stbOtpResponse.getRank() == 500) {
              error = "Error: Internal server error";
            }

            makeSnackbar(error, otpDialog).show();
          }
        }
      }
    });
  }

  /**
   * type "forgot_password" (any case) sets the title and sends the code to reset verification; any
   * other type, such as "login", sends it to verifyCodeAndLogin. phoneNo is shown as the dialog's
   * header text.
   */
  private void showOtpDialog(final String type, String phoneNo) {
    otpDialog = new Dialog(this, R.style.AppTheme_WithActionBar);
    otpDialog.setContentView(R.layout.dialog_six_digit_code);
    otpDialog.setCancelable(true);

    final Toolbar toolbar = otpDialog.findViewById(R.id.toolbar1);

    // The dialog's toolbar becomes the activity's support action bar, so the following
    // getSupportActionBar calls set up this dialog's title and up arrow.
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    if (type.equalsIgnoreCase("forgot_password")) {
      getSupportActionBar().setTitle(getString(R.string.forgot_password));
    } else {
      getSupportActionBar().setTitle("Verification");
    }

    otpDialog.show();

    // The forgot-password dialog is closed only after the code dialog is showing, so the reset
    // flow moves on to its next screen.
    if (forgotPasswordDialog != null && forgotPasswordDialog.isShowing()) {
      forgotPasswordDialog.dismiss();
    }

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        otpDialog.dismiss();
      }
    });
    final TextView phoneNumTv = otpDialog.findViewById(R.id.phone_no);
    final Button submitBtn = otpDialog.findViewById(R.id.submit_code);
    codeProgress = otpDialog.findViewById(R.id.progress_code_verify);
    TextView resendCodeTv = otpDialog.findViewById(R.id.resend_otp);
    phoneNumTv.setText(phoneNo);

    final EditText digit1 = otpDialog.findViewById(R.id.edit_text_one);
    final EditText digit2 = otpDialog.findViewById(R.id.edit_text_two);
    final EditText digit3 = otpDialog.findViewById(R.id.edit_text_three);
    final EditText digit4 = otpDialog.findViewById(R.id.edit_text_fourth);
    final EditText digit5 = otpDialog.findViewById(R.id.edit_text_fifth);
    final EditText digit6 = otpDialog.findViewById(R.id.edit_text_sixth);

    // List order sets the indices 0 to 5 that OtpTextWatcher uses to move focus forward and back.
    final ArrayList<EditText> otpFields = new ArrayList<>();
    otpFields.add(digit1);//0
    otpFields.add(digit2);
    otpFields.add(digit3);
    otpFields.add(digit4);
    otpFields.add(digit5);
    otpFields.add(digit6);//5

    watchOtpFields(otpFields);

    // Built once per dialog and shown again after each empty submit.
    final Snackbar codeEmptySnackbar = makeSnackbar("Please Enter Your OTP!", otpDialog);

    submitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        codeProgress.setVisibility(View.VISIBLE);
        submitBtn.setClickable(false);

        EditText focus = null;
        boolean cancel = false;

        // Checks run from the last digit to the first, so focus ends on the earliest empty field;
        // with digits 2 and 5 empty, focus lands on digit2.
        if (isFieldEmpty(digit6)) {
          focus = digit6;
          cancel = true;
        }
        if (isFieldEmpty(digit5)) {
          focus = digit5;
          cancel = true;
        }
        if (isFieldEmpty(digit4)) {
          focus = digit4;
          cancel = true;
        }
        if (isFieldEmpty(digit3)) {
          focus = digit3;
          cancel = true;
        }
        if (isFieldEmpty(digit2)) {
          focus = digit2;
          cancel = true;
        }
        if (isFieldEmpty(digit1)) {
          focus = digit1;
          cancel = true;
        }

        // No request is sent, so the button and spinner go back to their idle state here.
        if (cancel) {
          focus.requestFocus();
          submitBtn.setClickable(true);
          codeEmptySnackbar.show();
          codeProgress.setVisibility(View.GONE);
        } else {
          hideKeyboard(digit6);
          codeProgress.setVisibility(View.VISIBLE);

          // Joined in field order; digits 1,2,3,4,5,6 give "123456".
          String code = digit1.getText().toString()
              + digit2.getText().toString()
              + digit3.getText().toString()
              + digit4.getText().toString()
              + digit5.getText().toString()
              + digit6.getText().toString();

          if (type.equalsIgnoreCase("forgot_password")) {
            submitForgotPasswordCode(code, submitBtn);
          } else {
            verifyCodeAndLogin(code, submitBtn);
          }
        }
      }
    });

    // resendAction makes requestOtp confirm inside this dialog instead of opening a new one; type
    // is passed on unchanged.
    resendCodeTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        requestOtp(resendAction, type);
      }
    });
  }

  /**
   * With order 401, both the close and OK buttons dismiss and then request a new code with
   * enterAction and "login", which opens the verification dialog on success; any other order only
   * dismisses.
   */
  private void showErrorDialog(String heading, String message, final int order) {
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final AlertDialog dialog = dialogBuilder.create();
        View dialogLayout = View.inflate(this, R.layout.error_dialog, null);
        dialog.setView(dialogLayout);

        // Outside taps do not dismiss, so the 401 path can only end through one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);

        ImageButton closeBtn = dialogLayout.findViewById(R.id.close_btn);
        TextView errorMsg = dialogLayout.findViewById(R.id.error_msg);
        TextView errorTitle = dialogLayout.findViewById(R.id.error_title);
        Button okBtn = dialogLayout.findViewById(R.id.ok_btn);

        errorTitle.setText(heading);
        errorMsg.setText(message);

        closeBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (order == 401) {
              dialog.dismiss();
              requestOtp(enterAction, "login");
            } else {
              dialog.dismiss();
            }
          }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (order == 401) {
              dialog.dismiss();
              requestOtp(enterAction, "login");
            } else {
              dialog.dismiss();
            }
          }
        });

        dialog.getWindow()
            .getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();

        dialog.getWindow().setBackgroundDrawable(
            new ColorDrawable(Color.TRANSPARENT)
        );

        // Width is 80% of the activity's visible frame, e.g. 1080 px gives 864 px; the height
        // keeps the dialog's current attribute.
        Rect displayRectangle = new Rect();
        Window window = getWindow();

        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        dialog.getWindow().setLayout(
            (int) (displayRectangle.width() * 0.8f),
            dialog.getWindow().getAttributes().height
        );
  }

  /**
   * Setting the target field for changing automatically.
   *
   * @param fieldsToWatch the OTP digit fields
   */
  private void watchOtpFields(final ArrayList<EditText> fieldsToWatch) {
    // indexOf gives each watcher its position in the shared list, which drives its forward and
    // back focus moves.
    for (final EditText editText : fieldsToWatch) {
      editText.addTextChangedListener(new OtpTextWatcher(fieldsToWatch.indexOf(editText),
          fieldsToWatch));
    }
  }

  /**
   * Verifies the activation code for enteredCasId. On 200 it runs login again with the stored
   * credentials, which saves the user and navigates on success; on other orders it shows an error
   * in the code dialog.
   */
  private void verifyCodeAndLogin(String code, final Button submitButton) {
    otpViewModel.verifyActivationCode(enteredCasId, code);
    otpViewModel.getActivationCodeResult().observe(this, new Observer<Detail>() {
      @Override
      public void onChanged(Detail loginResponse) {
        if (codeProgress != null) {
          codeProgress.setVisibility(View.GONE);
        }
        submitButton.setClickable(true);

        if (loginResponse != null) {
          // getOrder holds the status code of this response.
          if (loginResponse.getOrder() == 200) {
            login(enteredCasId, enteredPassword);
          } else {
            String error = loginResponse.getTitle();
            if (loginResponse.getOrder() == 404) {
              error = AppConstants.notFoundMessage;
            }
            if (loginResponse.getOrder() == 500) {
              error = "Error: Internal server error";
            }

            makeSnackbar(error, otpDialog).show();
          }
        }
      }
    });
  }

  /**
   * No trimming, so a field holding only a space counts as filled.
   */
  private boolean isFieldEmpty(EditText field) {
    return field.getText().toString().isEmpty();
  }

  /**
   * Exact, case-sensitive comparison; repeatPassword must not be null.
   */
  private boolean passwordsMatch(String password, String repeatPassword) {
    return repeatPassword.contentEquals(password);
  }

  /**
   * The status is in getAge. For 200 with a profile in getAddress, the stored users are replaced
   * and navigation follows. For 200 without a profile, or for other errors, the form is re-enabled
   * and an error dialog appears. For 401, a dialog offers verification and leaves the form
   * disabled until requestOtp's callback re-enables it.
   */
  private void login(String casId, String password) {
    loginViewModel.login(casId, password);
    loginViewModel.getLoginResult().observe(this, new Observer<Account>() {
      @Override
      public void onChanged(Account account) {
        if (account != null) {
          if (account.getAge() == 200) {
            if (account.getAddress() != null) {
              // Clearing first leaves this profile as the only stored user, which is the one
              // navigateAfterLogin reads.
              RealmUserStore.clearUsers(realm);
              currentUser = account.getAddress();
              // navigateAfterLogin only opens MainActivity when the last stored user has this flag
              // set.
              currentUser.setPendingFlag(true);
              currentUser.setExtraInfo(AppConstants.stbDevice);
              RealmUserStore.saveUser(currentUser, realm);

              navigateAfterLogin();
            } else {
              enableInputs();
              showErrorDialog("Login Failed!", account.getName(), 200);
            }
          } else if (account.getAge() == 401) {
            showErrorDialog("Verification Error!", getString(R.string.verify_msg), 401);
          } else {
            enableInputs();
            loginProgress.setVisibility(View.GONE);

            String error = account.getName();
            if (account.getAge() == 404) {
              error = AppConstants.notFoundMessage;
            }
            if (account.getAge() == 500) {
              error = "Error: Internal server error";
            }

            new ErrorDialog(SetupBoxLoginActivity.this, error, "Login Failed!").show();
          }
        }
      }
    });
  }

  /**
   * Sends the CAS id, both passwords and resetToken. On 200 the dialog closes, the main form gets
   * the CAS id and an empty password, and the server message shows on the activity; otherwise the
   * error shows inside the change-password dialog.
   */
  private void changePassword(String newPassword, String repeatPassword) {
    changePasswordViewModel.changePassword(enteredCasId, newPassword, repeatPassword, resetToken);
    changePasswordViewModel.getChangePasswordResult().observe(this, new Observer<Profile>() {
      @Override
      public void onChanged(Profile changePassResponse) {
        newPasswordProgress.setVisibility(View.GONE);

        if (changePassResponse != null) {
          Snackbar snackbar;

          if (changePassResponse.getRank() == 200) {
            changePasswordDialog.dismiss();
            casId.setText(enteredCasId);
            casPassword.setText("");
            snackbar = makeSnackbar(changePassResponse.getNickname(), null);
          } else {
            String error = changePassResponse.getNickname();
            if (changePassResponse.getRank() == 404) {
              error = AppConstants.notFoundMessage;
            }
            if (changePassResponse.getRank() == 500) {
              error = "Error: Internal server error";
            }

            snackbar = makeSnackbar(error, changePasswordDialog);
          }
          snackbar.show();
        }
      }
    });
  }

  /**
   * The view model sends a code to enteredCasId. On 200, any type other than resendAction opens a
   * code dialog whose type is `back` and whose header is the avatar title; resendAction only
   * confirms inside the open code dialog. Errors go to the code dialog when resending, otherwise
   * to the activity.
   */
  private void requestOtp(final String type, final String back) {
    otpViewModel.requestVerificationCode(enteredCasId);
    otpViewModel.getVerificationCodeResult().observe(this, new Observer<Detail>() {
      @Override
      public void onChanged(Detail otpResponse) {
        // Ends the login spinner and form lock left in place by the 401 path in login.
        if (loginProgress.isShown()) {
          loginProgress.setVisibility(View.GONE);
        }
        enableInputs();

        if (otpResponse != null) {
          Snackbar snackbar;
          if (otpResponse.getOrder() == 200) {
            if (!type.equalsIgnoreCase(resendAction)) {
              showOtpDialog(back, otpResponse.getAvatar().getTitle());
            } else {
              snackbar = makeSnackbar("Code sent Successfully. Please Enter Code.", otpDialog);
              snackbar.show();
            }
          } else {
            String error = otpResponse.getTitle();
            if (otpResponse.getOrder() == 404) {
              error = AppConstants.notFoundMessage;
            }
            if (otpResponse.getOrder() == 500) {
              error = "Error: Internal server error";
            }

            if (type.equalsIgnoreCase(resendAction)) {
              snackbar = makeSnackbar(error, otpDialog);
            } else {
              snackbar = makeSnackbar(error, null);
            }
            snackbar.show();
          }
        }
      }
    });
  }

  /**
   * The password is checked before the CAS id, so when both are empty focus goes to the CAS id
   * field. The submit listener disabled the form before this call, so the cancel path must
   * re-enable it; the valid path leaves it disabled until login's callback.
   */
  private void attemptLogin() {
    // Reset errors.
    casId.setError(null);
    casPassword.setError(null);

    // Store values at the time of the login attempt.
    enteredCasId = casId.getText().toString();
    enteredPassword = casPassword.getText().toString();

    boolean cancel = false;
    View focusView = null;
    // Built before validation but shown only if a field is empty.
    final Snackbar snackbar = makeSnackbar(getString(R.string.error_field_required), null);

    // Check for a valid password
    if (TextUtils.isEmpty(enteredPassword)) {
      focusView = casPassword;
      cancel = true;
    }

    if (TextUtils.isEmpty(enteredCasId)) {
      focusView = casId;
      cancel = true;
    }

    if (cancel) {
      // There was an error; don't attempt login and focus the first field with an error.
      snackbar.show();
      enableInputs();
      focusView.requestFocus();
    } else {
      // Show a progress spinner and perform the login attempt.
      hideKeyboard(casPassword);
      loginProgress.setVisibility(View.VISIBLE);
      login(enteredCasId, enteredPassword);
    }
  }

  /**
   * The button is made unclickable rather than disabled, so it keeps its look while a request
   * runs.
   */
  private void disableInputs() {
    casId.setEnabled(false);
    casPassword.setEnabled(false);
    submitButton.setClickable(false);
  }

  private void enableInputs() {
    casId.setEnabled(true);
    casPassword.setEnabled(true);
    submitButton.setClickable(true);
  }

  /**
   * The CAS id typed here overwrites enteredCasId, which the code check and password change then
   * use. On a 200 version, resetToken comes from the session contact's getAge and the contact name
   * becomes the code dialog's header.
   */
  private void showForgotPasswordDialog() {
    forgotPasswordDialog = new Dialog(this, R.style.AppTheme_WithActionBar);
    forgotPasswordDialog.setContentView(R.layout.dialog_forgot_stb_password);
    forgotPasswordDialog.setCancelable(true);
    forgotPasswordDialog.show();

    final Toolbar toolbar = forgotPasswordDialog.findViewById(R.id.toolbar1);

    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("Forgot Password");

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        forgotPasswordDialog.dismiss();
      }
    });
    final EditText casIdEt = forgotPasswordDialog.findViewById(R.id.fcas_id);
    final ProgressBar progressBar = forgotPasswordDialog.findViewById(R.id.progress_forgot);
    final Button submitBtn = forgotPasswordDialog.findViewById(R.id.submit_btn);

    submitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Unclickable while a request may run; made clickable again on empty input or when the
        // result arrives.
        submitBtn.setClickable(false);
        enteredCasId = casIdEt.getText().toString();

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(enteredCasId)) {
          focusView = casIdEt;
          cancel = true;
        }

        if (cancel) {
          // There was an error; don't send the request and focus the field.
          makeSnackbar("This Field is required!", forgotPasswordDialog).show();

          focusView.requestFocus();
          submitBtn.setClickable(true);
        } else {
          // Show a progress spinner and request the password reset.
          hideKeyboard(casIdEt);
          progressBar.setVisibility(View.VISIBLE);

          changePasswordViewModel.requestPasswordReset(enteredCasId);
          changePasswordViewModel.getPasswordResetResult().observe(SetupBoxLoginActivity.this, new Observer<Session>() {
            @Override
            public void onChanged(Session session) {
              progressBar.setVisibility(View.GONE);
              submitBtn.setClickable(true);

              if (session != null) {
                // getVersion holds the status code of this response.
                if (session.getVersion() == 200) {
                  resetToken = session.getContact().getAge();

                  showOtpDialog("forgot_password", session.getContact().getName());
                } else {
                  String error = session.getLabel();
                  if (session.getVersion() == 404) {
                    error = AppConstants.notFoundMessage;
                  }
                  if (session.getVersion() == 500) {
                    error = "Error: Internal server error";
                  }

                  makeSnackbar(error, forgotPasswordDialog).show();
                }
              }
            }
          });
        }
      }
    });
  }

  /**
   * More than 7 means at least 8 characters: "abcdefg" (7) fails and "abcdefgh" (8) passes.
   */
  private boolean isPasswordLongEnough(String password) {
    return password.length() > 7;
  }

  /**
   * The loop leaves pendingFlag equal to the last stored user's flag. If that flag is false the
   * method returns and the screen stays open. If true, MainActivity opens at position 0; with no
   * stored users, LoginActivity opens instead. After login the store holds one user with the flag
   * set, so the MainActivity path is taken.
   */
  private void navigateAfterLogin() {
    RealmResults<UserProfile> results = UserRepository.findUsers(realm);
    Boolean pendingFlag = false;

    if (results.size() > 0) {

      for (int i = 0; i < results.size(); i++) {
        pendingFlag = results.get(i).isPendingFlag();
      }

      if (!pendingFlag) {
        return;
      }
      Intent intent = new Intent(SetupBoxLoginActivity.this, MainActivity.class);
      intent.putExtra("position", 0);
      // NEW_TASK with CLEAR_TASK empties the task, so back from MainActivity cannot return to the
      // login screens.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      finish();//pop current stack
    } else {
      Intent intent = new Intent(SetupBoxLoginActivity.this, LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      finish();
    }
  }

  /**
   * The argument is not read here; the reset is later authorised by resetToken. The code dialog is
   * dismissed only after this dialog is showing, and newPasswordProgress is bound here for
   * changePassword's callback.
   */
  private void showChangePasswordDialog(String mobile) {
    changePasswordDialog = new Dialog(this, R.style.AppTheme_WithActionBar);
    changePasswordDialog.setContentView(R.layout.dialog_new_stb_password);
    changePasswordDialog.setCancelable(true);

    final Toolbar toolbar = changePasswordDialog.findViewById(R.id.toolbar1);

    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getString(R.string.change_password));

    changePasswordDialog.show();

    if (otpDialog != null && otpDialog.isShowing()) {
      otpDialog.dismiss();
    }

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        changePasswordDialog.dismiss();
      }
    });
    final EditText newPassword = changePasswordDialog.findViewById(R.id.new_pass);
    final EditText repeatPassword = changePasswordDialog.findViewById(R.id.confirm_pass);
    final Button submitBtn = changePasswordDialog.findViewById(R.id.submit_btn);
    newPasswordProgress = changePasswordDialog.findViewById(R.id.progress_forgot);

    submitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Made fresh on each click; the checks below replace its text with the message for the
        // failing rule.
        Snackbar snackbar =
            Snackbar.make(changePasswordDialog.findViewById(android.R.id.content),
                getString(R.string.error_field_required),
                Snackbar.LENGTH_SHORT
            );
        View v = snackbar.getView();
        TextView tv = v.findViewById(R.id.snackbar_text);
        tv.setTextColor(getResources().getColor(R.color.white));
        v.setBackgroundColor(getResources().getColor(R.color.snackBarBG));

        boolean cancel = false;
        View focusView = null;

        final String newPass = newPassword.getText().toString();
        String confPass = repeatPassword.getText().toString();

        // The confirm field is checked before the new password, so new-password messages overwrite
        // it: new "abc" and confirm "abd" end with the 8-character message and focus on the new
        // password.
        if (TextUtils.isEmpty(confPass)) {
          cancel = true;
          focusView = repeatPassword;
          tv.setText(getString(R.string.error_field_required));
        } else {
          if (!passwordsMatch(newPass, confPass)) {
            cancel = true;
            focusView = repeatPassword;
            tv.setText("Password doesn't match!");
          }
        }

        if (TextUtils.isEmpty(newPass)) {
          cancel = true;
          focusView = newPassword;
          tv.setText(getString(R.string.error_field_required));
        } else {
          if (!isPasswordLongEnough(newPass)) {
            cancel = true;
            focusView = newPassword;
            tv.setText("Password must be at least of 8 characters!");
          }
        }

        if (cancel) {
          // There was an error; don't submit and focus the first field with an error.
          snackbar.show();

          // This re-enables the main login form, not the dialog's fields.
          enableInputs();

          focusView.requestFocus();
        } else {
          // Show a progress spinner and submit the new password.
          newPasswordProgress.setVisibility(View.VISIBLE);

          hideKeyboard(repeatPassword);

          changePassword(newPass, confPass);
        }
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The keyboard starts hidden even though the form has text fields.
    getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
    );
    setContentView(R.layout.setup_box_login);
    ButterKnife.bind(this);

    loginProgress = findViewById(R.id.login_progress);
    // Default Realm instance held for the activity's lifetime; onDestroy closes it.
    realm = Realm.getDefaultInstance();

    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("Login");

    app = (MainApplication) getApplicationContext();

    // Get the message and CAS id passed by the caller.
    try {
      // With no "msg" extra, msg is null and equalsIgnoreCase throws; the catch below absorbs it
      // after the CAS id has already been filled in.
      String msg = getIntent().getStringExtra("msg");
      String casID = getIntent().getStringExtra("cas_id");

      casId.setText(casID);

      if (!msg.equalsIgnoreCase("")) {
        Snackbar snackbar = makeSnackbar(msg, null);
        snackbar.show();
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    }

    // Scoped to this activity by ViewModelProviders.of(this). loginViewModel handles login,
    // otpViewModel the verification and reset codes, and changePasswordViewModel the reset request
    // and password change.
    loginViewModel = ViewModelProviders.of(this).get(StbActivationViewModel.class);
    otpViewModel = ViewModelProviders.of(this).get(StbDeviceViewModel.class);
    changePasswordViewModel = ViewModelProviders.of(this).get(StbLoginViewModel.class);

    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NetworkChecker networkChecker = new NetworkChecker(SetupBoxLoginActivity.this);

        // When offline nothing happens and the form stays enabled.
        if (networkChecker.isConnected()) {
          disableInputs();

          attemptLogin();
        }
      }
    });

    signUpLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // finish drops this screen, so back from sign-up does not return here.
        Intent intent = new Intent(SetupBoxLoginActivity.this, SetupBoxSignupActivity.class);
        startActivity(intent);
        finish();
      }
    });

    forgotPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showForgotPasswordDialog();
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handles the activity toolbar's up arrow; each dialog toolbar has its own navigation listener
    // that closes only that dialog.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Set start time
    app.setStartTime(System.currentTimeMillis());
    // Logs the value read back from the application object after storing it.
    Timber.d("onPause: " + app.getStartTime(), new Object[0]);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Every instance from Realm.getDefaultInstance must be closed; the null check covers an
    // onCreate that stopped before opening it.
    if (realm != null) {
      realm.close();
    }
  }

  /**
   * TextWatcher that moves the focus between the OTP digit fields.
   */
  public static class OtpTextWatcher implements TextWatcher {
    /**
     * Position of the watched field in fields; 0 is the first digit and fields.size() - 1 the
     * last.
     */
    int index;
    /**
     * The same list is shared by all six watchers of one dialog.
     */
    ArrayList<EditText> fields;

    public OtpTextWatcher(int i, ArrayList<EditText> editTexts) {
      this.index = i;
      this.fields = editTexts;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Typing a single character in field 2 moves focus to field 3. Each text change also
     * reinstalls this field's key listener, so a field whose text has never changed has no delete
     * handling yet.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        /*
          Only automatically change the focus to next field when:
          1. not the last field
          2. current field holds one character
        */

      Timber.d("start:before:count" + start + "," + before + "," + count, new Object[0]);

      // Excludes the last field (index 5), which has nowhere to move forward to.
      if (fields.size() - 1 > index) {
        if (fields.get(index).length() == 1) {
          fields.get(index + 1).requestFocus();
        }
      }

      //listen for delete key event
      fields.get(index).setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
          if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
              // Trimmed before the check, so a field holding only spaces counts as empty and
              // delete moves back.
              if ((fields.get(index).getText().toString().trim().equalsIgnoreCase(""))) {
                //if it is not first field
                if (index != 0) {
                  // The field is empty here, so its length is 0 and the test holds for every index
                  // of 1 or more; delete in empty field 3 focuses field 2 and clears it.
                  if (fields.get(index).length() < index + 1) {
                    fields.get(index - 1).requestFocus();

                    fields.get(index - 1).setText("");
                  }
                }
              }
            }
          }
          return false; // let the view handle the event as well
        }
      });
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }
}
