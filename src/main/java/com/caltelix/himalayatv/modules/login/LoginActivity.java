/*
 * Runs the login screen with four paths. Username/password login goes through a Saripaar validator
 * and NormalLoginPresenter. Google sign-in goes through GoogleApiClient and LoginViewModel,
 * Facebook login goes through the Facebook SDK and RegisterPresenterImpl, and there is a
 * forgot-password flow. Successful logins mark the returned UserProfile, store it with
 * RealmUserStore in the Realm instance opened in onCreate and closed in onDestroy, then start
 * MainActivity as a fresh task. The forgot-password flow runs from an email dialog to
 * ForgotPresenterImpl, then an NcellOtpDialogHelper dialog, then PasswordViewModel's code request
 * and ChangePasswordObserver's new-password dialog, with forgetEmail carrying the address between
 * steps. Several listener interfaces are served by short forwarding methods at the end.
 */
package com.caltelix.himalayatv.modules.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.common.contract.ViewContract;
import com.caltelix.himalayatv.login.LoginComponent;
import com.caltelix.himalayatv.ncell.OtpDialogHelper;
import com.caltelix.himalayatv.password.PasswordViewModel;
import com.caltelix.himalayatv.model.MessageResponse;
import com.caltelix.himalayatv.model.PopupMessage;
import com.caltelix.himalayatv.model.SessionHolder;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription.ApiResult;
import com.caltelix.himalayatv.modules.login.forgotpassword.ForgotPresenterImpl;
import com.caltelix.himalayatv.modules.login.normal.NormalLoginPresenter;
import com.caltelix.himalayatv.modules.login.presenter.LoginPresenter;
import com.caltelix.himalayatv.modules.login.signup.RegisterPresenterImpl;
import com.caltelix.himalayatv.modules.login.viewmodel.LoginViewModel;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellOtpDialogHelper;
import com.caltelix.himalayatv.modules.register.SignUpActivity;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AppCompatActivity implements LoginApi.IspLoginResultCallback, LoginApi.GoogleLoginResultCallback, LoginApi.LoginMarkerX, LoginApi.LoginMarkerB, NcellOtpDialogHelper.OtpCallback, NcellOtpDialogHelper.DialogListener, OtpDialogHelper.OtpCallback, OtpDialogHelper.OtpListener, ViewContract.Renderer, ViewContract.Controller, ViewContract.Viewer, ViewContract.Callback, ViewContract.Listener, LoginApi.LoginView, LoginApi.View, GoogleApiClient.OnConnectionFailedListener, Validator.ValidationListener, LoginApi.ForgotPasswordListener, NcellOtpDialogHelper.ResendListener {

    /**
     * Fed Facebook activity results from onActivityResult, which lets the SDK call
     * facebookLoginCallback.
     */
    private CallbackManager callbackManager;

    /**
     * Rebuilt from each Facebook Graph response before registration is sent.
     */
    UserProfile user;
    /**
     * Saripaar checks this annotated field when loginValidator.validate() runs.
     */
    @NotEmpty
    EditText et_password;
    /**
     * Address from the forgot-password dialog; empty until that form passes its checks, then
     * reused by the resend, code-request and password-reset steps.
     */
    String forgetEmail = "";
    EditText et_username;
    Realm realm;
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    /**
     * Refreshed from Firebase before each login or registration request.
     */
    String fcmToken;
    private FacebookCallback<LoginResult> facebookLoginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // The Graph request returns the user's own profile with the fields set below, and
            // onCompleted runs when it finishes.
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(final JSONObject object, GraphResponse response) {
                    timber.log.Timber.d("LogoutResponse: %s", response);

                    // A JSONException from a missing id, name or picture field, or a
                    // NullPointerException from a null token, lands in the catch below, so no
                    // registration is sent.
                    try{
                        progressBar_login.setVisibility(View.VISIBLE);

                        fcmToken = FirebaseInstanceId.getInstance().getToken();
                        timber.log.Timber.e("Refreshed token all: %s", fcmToken);
                        user = new UserProfile();
                        user.facebookId = object.getString("id");
                        if (object.has("email")) {
                            user.setEmail(object.getString("email"));
                        } else {
                            // Without an email in the response, an address is built from the
                            // Facebook id so the profile still has one.
                            user.setEmail(user.facebookId + "@users.example");
                        }
                        user.name = object.getString("name");
                        user.setPictureUrl(object.getJSONObject("picture").getJSONObject("data").getString("url"));
                        // Splits on runs of whitespace; e.g. "first middle last" sends first name
                        // "first" and last name "middle", and a one-word name is sent as both.
                        String[] names = user.name.split("\\s+");
                        String phoneModel = "" + Build.MODEL;
                        String phoneVersion = "" + Build.VERSION.RELEASE;

                        // Registration is sent only when a non-empty token exists.
                        if (!fcmToken.equalsIgnoreCase("")) {
                            if (names.length <= 1) {
                                loginPresenter.register(user.facebookId, names[0],
                                        names[0], user.getEmail(),
                                        user.getAvatar(), fcmToken,
                                        phoneModel, phoneVersion, "android");
                            } else {
                                loginPresenter.register(user.facebookId, names[0],
                                        names[1], user.getEmail(), user.getAvatar(), fcmToken,
                                        phoneModel, phoneVersion, "android");
                            }
                        }

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            Bundle parameters = new Bundle();
            // picture.type(large) supplies the picture.data.url read above.
            parameters.putString("fields", "id, name, email, gender, picture.type(large)");
            request.setParameters(parameters);
            // Runs in the background; onCompleted above receives the response.
            request.executeAsync();

        }


        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException exception) {
            Snackbar.make(findViewById(android.R.id.content), "Error Occurred. Please Check Connection", Snackbar.LENGTH_SHORT).show();
            exception.printStackTrace();
        }
    };
    /**
     * Runs when a reset request succeeds, through onResetSuccess. It shows the server message on
     * the forgot dialog and closes that dialog after 2000 ms. It then opens the OTP dialog, whose
     * actions come back through onResend.
     */
    public void onNcellLoginFailed(final MessageResponse errorMessage) {
        Snackbar.make(forgetPasswordDialog.findViewById(android.R.id.content), errorMessage.getMessage(), Snackbar.LENGTH_SHORT).show();
        dialogProgressBar.setVisibility(View.GONE);
        progressBar_login.setVisibility(View.INVISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                forgetPasswordDialog.dismiss();

            }
        }, 2000);
        final NcellOtpDialogHelper otpDialogHelper = new NcellOtpDialogHelper();
        otpDialogHelper.setResendListener(this);
        otpDialogHelper.showForgotPasswordDialog(this);
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
        Log.d("GMAIL", "onConnectionFailed:" + connectionResult);
    }

    /**
     * Called by profileTracker when the current Facebook profile changes; a null profile shows
     * nothing.
     */
    private void showWelcome(Profile profile) {
        if (profile != null) {
            displayName = profile.getName();
            profile.getId();
            Snackbar.make(findViewById(android.R.id.content), "Welcome " + displayName, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Observes the password-reset result for the new-password dialog. A "200" message shows the
     * success text on the activity and closes the dialog. Any other message shows the error on the
     * dialog and leaves it open for another try. It is package-private so SubmitPasswordListener
     * can call it.
     */
    final void observeChangePasswordResult(final PasswordViewModel passwordViewModel, final Dialog dialog, final ProgressBar progressBar) {
        passwordViewModel.getPasswordResetResult().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult result) {
                progressBar.setVisibility(View.INVISIBLE);
                if (result.getMessage().equalsIgnoreCase("200")) {
                    Snackbar.make(findViewById(android.R.id.content), "" + result.getSuccess(), Snackbar.LENGTH_LONG).show();

                    dialog.dismiss();
                } else {
                    Snackbar.make(dialog.findViewById(android.R.id.content), "" + result.getError(), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Hooks ChangePasswordObserver to the forgot-code result, passing the OTP dialog it dismisses
     * on success.
     */
    private void observeForgotPasswordResult(PasswordViewModel passwordViewModel, View view, Dialog dialog, ProgressBar progressBar) {
        passwordViewModel.getForgotCodeResult().observe(this, new ChangePasswordObserver(this, progressBar, view, dialog));
    }

    /**
     * Exact, case-sensitive comparison of the two entries.
     */
    boolean passwordsMatch(String password, String confirmPassword) {
        return confirmPassword.contentEquals(password);
    }

    /**
     * Requires a length above 7, so 8 characters is the shortest that passes.
     */
    final boolean isLongEnough(String password) {
        return password.length() > 7;
    }

    /**
     * Observes the Google sign-in result requested in onActivityResult, with this activity as
     * lifecycle owner.
     */
    private void observeLoginResponse() {

        loginViewModel.getLoginResult().observe(this, new Observer<SessionHolder>() {
            @Override
            public void onChanged(SessionHolder sessionHolder) {
                progressBar_login.setVisibility(View.GONE);

                // A null holder, or status 200 without a user, only hides the progress bar.
                if (sessionHolder != null) {

                    if (sessionHolder.getStatus() == 200) {
                        if (sessionHolder.getUser() != null) {
                            RealmUserStore.clearUsers(realm);
                            final UserProfile profile = sessionHolder.getUser();
                            profile.setHidden(true);
                            profile.setPendingFlag(true);
                            // Google logins are stored with the facebookType marker, the same one
                            // onLoginSuccess uses.
                            profile.setExtraInfo(AppConstants.facebookType);

                            // The popup message is copied into Realm inside a transaction, using
                            // empty strings when the profile has none or its title is null. The
                            // first stored PopupMessage is then read back as a managed object and
                            // attached to the profile.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {

                                    com.caltelix.himalayatv.model.PopupMessage popupMessage = new com.caltelix.himalayatv.model.PopupMessage();
                                    if(profile.getPopupMessage()==null || profile.getPopupMessage().getTitle() == null){
                                        popupMessage.setTitle("");
                                        popupMessage.setBody("");
                                        popupMessage.setImage("");
                                        popupMessage.setTitleAlt("");
                                    }
                                    else {
                                        popupMessage.setTitle(profile.getPopupMessage().getTitle());
                                        popupMessage.setBody(profile.getPopupMessage().getBody());
                                        popupMessage.setImage(profile.getPopupMessage().getImage());
                                    }


                                    realm.copyToRealm(popupMessage);

                                }
                            });

                            com.caltelix.himalayatv.model.PopupMessage popupMessage = realm.where(com.caltelix.himalayatv.model.PopupMessage.class).findFirst();

                            profile.setPopupMessageValue(popupMessage);

                            RealmUserStore.save(profile, realm);



                            navigateToMain();
                        }

                    } else {

                        // On failure the token field carries the error text; statuses 404 and 500
                        // replace it with fixed messages, e.g. 500 shows "Error: Internal server
                        // error".
                        String errorMessage = sessionHolder.getToken();
                        if(sessionHolder.getStatus() == 404){
                            errorMessage = AppConstants.notFoundMessage;
                        }

                        if(sessionHolder.getStatus() == 500){
                            errorMessage = "Error: Internal server error";
                        }

                        Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();

                    }

                }

            }
        });
    }

    /**
     * Normal-login success: marks and stores the profile, then leaves for MainActivity.
     */
    @Override
    public void onLoginSuccess(UserProfile epgUserName) {
        progressBar_login.setVisibility(View.GONE);
        epgUserName.setHidden(true);
        epgUserName.setPendingFlag(true);

        epgUserName.setExtraInfo(AppConstants.facebookType);

        RealmUserStore.save(epgUserName, realm);
        navigateToMain();
    }


    /**
     * Reached through onUserLoggedIn.
     */
    public void onSocialLoginSuccess(UserProfile user) {

        user.setHidden(true);
        user.setPendingFlag(true);

        String type = AppConstants.normalType;

        // Group "8" or "15" stores the user as ispOperator; any other group stores it as
        // normalType.
        if(user.getGroup().equals("8") || user.getGroup().equals("15"))
            type = AppConstants.ispOperator;

        user.setExtraInfo(type);

        RealmUserStore.save(user, realm);
        navigateToMain();
        progressBar_login.setVisibility(View.INVISIBLE);
    }

    // Sends the login request with the entered credentials once the form is valid
    @Override
    public void onValidationSucceeded() {

        fcmToken = FirebaseInstanceId.getInstance().getToken();

        String phoneModel = "" + Build.MODEL;
        String phoneVersion = "" + Build.VERSION.RELEASE;


        // Both credentials are trimmed before sending.
        normalLoginPresenter.login(et_username.getText().toString().trim(), et_password.getText().toString().trim(), fcmToken, phoneModel, phoneVersion, "android", 0);

    }

    // Shows a validation error on the empty field, otherwise as a snackbar
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Hides the progress bar shown by the login button's click.
        progressBar_login.setVisibility(View.GONE);
        // When a field is empty, only the first error is handled, because each branch returns. The
        // username is checked before the password, and the message goes to whichever field is
        // empty first. Otherwise every error shows as its own snackbar.
        for (ValidationError error : errors) {
            error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (et_username.getText().toString().length() <= 0) {
                et_username.setError(message);
                et_username.requestFocus();
                return;
            }
            if (et_password.getText().toString().length() <= 0) {
                et_password.requestFocus();
                et_password.setError(message);
                return;
            }
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent shows the toast whatever the request code, so neither Google nor
        // Facebook handling runs.
        if (data != null) {
            // 420 is the request code gmailLogin uses to start the Google sign-in intent.
            if (requestCode == 420) {
                GoogleSignInResult result = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                Log.e("onActivityResult: ", result.getStatus().toString());
                if (result.isSuccess()) {
                    // Signed in successfully, show authenticated UI.
                    final GoogleSignInAccount acct = result.getSignInAccount();
                    Log.e("onActivityResult: ", acct.getId());
                    Log.e("onActivityResult: ", acct.getId() + "====" + acct.getDisplayName() + acct.getEmail() + acct.getFamilyName() + acct.getGivenName());
                    progressBar_login.setVisibility(View.VISIBLE);


                    String phoneModel = "" + Build.MODEL;
                    String phoneVersion = "" + Build.VERSION.RELEASE;

                    fcmToken = FirebaseInstanceId.getInstance().getToken();

                    // Without a non-empty token the Google login is not sent.
                    if (fcmToken != null && !fcmToken.equalsIgnoreCase("")) {

                        // The third argument is sent as an empty string; the photo URL is
                        // converted to text.
                        loginViewModel.login(acct.getId(), acct.getGivenName(),
                                "", acct.getFamilyName(), acct.getEmail(), acct.getPhotoUrl().toString(), fcmToken, phoneModel, phoneVersion);

                        observeLoginResponse();

                    }
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Oops! An error occured during log-in. If the error persistes, please contact support.", Snackbar.LENGTH_SHORT).show();

                }
            } else {

                // Any other request code goes to the Facebook SDK, which then calls
                // facebookLoginCallback.
                callbackManager.onActivityResult(requestCode, resultCode, data);

            }

        } else {
            Toast.makeText(this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both trackers are started at the end of onCreate.
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate; the isClosed check avoids closing it twice.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Sends the Facebook registration from facebookLoginCallback.
     */
    RegisterPresenterImpl loginPresenter;

    NormalLoginPresenter normalLoginPresenter;

    Validator loginValidator;

    /**
     * Recreated on each tap of txt_forget; onNcellLoginFailed and onPasswordResetError post to the
     * most recent one.
     */
    Dialog forgetPasswordDialog;
    /**
     * Progress bar inside the current forgot dialog, shown while the reset request runs.
     */
    ProgressBar dialogProgressBar;

    String displayName = "";

    TextView signUpBtn;
    Button normalLogin;

    TextView skip_login;

    TextView txt_forget;

    ProgressBar progressBar_login;

    ImageView fbLoginBtn;

    ImageView gmailLogin;

    RelativeLayout loginHeader;

    LoginViewModel loginViewModel;

    private GoogleApiClient googleApiClient;

    ForgotPresenterImpl forgetPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_login_main);

        ButterKnife.bind(this);

        normalLoginPresenter = new NormalLoginPresenter(this);

        loginValidator = new Validator(this);
        loginValidator.setValidationListener(this);

        // Each tap builds a new forgot-password dialog and makes its toolbar the activity's action
        // bar.
        txt_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPasswordDialog = new Dialog(LoginActivity.this, R.style.AppTheme_WithActionBar);
                forgetPasswordDialog.setContentView(R.layout.dialog_forget);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                Toolbar toolbar = (Toolbar) forgetPasswordDialog.findViewById(R.id.toolbar);

                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("Forgot Password");
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forgetPasswordDialog.dismiss();
                    }
                });


                final EditText email = (EditText) forgetPasswordDialog.findViewById(R.id.forget_email);
                Button submitBtn = (Button) forgetPasswordDialog.findViewById(R.id.send_email);
                dialogProgressBar = (ProgressBar) forgetPasswordDialog.findViewById(R.id.registerProgress);

                submitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(email.getWindowToken(), 0);
                        forgetPasswordPresenter = new ForgotPresenterImpl(LoginActivity.this);
                        // Empty input, or text that fails Patterns.EMAIL_ADDRESS after trimming,
                        // only sets an error on the field. Otherwise the address is saved to
                        // forgetEmail and the reset is requested.
                        if (email.getText().toString().isEmpty())
                            email.setError("Field cannot be empty");
                        else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
                            email.setError("Please Enter Valid Email");
                        } else {
                            forgetEmail = email.getText().toString();
                            forgetPasswordPresenter.resetPassword(email.getText().toString());
                            dialogProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
                forgetPasswordDialog.show();
            }
        });


        // The header takes screen height divided by 2.9, truncated; e.g. 1920 px gives 662 px.
        ViewGroup.LayoutParams layoutParams = loginHeader.getLayoutParams();
        int height = getResources().getDisplayMetrics().heightPixels;
        layoutParams.height = (int) (height / 2.9);
        realm = Realm.getDefaultInstance();

        MainApplication mainApplication = (MainApplication) getApplicationContext();

        com.caltelix.himalayatv.modules.login.viewmodel2.LoginViewModel loginStateViewModel = ViewModelProviders.of(this).get(com.caltelix.himalayatv.modules.login.viewmodel2.LoginViewModel.class);


        // Without extras, getExtras() returns null and the exception is caught, so a launch with
        // no "message" still opens normally.
        try {
            String message = getIntent().getExtras().getString("message");
            Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        this.loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);


        // Google sign-in asks for an ID token for this client id, plus the email.
        String serverClientId = getString(R.string.server_client_ID);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();


        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };



        // Skipping finishes this screen, sets up a session through SplashScreenActivity, and opens
        // MainActivity at position 0 in a cleared task.
        skip_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                finish();
                SplashScreenActivity.setupSession(realm, LoginActivity.this);
                {
                    intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("position", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oProfile, Profile cProfile) {
                showWelcome(cProfile);
            }
        };


        // Must exist before facebookLoginCallback runs, since that callback uses it.
        loginPresenter = new RegisterPresenterImpl(LoginActivity.this);

        new LoginComponent(this);
        new LoginPresenter(this);


        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SignUpActivity and closes this screen.
                Intent i = new Intent(getApplicationContext(), SignUpActivity.class);
                startActivity(i);
                finish();
            }
        });

        // Shows the progress bar and hides the keyboard before validation; the outcome arrives in
        // onValidationSucceeded or onValidationFailed.
        normalLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar_login.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_username.getWindowToken(), 0);
                loginValidator.validate();
            }
        });
        gmailLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                startActivityForResult(signInIntent, 420);
            }
        });


        fbLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loginWithFacebook();
            }
        });

        // Started last; onStop stops them.
        accessTokenTracker.startTracking();
        profileTracker.startTracking();
    }

    public void showErrorMessage(String errorMessage) {
        Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();
        progressBar_login.setVisibility(View.INVISIBLE);
    }

    /**
     * Posts to forgetPasswordDialog, so that dialog must already have been created.
     */
    public void onPasswordResetError(String message) {
        dialogProgressBar.setVisibility(View.GONE);
        Snackbar.make(forgetPasswordDialog.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
        progressBar_login.setVisibility(View.INVISIBLE);
    }

    /**
     * Called through onResend from the OTP dialog, and branches on the email argument. If it
     * equals "resend", ignoring case, the given dialog closes after 5000 ms and the reset is
     * requested again for forgetEmail. Any other value requests a code for forgetEmail with the
     * given action, and ChangePasswordObserver handles the reply.
     */
    public void onForgotPasswordAction(String action, View rootView, final Dialog dialog, String email, ProgressBar progressBar) {
        if(email.equalsIgnoreCase("resend")){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();

                }
            }, 5000);
            forgetPasswordPresenter.resetPassword(forgetEmail);
        }
        else {
            // Scoped to this activity, so SubmitPasswordListener later gets the same instance.
            final PasswordViewModel passwordViewModel = ViewModelProviders.of(this).get(PasswordViewModel.class);
            passwordViewModel.requestForgotCode(forgetEmail, action);
            observeForgotPasswordResult(passwordViewModel, rootView, dialog, progressBar);
        }
    }


    @Override
    public void onRequestFailed(String errorMessage) {
        progressBar_login.setVisibility(View.GONE);
        Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();

    }

    /**
     * Logs out any current Facebook session first, so each tap starts a fresh login. It registers
     * the callback and asks for public_profile and email; the outcome returns through
     * onActivityResult.
     */
    public void loginWithFacebook() {

        timber.log.Timber.d("Performing facebook login...");

        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        }

        LoginManager.getInstance().registerCallback(callbackManager, facebookLoginCallback);

        LoginManager.getInstance().logInWithReadPermissions(this, (Arrays.asList("public_profile", "email")));
    }

    /**
     * Clearing the task means Back from MainActivity does not return here, and finish() also ends
     * this screen.
     */
    public void navigateToMain() {

        Intent i = new Intent(LoginActivity.this, MainActivity.class);
        i.putExtra("position", 0);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Moves focus across a row of one-character OTP fields; each watcher knows its own index in
     * the shared list.
     */
    public static class OtpTextWatcher implements TextWatcher{

        int position;

        ArrayList<EditText> editTexts;

        public OtpTextWatcher(int position, ArrayList<EditText> editTexts){
            this.position = position;
            this.editTexts = editTexts;
        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            timber.log.Timber.d("start:before:count"+start+","+before+","+count);
            // Focus advances only when this is not the last field and it holds exactly one
            // character; e.g. with four fields, typing in field 1 moves focus to field 2, while
            // typing in field 3 keeps it.
            if(editTexts.size()-1>position){
                if(editTexts.get(this.position).length()==1){
                    editTexts.get(this.position+1).requestFocus();
                }
            }
            // Installed again on every text change, replacing this field's earlier key listener.
            editTexts.get(this.position).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Delete in an empty field other than the first moves focus back and clears
                    // the previous field; returning false lets the field handle the key too.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DEL)) {

                        //if current field value is empty
                        if (editTexts.get(position).getText().toString().trim().equalsIgnoreCase("") && position != 0) {
                            if(editTexts.get(position).length()<position+1) {
                                editTexts.get(position - 1).requestFocus();
                                editTexts.get(position - 1).setText("");
                            }
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    // The callbacks call the handlers above under their own names.
    @Override
    public void onResetSuccess(MessageResponse messageResponse) {
        // A successful reset request moves on to the OTP step.
        onNcellLoginFailed(messageResponse);
    }

    @Override
    public void onUserLoggedIn(UserProfile user) {
        onSocialLoginSuccess(user);
    }

    @Override
    public void showLoginError(String errorMessage) {
        showErrorMessage(errorMessage);
    }

    @Override
    public void showError(String message) {
        onPasswordResetError(message);
    }

    @Override
    public void onResend(String action, View rootView, Dialog dialog, String email, ProgressBar progressBar) {
        onForgotPasswordAction(action, rootView, dialog, email, progressBar);
    }
}
