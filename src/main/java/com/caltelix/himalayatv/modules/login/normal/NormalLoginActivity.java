/*
 * Runs the plain login screen and its forgot-password flow. The login button hands control to
 * `loginHelper`, and `h()` then sends the credentials through `NormalLoginPresenter` and
 * `NormalLoginInteractor`. The outcome comes back through `onUserLoggedIn` or `showLoginError`.
 * The forgot link opens a dialog that sends the email to `ForgotPresenterImpl`. The callbacks
 * `showForgotError`, `onNcellLoginRequired` and `onResend` then drive the OTP step, after which
 * `PasswordResetObserver` and `PasswordSubmitListener` finish the reset. Those later steps share
 * `forgotEmail`, `forgotDialog` and `dialogProgress`, which are set only once the forgot dialog
 * has been opened and its send button used.
 */
package com.caltelix.himalayatv.modules.login.normal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.z;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.MessageResponse;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.response.StatusResult;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.modules.login.forgotpassword.ForgotPresenterImpl;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellOtpDialogHelper;
import com.caltelix.himalayatv.modules.register.SignUpActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.db.RealmUserStore;
import com.caltelix.himalayatv.utils.db.UserRepository;
import com.caltelix.himalayatv.password.PasswordViewModel;

import d.e.a.j_2;
import d.e.a.k_2;
import d.e.a.m.r;

import io.realm.i0;
import io.realm.w;

import java.util.List;

public class NormalLoginActivity extends d_2 implements LoginApi.IspLoginResultCallback, LoginApi.ForgotPasswordListener, k_2.d_2, NcellOtpDialogHelper.ResendListener {

