/*
 * Shows the signed-in user's stored profile and offers two dialogs, one to edit name and phone and
 * one to change the password, each checked locally before the request goes to its presenter.
 * onCreate reads the user from Realm, builds the bearer header from its token, fills the text
 * views and loads the avatar. It also shows or hides each dialog's row according to the user's
 * extra info. Results return through showUpdateSuccess or showError4 for profile edits and through
 * onSuccess or showError for passwords. Each success writes changes back to the same user object
 * inside a Realm transaction.
 */
package com.caltelix.himalayatv.modules.settings.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.ChangePasswordResponse;
import com.caltelix.himalayatv.model.SuccessResponse;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.settings.account.password.ChangePasswordApi;
import com.caltelix.himalayatv.modules.settings.account.password.ChangePasswordPresenter;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

import timber.log.Timber;

public class UserInfoActivity extends AppCompatActivity implements AccountContract.AccountView,
        ChangePasswordApi.ChangePasswordView {

    CircleImageView profileImage;

    ImageView backImage;

    TextView fullName;

    TextView emailId;

    TextView phoneNo;

    TextView user_name;

    LinearLayout linearLayoutEdit;

    LinearLayout linearLayoutChangePsd;

    //Password editext
    EditText oldPasswordEdit;
    /**
     * Assigned from the password dialog each time it opens, not from the activity layout.
     */
    EditText newPasswordEdit;
    EditText confirmPasswordEdit;

    /**
     * Set from the edit dialog on each opening. showUpdateSuccess reads the new name and phone
     * from these same views after the dialog is dismissed, so they must still point at the last
     * dialog used.
     */
    EditText firstNameEdit;
    EditText lastNameEdit;
    EditText phoneEdit;

    /**
     * A new Dialog is built on every click, replacing the previous reference.
     */
    Dialog editDialog;
    Dialog passwordDialog;

    AccountPresenter profilePresenter;
    ChangePasswordPresenter passwordPresenter;

    /**
     * Opened when the activity object is constructed and closed in onDestroy; the transactions in
     * both success handlers run on this instance.
     */
    Realm realm = Realm.getDefaultInstance();
    UserProfile user;
    /**
     * Static, so every instance shares one value, and each onCreate overwrites it with the current
     * user's token.
     */
    static String authHeader;

    //Show circular progress
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // until then every bound field is null.
        ButterKnife.bind(this);

        // The code below dereferences user with no null check, so this screen requires a stored
        // user.
        user = RealmUserStore.UserRepository.getUser(realm);
        user.getUserId();

        // A token of abc gives the header value Bearer abc, which is sent with both the profile
        // and the password requests.
        authHeader = "Bearer " + user.getToken();

        //to stop keyboard sliding up
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21, hence the version check.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        //create instance of presenter class
        profilePresenter = new AccountPresenter(this);

        //create instance of presenter class
        passwordPresenter = new ChangePasswordPresenter(this);

        //Disable text edit field
        fullName.setEnabled(false);
        // These views only display data.
        emailId.setEnabled(false);
        phoneNo.setEnabled(false);

        Timber.d("USer Data "+user.getFirstName()
                +" "+ user.getLastName() + "email"
                +user.getEmail() + user.getTelephone());

        // An exception while filling the fields is printed and skipped, so the rest of setup still
        // runs.
        try {
            emailId.setText(user.getEmail());
            phoneNo.setText(user.getTelephone());
            // Both user_name and fullName drop a missing last name.
            if (user.getLastName() != null){
                user_name.setText(user.getFirstName() + " " + user.getLastName());
            } else{
                user_name.setText(user.getFirstName());
            }
            fullName.setText(user.getLastName() != null
                    ? user.getFirstName() + " " + user.getLastName() : user.getFirstName());
        }catch (Exception e){
            e.printStackTrace();
        }

        //Show loaded image from picasso
         if(!user.getAvatar().equalsIgnoreCase("")){
             // An empty avatar string skips loading, and no image request is made.
             RequestCreator picassoAvatar = Picasso.get().load(user.getAvatar());
             picassoAvatar.placeholder(R.drawable.placeholder_profile);
             // OFFLINE lets Picasso serve only from its cache, so a cached avatar shows without a
             // network trip.
             picassoAvatar.networkPolicy(NetworkPolicy.OFFLINE);
             picassoAvatar.into(profileImage, new Callback() {
                 @Override
                 public void onSuccess() {

                 }

                 @Override
                 public void onError(Exception e) {
                     // When the cache has no copy, the same URL is loaded again with the default
                     // policy, which may use the network.
                     RequestCreator picassoAvatar = Picasso.get()
                             .load(user.getAvatar());
                     picassoAvatar.placeholder(R.drawable.placeholder_profile);
                     picassoAvatar.into(profileImage);
                 }
             });
         }


        backImage.setClickable(true);
        // The back icon behaves like the system Back button.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Users whose extra info matches ispOperator or stbDevice, ignoring case, get no edit row
        // and no click listener.
        if(user.getExtraInfo().equalsIgnoreCase(AppConstants.ispOperator) ||
                user.getExtraInfo().equalsIgnoreCase(AppConstants.stbDevice)){
            linearLayoutEdit.setVisibility(View.GONE);

        } else {
            linearLayoutEdit.setVisibility(View.VISIBLE);

            linearLayoutEdit.setClickable(true);
            linearLayoutEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // requestWindowFeature must come before setContentView, because Android
                    // rejects a feature request once content is added.
                    editDialog = new Dialog(UserInfoActivity.this);
                    editDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    editDialog.setContentView(R.layout.dialogue_layout);
                    editDialog.setTitle("Please enter your detail");

                    Window window = editDialog.getWindow();
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    // Fields are filled from the stored user, and each is kept in an activity
                    // field so showUpdateSuccess can read it later.
                    firstNameEdit = editDialog.findViewById(R.id.edit_dfname);
                    firstNameEdit.setText(user.getFirstName());
                    lastNameEdit = editDialog.findViewById(R.id.edit_dlname);
                    lastNameEdit.setText(user.getLastName());
                    phoneEdit = editDialog.findViewById(R.id.edit_dphone);
                    phoneEdit.setText(user.getTelephone());
                    Button editSubscribeBtn = editDialog.findViewById(R.id.dbtn_send);
                    ImageView cancelBtn = editDialog.findViewById(R.id.cancel_action_edit);
                    editDialog.show();

                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editDialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
                            // Cancel closes the dialog without sending anything.
                            editDialog.dismiss();
                        }
                    });

                    editSubscribeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String firstName = firstNameEdit.getText().toString();
                            String lastName = lastNameEdit.getText().toString();
                            String phone = phoneEdit.getText().toString();

                            // All three checks run, so every empty field gets its own error.
                            // focusView ends on the last failing field: for example, an empty
                            // first name and an empty phone mark both fields and focus the phone.
                            View focusView = null;
                            //Boolean for checking field
                            boolean cancel = false;

                            // Check if field is empty.
                            if(TextUtils.isEmpty(firstName)){
                                //Setting error
                                firstNameEdit.setError(getString(R.string.error_field_required));
                                focusView = firstNameEdit;
                                cancel = true;
                            }

                            // Check if field is empty.
                            if(TextUtils.isEmpty(lastName)){
                                //Setting error
                                lastNameEdit.setError(getString(R.string.error_field_required));
                                focusView = lastNameEdit;
                                cancel = true;
                            }

                            // Check if field is empty.
                            if(TextUtils.isEmpty(phone)){
                                //Setting error
                                phoneEdit.setError(getString(R.string.error_field_required));
                                focusView = phoneEdit;
                                cancel = true;

                            } else if(!isPhoneValid(phone)){
                                //If phone field is longer than 10 characters
                                phoneEdit.setError("Phone number length must be of 10 characters.");
                                // Only length is checked. An 11-character entry fails, while any
                                // entry of 1 to 10 characters, digits or not, passes.
                                focusView = phoneEdit;
                                cancel = true;
                            }

                            // Each path that sets cancel also sets focusView, so it is not null
                            // here.
                            if(cancel){
                                //If error set the focus on the field with error
                                focusView.requestFocus();
                            } else {
                                // send the profile update request to the server
                                editDialog.dismiss();
                                //Set circular progress visible
                                progressBar.setVisibility(View.VISIBLE);
                                // The progress bar shown just before is hidden again by
                                // showUpdateSuccess or showError4.
                                profilePresenter.updateProfile(authHeader, firstNameEdit.getText().toString(),
                                        lastNameEdit.getText().toString(), phoneEdit.getText().toString());
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // Closes the keyboard using the window token of the dismissed
                                // dialog's field.
                                imm.hideSoftInputFromWindow(firstNameEdit.getWindowToken(), 0);
                            }
                            // Runs after both branches, including when validation failed and the
                            // dialog stays open.
                            editDialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
                        }
                    });

                }
            });
        }

        // Six extra-info values, matched ignoring case, hide the password row; every other user
        // sees it and gets the listener.
        if(user.getExtraInfo().equalsIgnoreCase(AppConstants.facebookType) ||
            user.getExtraInfo().equalsIgnoreCase(AppConstants.ncellOperator) ||
                user.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator) ||
                user.getExtraInfo().equalsIgnoreCase(AppConstants.ispOperator) ||
                user.getExtraInfo().equalsIgnoreCase(AppConstants.stbDevice) ||
                user.getExtraInfo().equalsIgnoreCase(AppConstants.ntcOperator)){
            linearLayoutChangePsd.setVisibility(View.GONE);
        } else {
            linearLayoutChangePsd.setVisibility(View.VISIBLE);

            linearLayoutChangePsd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built fresh on each click, in the same order as the edit dialog, so the
                    // title feature is dropped before content is set.
                    passwordDialog = new Dialog(UserInfoActivity.this);
                    passwordDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    passwordDialog.setContentView(R.layout.dialogue_changepassword);
                    passwordDialog.setTitle("Please enter your password");


                    Window window = passwordDialog.getWindow();
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    // Unlike the edit dialog, these fields start empty.
                    oldPasswordEdit = passwordDialog.findViewById(R.id.edit_opsd);
                    newPasswordEdit = passwordDialog.findViewById(R.id.edit_npsd);
                    confirmPasswordEdit = passwordDialog.findViewById(R.id.edit_cnpsd);

                    Button changeSubscribeBtn = passwordDialog.findViewById(R.id.dbtn_send_change);
                    ImageView cancelBtn = passwordDialog.findViewById(R.id.cancel_action_change);
                    passwordDialog.show();

                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            passwordDialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
                            passwordDialog.dismiss();
                        }
                    });

                    changeSubscribeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String oldPassword = oldPasswordEdit.getText().toString();
                            String newPassword = newPasswordEdit.getText().toString();
                            String confirmPassword = confirmPasswordEdit.getText().toString();

                            // The old password is only checked for presence. The new password and
                            // the confirmation must also reach 6 characters, and the confirmation
                            // must equal the new password.
                            View focusView = null;
                            //Boolean for checking field
                            boolean cancel = false;

                            // Check if field is empty.
                            if(TextUtils.isEmpty(oldPassword)){
                                //Setting error
                                oldPasswordEdit.setError(getString(R.string.error_field_required));
                                focusView = oldPasswordEdit;
                                cancel = true;
                            }

                            // Check if field is empty.
                            if(TextUtils.isEmpty(newPassword)){
                                //Setting error
                                newPasswordEdit.setError(getString(R.string.error_field_required));
                                focusView = newPasswordEdit;
                                cancel = true;

                            } else if(!isPasswordValid(newPassword)){
                                //If password field length is less than 6
                                newPasswordEdit.setError("Password length must be greater than" +
                                        " 6 characters.");
                                // Length uses isPasswordValid: abcde, with 5 characters, is
                                // rejected, and abcdef, with 6, is accepted.
                                focusView = newPasswordEdit;
                                cancel = true;
                            }

                            // Check if field is empty.
                            if(TextUtils.isEmpty(confirmPassword)){
                                //Setting error
                                confirmPasswordEdit.setError(getString(R.string.error_field_required));
                                focusView = confirmPasswordEdit;
                                cancel = true;

                            } else if(!isPasswordValid(confirmPassword)){
                                //If password field length is less than 6
                                confirmPasswordEdit.setError("Password length must be greater than" +
                                        " 6 characters.");
                                // The confirmation is held to the same minimum before it is
                                // compared with the new password.
                                focusView = confirmPasswordEdit;
                                cancel = true;

                            } else if (!confirmPassword.equals(newPassword)){
                                // Reached only when the confirmation is non-empty and long enough.
                                // The comparison keeps case, so "Secret1" and "secret1" do not count as
                                // matching.
                                confirmPasswordEdit.setError("Passwords doesn't match.");
                                focusView = confirmPasswordEdit;
                                cancel = true;
                            }

                            if(cancel){
                                //If error set the focus on the field with error
                                focusView.requestFocus();
                            } else {
                                // send the change password request to the server
                                passwordDialog.dismiss();
                                //Set circular progress visible
                                progressBar.setVisibility(View.VISIBLE);
                                // All three values go to the presenter, including the confirmation
                                // already matched above.
                                passwordPresenter.changePassword(authHeader, oldPasswordEdit.getText().toString(),
                                        newPasswordEdit.getText().toString(), confirmPasswordEdit.getText().toString());
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(confirmPasswordEdit.getWindowToken(), 0);
                            }
                            passwordDialog.getWindow().setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
                        }
                    });

                }
            });

        }

    }

    /**
     * Counts characters, so six spaces pass; empty input never reaches here because emptiness is
     * checked first.
     */
    private boolean isPasswordValid(String password) {
        return password.length() >= 6;
    }


    //Checking if phone number is at most 10 characters long
    private boolean isPhoneValid(String phone) {
        // Accepts up to 10 characters. An empty string would pass, so callers check for emptiness
        // first.
        return phone.length() <= 10;
    }

    /**
     * Reports a failed password change: hides the progress bar and shows the message in a short
     * Snackbar on the content root.
     */
    @Override
    public void showError(String error) {
        //Set circular progress invisible
        progressBar.setVisibility(View.GONE);
        Snackbar.make(UserInfoActivity.this.findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * After a successful password change, the new token is saved to the stored user and the app
     * restarts from the splash screen.
     */
    @Override
    public void onSuccess(final ChangePasswordResponse response) {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Set circular progress buttons invisible
        progressBar.setVisibility(View.GONE);

        Toast.makeText(UserInfoActivity.this, response.getMessage()+
                " Please wait we are refreshing.....", Toast.LENGTH_SHORT).show();

        // executeTransaction runs the block synchronously, so the new token is committed before
        // the splash screen starts.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                user.setToken(response.getToken());
                realm.copyToRealm(user);
            }
        });

        Intent i = new Intent(UserInfoActivity.this, SplashScreenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // finish removes this screen so that Back does not return to it after the restart.
        finish();
    }

    /**
     * Applies a successful edit. The text typed into the last edit dialog updates the views and
     * the stored user, and the updated user is posted on EventBus for other subscribers.
     */
    @Override
    public void showUpdateSuccess(SuccessResponse successResponse) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Set circular progress buttons invisible
        progressBar.setVisibility(View.GONE);
        Snackbar.make(UserInfoActivity.this.findViewById(android.R.id.content), successResponse.getSuccess(),
                Snackbar.LENGTH_SHORT).show();
        //Update screen UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results already arrive on the main thread, so runOnUiThread runs this at once;
                // the view updates and the field writes share one transaction.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The name is rebuilt from both edit fields, which validation has required
                        // to be non-empty.
                        user_name.setText(firstNameEdit.getText()+" "+lastNameEdit.getText());
                        phoneNo.setText(phoneEdit.getText());
                        fullName.setText(firstNameEdit.getText()+" "+lastNameEdit.getText());
                        user.setFirstName(firstNameEdit.getText().toString());
                        user.setLastName(lastNameEdit.getText().toString());
                        user.setTelephone(phoneEdit.getText().toString());
                        realm.copyToRealm(user);
                        // Posted inside the transaction, after the stored user has been changed.
                        EventBus.getDefault().post(user);
                    }
                });
            }
        });
    }

    /**
     * Reports a failed profile update the same way showError reports a password failure.
     */
    @Override
    public void showError4(String error) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Set circular progress buttons invisible
        progressBar.setVisibility(View.GONE);
        Snackbar.make(UserInfoActivity.this.findViewById(android.R.id.content), error, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened with the activity; user must not be read after this.
        realm.close();
    }
}
