/*
 * Lets a signed-in user redeem a coupon through a CouponViewModel scoped to this activity, then
 * reports the PromoResponse it publishes. The response caption acts as a status. On success a
 * dialog opens and a BalancePresenter reloads the balance, whose result comes back to onSuccess
 * and is posted on EventBus. The bearer token is built once in onCreate from the user stored in
 * Realm, and that Realm stays open until onDestroy. The badge follows the shared count in
 * MainApplication.userId.
 */
package com.caltelix.himalayatv.modules.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.promo.PromoResponse;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

public class CouponActivity extends AppCompatActivity implements com.caltelix.himalayatv.data.balance.BalanceApi.BalanceListener {

    ImageView hamImage;
    Button btnReddemOffer;
    EditText editCoupon;
    TextView notificationNumber;
    FrameLayout frameNotification;
    ProgressBar progressBar;

    Realm realm;
    MainApplication app;
    UserProfile userPrefs;

    String bearerToken;

    /**
     * Registers an observer tied to this activity's lifecycle; LiveData also hands a new observer
     * its latest value, if one is set.
     */
    private void observeCouponResult(CouponViewModel viewModel) {
        viewModel.getResult().observe(this, new Observer<PromoResponse>() {
            @Override
            public void onChanged(PromoResponse promoResponse) {
                // Hidden on every result, including null.
                progressBar.setVisibility(View.GONE);
                if (promoResponse != null) {

                    // Captions are compared ignoring case: SelfErrorCode shows the response's own
                    // title, 200 counts as success, and anything else is an error.
                    if (promoResponse.getCaption().equalsIgnoreCase("SelfErrorCode")) {

                        Snackbar.make(findViewById(android.R.id.content), promoResponse.getTitle(), Snackbar.LENGTH_LONG).show();

                    } else if (promoResponse.getCaption().equalsIgnoreCase("200")) {

                        /// Success dialog
                        final Dialog dialog = new Dialog(CouponActivity.this);
                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_redeem_coupon);
                        // The dialog closes only through its button, never by a touch outside it.
                        dialog.setCanceledOnTouchOutside(false);

                        TextView txtDescription = (TextView) dialog.findViewById(R.id.redeem_description);
                        TextView txtExpiry = (TextView) dialog.findViewById(R.id.redeem_expiry_date);
                        Button btnHome = (Button) dialog.findViewById(R.id.btn_go_home_back);

                        txtDescription.setText(promoResponse.getData().getDescription());
                        btnHome.setOnClickListener(view -> dialog.dismiss());
                        dialog.show();
                        // The credit changed the balance: it is loaded and passed on, as after a top-up.
                        new com.caltelix.himalayatv.data.balance.BalancePresenter(CouponActivity.this).loadBalance(bearerToken);

                    } else {

                        // The title is the default, replaced for two captions: 404 gives
                        // AppConstants.notFoundMessage and 500 a fixed internal-error text, while
                        // for example 409 keeps the title.
                        String coupon_redeem_error = promoResponse.getTitle();
                        if(promoResponse.getCaption().equalsIgnoreCase("404")){
                            coupon_redeem_error = AppConstants.notFoundMessage;
                        }else if(promoResponse.getCaption().equalsIgnoreCase("500")){
                            coupon_redeem_error = "Error: Internal server error";
                        }
                        // A failure to show the Snackbar is logged rather than thrown.
                        try {
                            Snackbar.make(findViewById(android.R.id.content), coupon_redeem_error, Snackbar.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coupon_fragment);

        ButterKnife.bind(this);

        app = (MainApplication) getApplicationContext();
        realm = Realm.getDefaultInstance();
        userPrefs = RealmUserStore.UserRepository.getUser(realm);
        // Built once here, so token abc gives Bearer abc; a token changed later does not reach
        // this screen.
        bearerToken = "Bearer " + userPrefs.getToken();

        // Guests get no notification frame, though the badge inside it is still set below.
        boolean userGuest = userPrefs.getExtraInfo().equalsIgnoreCase(AppConstants.guestUser);
        if(userGuest) {
            frameNotification.setVisibility(View.GONE);
        }

        if(app.userId==0){
            notificationNumber.setVisibility(View.GONE);
        }
        else {
            notificationNumber.setText(""+app.userId);
            notificationNumber.setVisibility(View.VISIBLE);
        }

        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(CouponActivity.this, NotificationActivity.class);
                notificationNumber.setVisibility(View.GONE);
                // Resets the shared count and posts the application object so registered screens
                // update their badges; this activity does not register, so it relies on the line
                // above.
                app.userId = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(app);
                startActivity(mIntent);
            }
        });



        btnReddemOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty entry is refused; the code is sent untrimmed, so spaces alone pass
                // this check.
                if (editCoupon.getText().toString().isEmpty()) {
                    editCoupon.setError("Coupon can't be blank");
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    // Every click gets the same CouponViewModel instance for this activity.
                    CouponViewModel viewModel = ViewModelProviders.of(CouponActivity.this).get(CouponViewModel.class);
                    viewModel.redeem(bearerToken, editCoupon.getText().toString());
                    observeCouponResult(viewModel);
                }
            }
        });

        hamImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onCreate only if it is still open.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Receives the balance loaded after a successful redemption and posts it on EventBus for
     * screens that listen for Volume.
     */
    @Override
    public void onSuccess(com.caltelix.himalayatv.model.audio.Volume volume) {
        org.greenrobot.eventbus.EventBus.getDefault().post(volume);
    }

    @Override
    public void onError(String errorMessage) {
    }
}
