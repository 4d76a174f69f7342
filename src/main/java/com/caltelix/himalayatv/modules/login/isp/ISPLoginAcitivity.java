/*
 * Collects an ISP username and password, validates them, and sends them to one of two login back
 * ends chosen by the group id in the launching intent. Group "5" goes through LoginPresenterImpl
 * with trimmed fields, and any other group goes through IspLoginPresenter with device model, OS
 * release and "android". Results return through the LoginApi callbacks, which mark the profile
 * logged in, save it to Realm and call openNextScreen. The Realm opened in onCreate is shared by
 * these callbacks and closed in onDestroy. The progress bar is shown on each send and hidden again
 * by the validation-failure, success and error callbacks.
 */
package com.caltelix.himalayatv.modules.login.isp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.login.signin.LoginPresenterImpl;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.List;

public class ISPLoginAcitivity extends AppCompatActivity implements LoginApi.GoogleLoginCallback, Validator.ValidationListener,  LoginApi.LoginResultCallback{

    /**
     * Opened in onCreate and closed in onDestroy; every Realm read and save in this activity uses
     * this one instance.
     */
    Realm realm;

    @NotEmpty
    EditText user_name;
    @NotEmpty
    EditText password;
    Button isp_send_button;
    ProgressBar progressBarISP;
    ImageView backImage;
    TextView sologonISP;


    Validator verifier;
    IspLoginPresenter ispPresenter;
    LoginPresenterImpl loginHandler;
    /**
     * Both are set in onCreate; groupId picks the login path in onValidationSucceeded.
     */
    String groupId, fcmToken;
    boolean hasSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isplogin);
        // Must run before the listeners and hints below, because it assigns backImage,
        // isp_send_button and the text fields.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        realm = Realm.getDefaultInstance();
        RealmResults<UserProfile> userProfiles = UserRepository.getUsers(realm);
        hasSession = false;
        if (userProfiles.size() > 0){
            // Each pass overwrites the flag, so hasSession ends with the last stored profile's
            // logged-in value, not whether any profile is logged in.
            for (int i= 0; i < userProfiles.size(); i++){
                hasSession = userProfiles.get(i).isLoggedIn();
            }
        }

        String token = null;
        if (hasSession){
            UserProfile userProfile = UserRepository.getCurrentUser(realm);
            token = "Bearer " + userProfile.getApiToken();
            token = "Bearer " + userProfile.getToken();
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The launching intent must carry "isp" and "group_id"; an ispName of "Net" gives the
        // hints "Net Username" and "Net Password".
        Bundle bundle = getIntent().getExtras();
        String ispName = bundle.getString("isp");
        groupId = bundle.getString("group_id");

        user_name.setHint(ispName + " Username");
        password.setHint(ispName + " Password");

        //fcm token
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        //presenter
        ispPresenter = new IspLoginPresenter(this);
        // Both presenters are built up front, but each send uses only one of them, chosen by
        // groupId.
        loginHandler = new LoginPresenterImpl(this);

        verifier = new Validator(this);
        verifier.setValidationListener(this);

        isp_send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before validation so it does not cover inline errors or the
                // Snackbar.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(user_name.getWindowToken(), 0);

                // Shown before validating; onValidationFailed hides it at once, otherwise a result
                // callback hides it later.
                progressBarISP.setVisibility(View.VISIBLE);
                verifier.validate();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * With no stored profiles it opens LoginActivity; otherwise only the last profile's logged-in
     * flag counts, opening MainActivity at position 0 when true and staying on this screen when
     * false.
     */
    private void openNextScreen() {
        Intent intent;
        boolean userHasOrderedPackage = false;

        RealmResults<UserProfile> userProfiles = UserRepository.getUsers(realm);

        //to determine if a previous user exists,
        if(userProfiles.size() > 0){
            for (int i= 0; i < userProfiles.size(); i++){
                userHasOrderedPackage = userProfiles.get(i).isLoggedIn();
            }

            if(userHasOrderedPackage){
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("position", 0);
                // NEW_TASK with CLEAR_TASK clears this activity and the rest of the back stack, so
                // Back from MainActivity does not return to the login screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else{
                return;
            }

        } else{
            intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        startActivity(intent);
        ISPLoginAcitivity.this.finish();
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        progressBarISP.setVisibility(View.GONE);
        // Each failing field gets its message inline; a rule on a view that is not an EditText
        // falls back to a Snackbar, one per such error.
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
    public void onLoginSuccess(UserProfile userProfile) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The flags are set and saved through the shared Realm before openNextScreen, which reads
        // them to decide where to go.
        userProfile.setLoggedIn(true);
        userProfile.setLoginType(AppConstants.ispOperator);
        RealmUserStore.saveUser(userProfile, realm);
        openNextScreen();
        progressBarISP.setVisibility(View.INVISIBLE);
        timber.log.Timber.d("firebase " + fcmToken, new Object[0]);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        progressBarISP.setVisibility(View.INVISIBLE);
        Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onSocialLoginSuccess(UserProfile userProfile) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        userProfile.setLoggedIn(true);
        userProfile.setLoginType(AppConstants.ispOperator);
        RealmUserStore.saveUser(userProfile, realm);
        openNextScreen();
        progressBarISP.setVisibility(View.INVISIBLE);
        timber.log.Timber.d("firebase " + fcmToken, new Object[0]);
    }

    @Override
    public void onValidationSucceeded() {
        // Group "5" sends trimmed text, while other groups send the raw text, so leading or
        // trailing spaces stay in that request.
        if(groupId.equals("5")) {
            loginHandler.login(user_name.getText().toString().trim(), password.getText().toString().trim(), fcmToken);

        } else{
            // Appending "" turns a null Build value into the string "null" rather than passing
            // null on.
            String deviceModel = Build.MODEL + "";
            String androidOS = Build.VERSION.RELEASE + "";
            ispPresenter.requestLogin(user_name.getText().toString(), password.getText().toString(), fcmToken, groupId,
                    deviceModel, androidOS, "android");
        }
    }

    @Override
    public void showError(String errorMessage) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        progressBarISP.setVisibility(View.INVISIBLE);
        Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();
    }
}