    Button loginBtn;
    @r
    EditText et_username;
    @r
    EditText et_password;
    ProgressBar loginProgress;
    TextView signup;
    TextView txt_forget;
    TextView header;
    LinearLayout singUpLayou;
    NormalLoginPresenter loginPresenter;
    /**
     * Set in `onCreate` and passed to every `UserRepository` and `RealmUserStore` call in this
     * screen, so those reads and writes go through one instance.
     */
    w realm;
    /**
     * Ends up holding the pending flag of the last stored profile read in `onCreate`.
     */
    boolean hasSession;
    Dialog forgotDialog;
    ForgotPresenterImpl forgotPresenter;
    ProgressBar dialogProgress;
    k_2 loginHelper;
    /**
     * The address last accepted by the forgot dialog's send button. `onResend` and
     * `PasswordSubmitListener` reuse it, so it stays an empty string until an address passes
     * validation.
     */
    String forgotEmail="";
    /**
     * Only when this equals "isp_login" (ignoring case) does the screen switch to the ISP layout,
     * and only then does `h()` send `groupId`.
     */
    String loginSource="";
    /**
     * Read from the "groupId" extra, defaulting to 0. A value of 8 selects the Barahi header, and
     * a value of 0 sent to the interactor means the normal login endpoint.
     */
    int groupId = 0;
    String fcmToken;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_login);
        ButterKnife.a(this);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        a(toolbar);
        q().f(true);
        q().d(true);
        q().a("Login");
        Bundle args = getIntent().getExtras();
        // The launching intent must carry extras, because `args` is used without a null check. A
        // missing "groupId" key just yields 0.
        groupId  = args.getInt("groupId", 0);

        realm = w.z();
        b.h.e.a_2.a(this, R.color.black);

        // ISP mode picks the header by group: 8 shows the Barahi sign-in text and any other group
        // the Max text. It also hides sign-up and forgot-password, since they belong to the normal
        // account flow.
        if(loginSource != null && loginSource.equalsIgnoreCase("isp_login")){
            if(groupId == 8) {
                header.setText(getResources().getString(R.string.sign_barahi));
            } else {
                header.setText(getResources().getString(R.string.sign_max));
            }

            et_username.setHint("UserName/Phone");
            singUpLayou.setVisibility(View.GONE);
            txt_forget.setVisibility(View.GONE);
        }

        i0<UserProfile> sessionResult = UserRepository.getUsers(realm);
        hasSession = false;

        // Each pass overwrites `hasSession`, so only the last profile counts. For example, flags
        // [true, false] leave it false.
        if(sessionResult.size() > 0) {
            for (int i = 0; i < sessionResult.size(); i++) {
                hasSession = sessionResult.get(i).isPendingFlag();
            }
        }
        if(hasSession) {
            UserProfile user = UserRepository.getUser(realm);
            String userId = user.getUserId();
            String token = "Bearer " + user.getToken();
        }

        // The presenter builds its own interactor. The helper gets this activity registered on it
        // so that it can call `h()` or `b()` back.
        loginPresenter = new NormalLoginPresenter(this);
        loginHelper = new k_2(NormalLoginActivity.this);
        loginHelper.a(this);
        et_password.setSelected(true);
        et_username.setSelected(true);
        getWindow().setStatusBarColor(b.h.e.a_2.a(this, R.color.colorPrimaryDark));
        // The keyboard is hidden before handing over to `loginHelper`. The request itself is only
        // sent from `h()`.
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_username.getWindowToken(), 0);
                loginHelper.a();
            }
        });


        // This screen is finished after starting sign-up, so going back from sign-up does not
        // return here.
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent signupIntent = new Intent(NormalLoginActivity.this, SignUpActivity.class);
                startActivity(signupIntent);
                finish();
            }
        });


        txt_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh dialog is built on every click, replacing `forgotDialog` and
                // `dialogProgress`, which later forgot-password callbacks use.
                forgotDialog = new Dialog(NormalLoginActivity.this,R.style.AppTheme_WithActionBar);
                forgotDialog.setContentView(R.layout.dialog_forget);
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                Toolbar toolbar = forgotDialog.findViewById(R.id.toolbar);

                a(toolbar);
                q().f(true);
                q().d(true);
                q().a("Forgot Password");
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forgotDialog.dismiss();
                    }
                });

                final EditText forgetEmail = (EditText) forgotDialog.findViewById(R.id.forget_email);
                Button forgetSendBtn = (Button) forgotDialog.findViewById(R.id.send_email);
                dialogProgress = (ProgressBar) forgotDialog.findViewById(R.id.registerProgress);


                forgetSendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(forgetEmail.getWindowToken(), 0);

                        forgotPresenter = new ForgotPresenterImpl(NormalLoginActivity.this);
                            if(forgetEmail.getText().toString().isEmpty())
                            {
                                forgetEmail.setError("Field cannot be empty");
                            } else
                            if (forgetEmail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+"))
                            {
                                // The email is saved before the request so that a later OTP resend
                                // and the final password reset use the same address.
                                forgotEmail = forgetEmail.getText().toString();
                                forgotPresenter.resetPassword(forgetEmail.getText().toString());
                                dialogProgress.setVisibility(View.VISIBLE);
                            } else {
                                forgetEmail.setError("Please Enter Valid Email");
                                }

                    }
                });

                forgotDialog.show();
            }
        });

    }

    /**
     * An exact, case-sensitive comparison: "abc" and "ABC" do not match. `PasswordSubmitListener`
     * uses it to check the confirmation field.
     */
    boolean passwordsMatch(String newPassword, String confirmPassword) {
        return confirmPassword.contentEquals(newPassword);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A length above 7 means at least 8 characters: "abcdefg" (7) fails and "abcdefgh" (8) passes.
     */
    final boolean isPasswordLongEnough(String password) {
        if (password.length() > 7) {
            return true;
        } else
            return false;
    }

    /**
     * Hooks a `PasswordResetObserver` onto the code-verification result, together with this
     * activity. When the result arrives, the observer either opens the new-password dialog or
     * shows the error on `view`.
     */
    private void observePasswordRequest(PasswordViewModel passwordViewModel, View view,
                                        Dialog passwordDialog, ProgressBar progressBar) {
        passwordViewModel.getCodeVerificationResult().a(this, new PasswordResetObserver(this, progressBar, view, passwordDialog));
    }

    /**
     * Handles the final reset result. On success it shows the success text on the main screen and
     * closes the password dialog. On failure it shows the error inside the dialog so the user can
     * try again.
     */
    final void observeEmailResult(PasswordViewModel passwordViewModel, Dialog passwordDialog, ProgressBar progressBar){
        passwordViewModel.getPasswordResetResult().a(this, new androidx.lifecycle.r<StatusResult>() {
            @Override
            public void a(StatusResult apiResult) {
                loginProgress.setVisibility(View.INVISIBLE);
                // A message of "200" is the success marker here. Any other value is treated as a
                // failure.
                if(apiResult.getMessage().equalsIgnoreCase("200")){
                    Snackbar.a(findViewById(android.R.id.content), ""+apiResult.getSuccess(), Snackbar.LENGTH_LONG).k();
                    passwordDialog.dismiss();
                } else {
                    Snackbar.a(passwordDialog.findViewById(android.R.id.content), ""+apiResult.getError(), Snackbar.LENGTH_LONG).k();
                }
            }
        });
    }


    /**
     * Sends the login with the push token, the device model and the OS version. In ISP mode it
     * passes `groupId`; otherwise it passes 0, which makes the interactor use the normal login
     * endpoint.
     */
    @Override
    public void h() {
        fcmToken = FirebaseInstanceId.i().c();

        String model = Build.MODEL+"";
        String oSVersion = Build.VERSION.RELEASE+"";
        String os = "android";
        loginProgress.setVisibility(View.VISIBLE);
        // Data used for isp login
        if(loginSource != null && loginSource.equalsIgnoreCase("isp_login"))
            loginPresenter.login(et_username.getText().toString().trim(), et_password.getText().toString().trim(), fcmToken, model, oSVersion , os, groupId);
        else
            loginPresenter.login(et_username.getText().toString().trim(), et_password.getText().toString().trim(), fcmToken, model, oSVersion , os, 0);

    }

    /**
     * Marks the profile hidden and pending, and tags it as an ISP operator when its group is "8"
     * or "15", otherwise as a normal user. It then stores the profile before navigating, because
     * `navigateAfterLogin` reads the stored profiles.
     */
    @Override
    public void onUserLoggedIn(UserProfile userProfile) {
        userProfile.setHidden(true);
        userProfile.setPendingFlag(true);
        userProfile.setExtraInfo(userProfile.getGroup().equals("8") || userProfile.getGroup().equals("15") ? AppConstants.ispOperator : AppConstants.normalType);
        RealmUserStore.saveUser(userProfile, realm);
        navigateAfterLogin();
        loginProgress.setVisibility(View.INVISIBLE);
    }


    /**
     * Uses the stored profiles to choose where to go. If the last profile's pending flag is true,
     * it opens `MainActivity` as a new task with the old one cleared, so back cannot return to
     * login. If profiles exist but that flag is false, it stays here. If no profile is stored, it
     * goes to `LoginActivity`.
     */
    private void navigateAfterLogin() {
        i0<UserProfile> userProfileResult = UserRepository.getUsers(realm);

        if (userProfileResult.size() > 0) {
            Boolean isLogin = false;
            for (int i = 0; i < userProfileResult.size(); i++) {
                isLogin = userProfileResult.get(i).isPendingFlag();
            }

            if(isLogin) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("position", 0);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                finish();
            }
        } else {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
            finish();
        }
    }

    /**
     * Shows the error and hides the spinner so the user can try again.
     */
    @Override
    public void showLoginError(String error) {
        Snackbar.a(findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).k();
        loginProgress.setVisibility(View.INVISIBLE);

    }

    /**
     * Depends on the forgot dialog having been opened, since the message is anchored in that
     * dialog.
     */
    @Override
    public void showForgotError(String error) {
        dialogProgress.setVisibility(View.GONE);
        Snackbar.a(forgotDialog.findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).k();
        loginProgress.setVisibility(View.INVISIBLE);

    }

    /**
     * Shows the server message in the forgot dialog and closes that dialog after 2 seconds. It
     * then opens the Ncell OTP dialog with this activity as its listener, so resend and submit
     * come back to `onResend`.
     */
    @Override
    public void onNcellLoginRequired(MessageResponse messageResponse) {
        Snackbar.a(forgotDialog.findViewById(android.R.id.content), messageResponse.getMessage(), Snackbar.LENGTH_SHORT).k();
        dialogProgress.setVisibility(View.GONE);
        loginProgress.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                forgotDialog.dismiss();
            }
        }, 2000);
        NcellOtpDialogHelper ncellOtpDialogHelper = new NcellOtpDialogHelper();
        ncellOtpDialogHelper.setResendListener(this);
        ncellOtpDialogHelper.showForgotPasswordDialog(this);
    }

    /**
     * For the "resend" action, it closes the OTP dialog after 5 seconds and asks `forgotPresenter`
     * for a new reset using the saved `forgotEmail`. Any other action verifies the entered OTP
     * against that email and watches the result through `observePasswordRequest`.
     */
    @Override
    public void onResend(String otpCode, View view, final Dialog passwordDialog, String action, ProgressBar progressBar) {
        if(action.equalsIgnoreCase("resend")){

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    passwordDialog.dismiss();
                }
            }, 5000);

            forgotPresenter.resetPassword(forgotEmail);

        } else {
            PasswordViewModel passwordViewModel = z.a(this).a(PasswordViewModel.class);
            passwordViewModel.requestForgotCode(forgotEmail, otpCode);
            observePasswordRequest(passwordViewModel, view, passwordDialog, progressBar);
        }
    }

    /**
     * Each error is shown inline on its field when that field is an `EditText`, and as a snackbar
     * otherwise. For example, an empty password field gets its own error text.
     */
    @Override
    public void b(List<j_2> errors) {
        // The forgot dialog's progress bar only exists once that dialog was opened
        if (dialogProgress != null) {
            dialogProgress.setVisibility(View.GONE);
        }
        for(j_2 error: errors) {
            View view = error.a();
            String message = error.a(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Snackbar.a(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).k();
            }
        }
    }
}
