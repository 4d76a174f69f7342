/*
 * Shows a contact form, checks its five fields and sends them through a ContactUsPresenter, which
 * answers through showResponse or showError; both hide the spinner shown on submit. In onCreate,
 * ButterKnife supplies the badge, notification frame and spinner, and the other widgets come from
 * findViewById before their listeners are set. MainApplication.userId holds a shared count that
 * drives the badge, and changes to it travel over EventBus; this screen is registered from
 * onCreate to onDestroy. A Realm instance opened in onCreate supplies the support numbers and is
 * closed in onDestroy.
 */
package com.caltelix.himalayatv.modules.contactus;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.SuccessResponse;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;

import io.realm.Realm;

public class ContactUs extends AppCompatActivity implements ContactUsApi.ContactUsView {

    ImageView backButton;
    EditText nameField;
    EditText subjectField;
    TextView helpdeskNumber;
    EditText emailField;
    EditText phoneField;
    EditText messageField;
    Button submitButton;
    private MainApplication app;
    TextView notificationNumber;
    FrameLayout frameNotification;
    ProgressBar progressBar;


    ContactUsApi.ContactUsSubmitter presenter;
    Realm realm;
    String name, email, subject, phone, message;

    String emailRegex = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
    /**
     * Exactly ten digits and nothing else: 9812345678 passes, while 981-234-5678 or eleven digits
     * fail.
     */
    String phoneRegex = "[0-9]{10}";


    public void clearField(EditText field){
        field.setText("");

    }

    /**
     * Runs on the main thread after a 200 answer; the fields are emptied only on success, so after
     * an error the user can correct and resend without retyping.
     */
    @Override
    public void showResponse(SuccessResponse response) {
        progressBar.setVisibility(View.GONE);
        clearField(nameField); clearField(subjectField); clearField(emailField); clearField(messageField); clearField(phoneField);
        Snackbar.make(findViewById(android.R.id.content), response.getSuccess(), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The message is either the server's error text or one of the repository's fixed texts; the
     * fields keep their content.
     */
    @Override
    public void showError(String message) {
        progressBar.setVisibility(View.GONE);
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us_new);

        // Fills notificationNumber, frameNotification and progressBar through
        // ContactUs_ViewBinding; they must be bound before the badge code below touches them.
        ButterKnife.bind(this);

        app = (MainApplication) getApplicationContext();
        realm = Realm.getDefaultInstance();

        // tint the status and navigation bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
            window.setNavigationBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
        }

        AppConfig config = realm.where(AppConfig.class).findFirst();

        presenter = new ContactUsPresenter(this);

        // keep the keyboard hidden when the screen opens
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The frame is hidden whatever the count, though the badge inside it is still set below.
        frameNotification.setVisibility(View.GONE);
        if(app.userId==0){
            notificationNumber.setVisibility(View.GONE);
        }
        else {
            notificationNumber.setText(""+app.userId);
            notificationNumber.setVisibility(View.VISIBLE);
        }
        // Needed so onNotificationCountChanged receives posts; onDestroy undoes it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening notifications resets the shared count to 0 and posts the application
                // object, so every registered screen, this one included, hides its badge.
                Intent mIntent = new Intent(ContactUs.this, NotificationActivity.class);
                notificationNumber.setVisibility(View.GONE);
                app.userId = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(app);
                startActivity(mIntent);
            }
        });
        // These views are looked up directly rather than bound, and each must be assigned before
        // the listeners below read it.
        backButton = findViewById(R.id.setting_back);
        nameField = findViewById(R.id.editText_name);
        subjectField = findViewById(R.id.editText_subject);
        helpdeskNumber = findViewById(R.id.helpdesk_number);
        emailField = findViewById(R.id.editText_email);
        phoneField = findViewById(R.id.editText_phone);
        messageField = findViewById(R.id.editText_message);
        submitButton = findViewById(R.id.submit_text);

        // join the configured support phones with " | ", or show the default numbers
        if(config.getSupportPhones().size() <= 0){
            helpdeskNumber.setText("+000-00-0000000 \n +000-00-0000001");

        }else{
            String numbers = "";
            // Each phone but the last gets a trailing separator, so 111, 222, 333 becomes 111 |
            // 222 | 333, and a single phone stands alone.
            for(int i=0;i<config.getSupportPhones().size();i++){
                if(i<config.getSupportPhones().size()-1){
                    numbers = numbers + config.getSupportPhones().get(i)+" | ";
                }else if(i==config.getSupportPhones().size()-1){
                    numbers = numbers+ config.getSupportPhones().get(i);
                }else{
                    numbers = numbers+ config.getSupportPhones().get(i)+" | ";
                }
            }

            helpdeskNumber.setText(numbers);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    name = nameField.getText().toString().trim();
                    subject = subjectField.getText().toString().trim();
                    email = emailField.getText().toString().trim();
                    // Phone is taken as typed, unlike the trimmed fields, so surrounding spaces
                    // make it fail the ten-digit pattern.
                    phone = phoneField.getText().toString();
                    message = messageField.getText().toString().trim();

                    // Checks stop at the first hit: a malformed email, then a malformed phone,
                    // then whether all five fields are filled. An empty email or phone skips its
                    // format check and falls to the fill check. Example: all filled but phone
                    // 12345 gives Invalid Phone, and an empty phone gives the fill message.
                    if(!email.matches(emailRegex) && !email.isEmpty()){
                        Snackbar.make(findViewById(android.R.id.content), "Invalid Email Address", Snackbar.LENGTH_SHORT).show();

                    } else if(!phone.matches(phoneRegex) && !phone.isEmpty()) {
                        Snackbar.make(findViewById(android.R.id.content), "Invalid Phone", Snackbar.LENGTH_SHORT).show();

                    } else if(!phone.isEmpty() && !name.isEmpty() && !email.isEmpty() && !subject.isEmpty() && !message.isEmpty()){

                        // Stays visible until showResponse or showError hides it.
                        progressBar.setVisibility(View.VISIBLE);

                        presenter.submit(name, email, subject, phone, message);

                    }else{
                        Snackbar.make(findViewById(android.R.id.content), "Please fill up the form.", Snackbar.LENGTH_SHORT).show();
                    }



            }
        });

        backButton.setClickable(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }
    @Override
    public void onDestroy() {
        // Undoes the EventBus registration and closes the Realm from onCreate; EventBus keeps a
        // reference to registered subscribers, so without this it would keep delivering to a
        // destroyed screen.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        realm.close();
        super.onDestroy();
    }

    /**
     * The app is posted after its notification count (userId) changed, as the click above does;
     * the badge follows the count.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onNotificationCountChanged(MainApplication app) {
        notificationNumber.setText("" + app.userId);
        notificationNumber.setVisibility(app.userId == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPause() {
        // Each pause overwrites the time stored on the shared application object with the current
        // time and logs it.
        super.onPause();
        //getting the current system time
        app.setStartTime(System.currentTimeMillis());

        timber.log.Timber.d("onPause: " + app.getStartTime());

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

}
