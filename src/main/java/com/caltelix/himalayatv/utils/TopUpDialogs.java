/*
 * Runs the wallet top-up flow through a chain of dialogs. showPaymentDialog offers pay or
 * recharge-card options; the pay path goes through PayButtonClickListener and AmountSubmitListener
 * into processTopUp, which requests an OTP. On success, showOtpDialog collects a four-field code
 * that verifyOtp confirms. The bearer header built once in showPaymentDialog is passed along each
 * step. Both requests run on the io scheduler and report back on the main thread, and a confirmed
 * payment updates the stored profile balance in Realm and posts the new balance on EventBus.
 */
package com.caltelix.himalayatv.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.ui.subscription.PackagePurchaseApi;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.payment.PaymentRequest;
import com.caltelix.himalayatv.model.payment.WalletBalance;
import com.caltelix.himalayatv.modules.payment.rechargecard.RechargeCardActivity;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

import retrofit2.Response;

import java.util.ArrayList;

public class TopUpDialogs {


    public static void showPaymentDialog(final Activity activity) {

        // Reads the token from the profile stored in the default Realm, so a saved profile must
        // exist before this dialog opens.
        final String authHeader = "Bearer " + UserRepository.getUserProfile(Realm.getDefaultInstance()).getToken();
        // The created instance is not kept; only its constructor runs.
        new NetworkChecker(activity);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.payment_dialog);
        dialog.getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialog.show();

