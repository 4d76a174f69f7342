/*
 * Lets the user redeem a 14-character recharge card PIN. On submit the keyboard is hidden, the PIN
 * is checked, and the presenter is asked to redeem it with a Bearer token taken from the stored
 * user profile, while the input stays locked. The presenter answers through one of the three
 * ScratchCardView callbacks. Each callback shows a Snackbar, unlocks the input and leaves the
 * screen two seconds later. On success the balance response and a Volume built from the balance
 * are posted on the default EventBus.
 */
package com.caltelix.himalayatv.modules.payment.rechargecard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi.ScratchCardView;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.audio.Volume;
import com.caltelix.himalayatv.subscription2.BalanceResponse;
import com.caltelix.himalayatv.subscription2.MessageResponse2;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

public class RechargeCardActivity extends AppCompatActivity implements ScratchCardView {
    final String tag = RechargeCardActivity.class.getSimpleName();

    RelativeLayout back_rechargecard;
    EditText pinNumberET;
    Button submitBtn;
    ProgressBar progress;

    RechargeCardPresenter presenter;
    String authToken;

    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_card);
        // Fills the four view fields through the generated binding class, so it must run before
        // any of those fields is used below.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        realm = Realm.getDefaultInstance();
        UserProfile user = RealmUserStore.getUser(realm);
        // Calls getToken directly on the stored user, so a logged-in user must exist in Realm
        // before this screen opens.
        authToken = "Bearer " + user.getToken();
        presenter = new RechargeCardPresenter(this);
        pinNumberET.setSelected(true);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        pinNumberET.getWindowToken(), 0);

                String pinNumber = pinNumberET.getText().toString().trim();

                // Only an exact trimmed length of 14 is accepted, which also rules out the empty
                // string; for example "12345678901234" is sent, while "1234" or a 15-character
                // entry shows the Snackbar below.
                if (!pinNumber.equals("") && pinNumber.length() == 14) {
                    presenter.fetchRechargeCardData(authToken, pinNumber,AppConstants.platform);
                    // Disables the button and the field while the request runs, so a second tap
                    // cannot start another redemption.
                    showProgress();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "Invalid Card Number.", Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        back_rechargecard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String pinNumber = pinNumberET.getText().toString().trim();
    }

    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
        submitBtn.setEnabled(false);
        pinNumberET.setEnabled(false);
    }

    /**
     * Restores the controls, then calls onBackPressed after 2000 ms so the result Snackbar stays
     * on screen for about two seconds before the activity leaves.
     */
    private void hideProgressAndGoBack() {
        progress.setVisibility(View.GONE);
        submitBtn.setEnabled(true);
        pinNumberET.setEnabled(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed(); //Go back
            }
        }, 2000);
    }

    @Override
    public void onRechargeCardFailure(MessageResponse2 messageResponse2) {
        Log.d(tag, "onFinishedGettingRechargeCardData: ");

        Snackbar.make(findViewById(android.R.id.content), messageResponse2.getMessage(), Snackbar.LENGTH_SHORT).show();
        hideProgressAndGoBack();
    }

    @Override
    public void onRechargeCardSuccess(BalanceResponse balanceResponse) {
        Log.d(tag, "onFinishedGettingRechargeCardData: ");

        Snackbar.make(findViewById(android.R.id.content), balanceResponse.getMessage(), Snackbar.LENGTH_SHORT).show();
        // Subscribers first receive the raw BalanceResponse, then a Volume whose value comes from
        // applyVolume on the returned balance.
        org.greenrobot.eventbus.EventBus.getDefault().post(balanceResponse);
        Volume volume = new Volume();
        volume.applyVolume(balanceResponse.getBalance());
        org.greenrobot.eventbus.EventBus.getDefault().post(volume);
        hideProgressAndGoBack();
    }

    @Override
    public void onRechargeCardError(String errorMessage) {
        Log.d(tag, "onErrorGettingRechargeCardData: ");
        Snackbar.make(findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_SHORT).show();
        hideProgressAndGoBack();
    }
}
