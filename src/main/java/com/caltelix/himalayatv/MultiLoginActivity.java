/*
 * Shown when the stored session must be confirmed again. onCreate reads the saved user from the
 * default Realm, builds a Bearer header from its token and wires two buttons: relogin sends
 * LoginPresenter.loadLogin with that header, and exit deletes stored users and ends the process.
 * The presenter answers through onSuccess, which forwards to onLoginSuccess, or through
 * onLoginError. Success copies the returned profile into the stored Realm record in one
 * transaction and restarts at the splash screen in a new task. Failure shows a Snackbar whose
 * Retry action repeats the same request. The Realm opened in onCreate is closed in onDestroy.
 */
package com.caltelix.himalayatv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.data.login.LoginApi;
import com.caltelix.himalayatv.data.login.impl.LoginPresenter;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.RealmUserStore;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;
import io.realm.RealmQuery;

public class MultiLoginActivity extends AppCompatActivity implements LoginApi.LoginListener {
    ProgressBar multilogin_progress;

    /**
     * Matches the stored record by userId and overwrites its fields in place, so a record with
     * that id must already exist; findFirst gives null otherwise.
     */
    public void onLoginSuccess(final UserProfile userProfile) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<UserProfile> userQuery = realm.where(UserProfile.class);
                userQuery.equalTo("userId", userProfile.getUserId());
                UserProfile user = userQuery.findFirst();
                user.setEmail(userProfile.getEmail());
                user.setFirstName(userProfile.getFirstName());
                user.setLastName(userProfile.getLastName());
                user.setSignupDate(userProfile.getSignupDate());
                user.setUsername(userProfile.getUsername());
                user.setNotification(userProfile.getNotification());
                user.setTelephone(userProfile.getTelephone());
                user.setCreatedAt(userProfile.getCreatedAt());
                user.setTrial(userProfile.getTrial());
                user.setAvatar(userProfile.getAvatar());
                // The balance arrives as a string; a non-numeric value makes parseFloat throw, and
                // executeTransaction then cancels the whole update and rethrows.
                user.setBalance(Float.parseFloat(userProfile.getBalanceString()));
                user.setPremium(userProfile.isPremium());
                user.setToken(userProfile.getToken());
                app.userId = userProfile.getNotification();


            }
        });
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // Clearing the task makes the splash screen the new root, so Back cannot return to this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    public void onLoginError(String errorMessage) {
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry shows the spinner again and resends the same autoLogin request
                        // with the saved header.
                        multilogin_progress.setVisibility(View.VISIBLE);
                        loginPresenter.loadLogin(authHeader, "autoLogin");
                    }
                });

        snackbar.show();

        // The spinner is hidden as soon as an error arrives, whether or not Retry is pressed.
        multilogin_progress.setVisibility(View.GONE);

    }


    LoginPresenter loginPresenter;
    private MainApplication app;
    String authHeader;

    TextView exit_multilogin_text;
    Button relogin;
    Button exit;

    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_login);
        // Binding fills relogin, exit, exit_multilogin_text and multilogin_progress; it must come
        // before any of those fields are used below.
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();
        // The result is dereferenced right away, so a stored user must exist when this screen
        // opens.
        UserProfile user = UserRepository.getUser(realm);
        app = (MainApplication) getApplicationContext();

        final int userId = user.getUserId();
        // For a stored token "abc" the header becomes "Bearer abc".
        this.authHeader = "Bearer " + user.getToken();
        loginPresenter = new LoginPresenter(this);

        // Giving relogin focus first means key navigation starts on that button.
        relogin.requestFocus();
        relogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multilogin_progress.setVisibility(View.VISIBLE);
                loginPresenter.loadLogin(authHeader, "autoLogin");
            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored users are deleted through this activity's Realm before the activity
                // finishes and System.exit(0) ends the whole process.
                RealmUserStore.clearUsers(realm);
                finish();
                System.exit(0);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each getDefaultInstance needs a matching close; this releases the instance opened in
        // onCreate.
        if (realm != null) {
            realm.close();
        }
    }

    // The listeners call the handlers above under their own names.
    @Override
    public void onSuccess(UserProfile userProfile) {
        onLoginSuccess(userProfile);
    }
}