        dialog.findViewById(R.id.cancel_action_topup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // The listener receives this dialog so it can dismiss it before opening the amount dialog.
        dialog.findViewById(R.id.prabhu_pay).setOnClickListener(new PayButtonClickListener(dialog, activity, authHeader));

        dialog.findViewById(R.id.prabhu_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options dialog is closed before the recharge card screen starts.
                dialog.dismiss();

                Intent rechargePrabhuCard = new Intent(activity, RechargeCardActivity.class);
                activity.startActivity(rechargePrabhuCard);
            }
        });
    }

    /**
     * This method is triggered upon user clicking pay button.
     *
     * @param activity     Calling Activity
     * @param dialog       Base Dialog
     * @param authHeader   Authorization header
     * @param cellNumber   Cellphone number
     * @param topUpAmount  Amount to be topup
     */
    public static void processTopUp(final Activity activity, final Dialog dialog, String authHeader, final String cellNumber, final String topUpAmount) {
        // Request the payment; the server answers with the data needed for the OTP step
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Processing Transaction. Please wait...");
        progressDialog.setCancelable(false);
        // Not cancelable, so the user cannot dismiss it while the request runs; every path in
        // onNext and onError dismisses it.
        progressDialog.show();
        ApiServiceFactory.createV5().create(PackagePurchaseApi.class).requestPaymentOtp(
                authHeader, cellNumber, topUpAmount
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.Observer<Response<PaymentRequest>>() {
                    // The Disposable is not kept, so nothing here cancels the request once it is
                    // sent.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<PaymentRequest> paymentRequestResponse) {
                        String message;
                        int responseCode = paymentRequestResponse.code();

                        // HTTP 200 with a body is the only case that advances to the OTP step.
                        if (responseCode == 200) {

                            progressDialog.dismiss();
                            if (paymentRequestResponse.body() != null) {

                                dialog.dismiss();
                                // The OTP dialog gets the cell phone and transaction id from the
                                // response body, not the values typed in.
                                showOtpDialog(activity, authHeader, paymentRequestResponse.body().getCellPhone(), paymentRequestResponse.body().getTransactionId());
                                return;
                            }
                            // A 200 with an empty body leaves the amount dialog open so the user
                            // can submit again.
                            Toast.makeText(activity, "Processing failed. Please try again!", Toast.LENGTH_LONG).show();

                        } else {
                            if (responseCode == 404) {
                                message = AppConstants.notFoundMessage;
                            } else if (responseCode == 500) {
                                message = "Error: Internal server error";
                            } else {
                                // Any other status uses the server's "message" response header,
                                // which is null when the header is missing.
                                message = paymentRequestResponse.headers().get("message");

                            }

                            progressDialog.dismiss();
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Network failures and exceptions in the stream land here with a generic
                        // message, and the amount dialog stays open.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(activity, "Processing failed. Please try again!", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each field's watcher gets that field's index, found by identity, so the four fields become
     * positions 0 to 3 in list order.
     */
    private static void attachOtpWatchers(ArrayList<EditText> editTextArray) {
        for (EditText temp : editTextArray) {
            temp.addTextChangedListener(new OtpTextWatcher(editTextArray.indexOf(temp), editTextArray));

        }
    }


    private static void showOtpDialog(final Activity activity, final String authHeader, final String cellNumber, final String transactionId) {
        // Shows the OTP entry dialog and submits the entered code
        final androidx.appcompat.app.AlertDialog otpDialog = new androidx.appcompat.app.AlertDialog.Builder(activity).create();
        View view1 = View.inflate(activity, R.layout.prabhu_pay_otp_layout, null);
        otpDialog.setView(view1);
        // Outside touches and back are both disabled, so the close button and a successful
        // confirmation are what dismiss this dialog here.
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.setCancelable(false);

        ImageButton closeButton = (ImageButton) view1.findViewById(R.id.close_btn);
        final TextView otpFor = (TextView) view1.findViewById(R.id.phone_no);
        Button submitBtn = (Button) view1.findViewById(R.id.submit_button);

        otpDialog.show();
        otpFor.setText(cellNumber);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();

            }
        });

        // These are looked up through the dialog after show(), once the view given to setView is
        // installed in the dialog's window.
        final EditText first = (EditText) otpDialog.findViewById(R.id.edit_text_one);
        final EditText second = (EditText) otpDialog.findViewById(R.id.edit_text_two);
        final EditText third = (EditText) otpDialog.findViewById(R.id.edit_text_three);
        final EditText four = (EditText) otpDialog.findViewById(R.id.edit_text_fourth);


        ArrayList<EditText> editTextArrayList = new ArrayList<>();
        editTextArrayList.add(first);
        editTextArrayList.add(second);
        editTextArrayList.add(third);
        editTextArrayList.add(four);

        TopUpDialogs.attachOtpWatchers(editTextArrayList);
        // The snackbar text is set once here and shown whenever a field is empty on submit.
        final Snackbar snackbar = UiHelper.createStyledSnackbar(otpDialog.findViewById(android.R.id.content));
        snackbar.setText("Please Enter your OTP!");
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isStop = false;
                View x = null;
                // The checks run from the fourth field back to the first, so x ends as the
                // earliest empty field: with the second and fourth empty, focus goes to the
                // second.
                if (isEmpty3(four)) {
                    isStop = true;
                    x = four;
                }
                if (isEmpty3(third)) {
                    isStop = true;
                    x = third;
                }
                if (isEmpty3(second)) {
                    isStop = true;
                    x = second;
                }
                if (isEmpty3(first)) {
                    isStop = true;
                    x = first;

                }
                if (isStop) {
                    x.requestFocus();
                    snackbar.show();
                } else {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden through the fourth field's window token, which is the
                    // same window as the other fields.
                    imm.hideSoftInputFromWindow(four.getWindowToken(), 0);
                    // Only emptiness is checked, so fields holding 1, 2, 3 and 4 give "1234"; any
                    // field length is accepted here.
                    String otpString = first.getText().toString() + second.getText().toString() + third.getText().toString() + four.getText().toString();

                    // The OTP dialog is passed on so verifyOtp can close it on success.
                    verifyOtp(activity, authHeader, otpDialog, cellNumber, transactionId, otpString);
                }
            }
        });
    }

    private static void verifyOtp(final Context context, String authHeader, final androidx.appcompat.app.AlertDialog dialog, final String cellNumber, String transactionId, String otpString) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Processing Transaction. Please wait...");
        progressDialog.setCancelable(false);
        // Same non-cancelable progress pattern as processTopUp; each onNext and onError path
        // dismisses it.
        progressDialog.show();

        ApiServiceFactory.createV5().create(PackagePurchaseApi.class).confirmPayment(
                authHeader, cellNumber, transactionId, otpString
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new io.reactivex.Observer<Response<WalletBalance>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<WalletBalance> otpResponse) {
                        int responseCode = otpResponse.code();
                        String message;

                        if (responseCode == 200) {
                            // A 200 without a body closes only the progress dialog and shows no
                            // toast, leaving the OTP dialog open.
                            if (otpResponse.body() == null) { progressDialog.dismiss(); return; }

                            progressDialog.dismiss();
                            dialog.dismiss();
                            Realm realm = Realm.getDefaultInstance();
                            final UserProfile profile = UserRepository.getUserProfile(realm);

                            // The transaction runs on the main thread, where the result is
                            // observed, and saves the new balance, converted to float, into the
                            // stored profile.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    profile.setBalance(otpResponse.body().getBalance().floatValue());
                                    realm.insertOrUpdate(profile);
                                }
                            });

                            // The whole WalletBalance body is passed to EventBus post; the
                            // success toast text comes from otpResponse.headers().get("message").
                            org.greenrobot.eventbus.EventBus.getDefault().post(otpResponse.body());
                            message = otpResponse.headers().get("message");

                        } else {

                            // Non-200 results use the same status mapping as processTopUp and
                            // leave the OTP dialog open for another attempt.
                            if (responseCode == 404) {
                                message = AppConstants.notFoundMessage;

                            } else if (responseCode == 500) {
                                message = "Error: Internal server error";

                            } else {

                                message = otpResponse.headers().get("message");

                            }
                            progressDialog.dismiss();

                        }

                        // Every onNext path except the 200 without a body ends with this toast,
                        // using the message chosen above.
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(Throwable e) {

                        // As in processTopUp, a failure keeps the OTP dialog open and shows a
                        // generic message.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(context, "Processing failed. Please try again!", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * True only for zero-length text, so a space counts as entered.
     */
    private static boolean isEmpty3(EditText etText) {
        if (etText.getText().toString().isEmpty()) return true;
        else
            return false;
    }

    /**
     * Moves focus between the OTP fields: typing a single character jumps to the next field, and
     * backspace in an empty field jumps back and clears the previous one. One is created per field
     * with that field's index and the shared list.
     */
    public static class OtpTextWatcher implements TextWatcher {
        ArrayList<EditText> editTexts;
        int position;

        public OtpTextWatcher(int position, ArrayList<EditText> editTexts) {
            this.position = position;
            this.editTexts = editTexts;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            timber.log.Timber.d("start:before:count" + start + "," + before + "," + count, new Object[0]);
            // The last field has no next field; with four fields, position 3 fails 3 > 3, so
            // typing there keeps focus in place.
            if (editTexts.size() - 1 > position) {
                if (editTexts.get(position).length() == 1)
                    editTexts.get(position + 1).requestFocus();
            }

            // Installed on each text change, replacing the previous one, so a field gets its
            // backspace handling only after its text has changed once.
            editTexts.get(position).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DEL) {
                            if (editTexts.get(position).getText().toString().trim().equalsIgnoreCase("")) {
                                //If current is empty then previous EditText's number will also be deleted
                                if (position != 0 && editTexts.get(position).length() < position + 1) {
                                    // For a truly empty field the length test always holds, since
                                    // 0 is below position + 1, so the position check alone decides
                                    // whether focus steps back.
                                    editTexts.get(position - 1).requestFocus();
                                    editTexts.get(position - 1).setText("");
                                }
                            }
                        }
                    }
                    // Returning false lets the field still process the key normally.
                    return false;
                }
            });
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
