/*
 * Builds dialogs with six one-digit code fields and forwards user actions to callbacks the caller
 * sets. showForgotPasswordDialog sends both resend and verify through the ResendListener, with
 * "resend" or an empty string as the marker. showVerificationDialog dismisses itself and calls the
 * SubmitListener on resend; for a complete code it hands the phone and Firebase token to the
 * PurchaseListener. The listeners are read only when a button is tapped, and each dialog takes
 * over the host activity's support action bar with its own toolbar.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.subscription.CodeResponse;
import com.caltelix.himalayatv.subscription.MessageCallback;
import com.caltelix.himalayatv.modules.login.LoginActivity;

import java.util.ArrayList;

public class NcellOtpDialogHelper {
    private NcellOtpDialogHelper.SubmitListener submitListener;
    private NcellOtpDialogHelper.ResendListener resendListener;
    private NcellOtpDialogHelper.PurchaseListener purchaseListener;

    /**
     * Kept in a field and replaced on each showVerificationDialog call; that dialog's click
     * handlers read this field when tapped.
     */
    private Dialog otpDialog;
    /**
     * Each field gets an OtpTextWatcher with its position in the list and the whole list, so the
     * list order is the order of the code digits.
     */
    private void addTextWatchers(final ArrayList<EditText> fields) {
        for (final EditText field : fields) {
            field.addTextChangedListener(new LoginActivity.OtpTextWatcher(fields.indexOf(field), fields));
        }
    }
    /**
     * True only for zero-length text; a space counts as filled.
     */
    private boolean isFieldEmpty(EditText et) {
        if (et.getText().toString().isEmpty())
            return true;
        return false;
    }


    /**
     * Called by the verification dialog's resend link with the purchase arguments that dialog was
     * opened with.
     */
    public interface SubmitListener {
        void onSubmit(String phone, int channelPackageId, String timeSpan, String duration, String isSubscribed);
    }

    /**
     * Receives the concatenated code, the dialog's root view, the dialog, a marker ("resend" from
     * the resend link, empty from verify) and the progress bar already made visible.
     */
    public interface ResendListener {
        void onResend(String pincode, View v, final Dialog dialog, String resend, ProgressBar progressBar);
    }

    /**
     * Receives the filled CodeResponse plus the dialog, root view and progress bar, so the
     * listener can act on the dialog whose window was made untouchable.
     */
    public interface PurchaseListener {
        void onPurchase(Dialog dialog, CodeResponse dataToSend, String timeSpan, String duration, String phoneNo, String isSubscribed, View v, ProgressBar codeProgress);
    }

    public interface DialogListener {

    }

    public interface OtpCallback{
    }


    /**
     * context must be an AppCompatActivity, because it is cast to install the dialog's toolbar as
     * the support action bar.
     */
    public void showForgotPasswordDialog(Context context) {

        final Dialog dialog = new Dialog(context, R.style.AppTheme_WithActionBar);
        final View v = dialog.getLayoutInflater().inflate(R.layout.password_reset_code, null);
        dialog.setContentView(v);

        Toolbar toolbar = dialog.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) context;
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle("Forgot Password");

        final EditText et1 = (EditText) dialog.findViewById(R.id.edit_text_one);
        final EditText et2 = (EditText) dialog.findViewById(R.id.edit_text_two);
        final EditText et3 = (EditText) dialog.findViewById(R.id.edit_text_three);
        final EditText et4 = (EditText) dialog.findViewById(R.id.edit_text_fourth);
        final EditText et5 = (EditText) dialog.findViewById(R.id.edit_text_fifth);
        final EditText et6 = (EditText) dialog.findViewById(R.id.edit_text_sixth);
        TextView resendOtp = (TextView) dialog.findViewById(R.id.resend_otp);
        Button verifyCode = (Button) dialog.findViewById(R.id.login_dbtn_verify_code);
        final ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.progress_password_reset);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            // Shown as soon as the dialog is built; an exception from Snackbar is only printed, so
            // the dialog still opens.
            Snackbar.make(v, "Code Send Successfully.", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ArrayList<EditText> editTextArrayList = new ArrayList<>();
        editTextArrayList.add(et1);
        editTextArrayList.add(et2);
        editTextArrayList.add(et3);
        editTextArrayList.add(et4);
        editTextArrayList.add(et5);
        editTextArrayList.add(et6);

        addTextWatchers(editTextArrayList);
        dialog.show();
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.setVisibility(View.VISIBLE);
                // Resend passes whatever digits are typed, partial or empty, joined in field
                // order.
                String code = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() +
                        et4.getText().toString() + et5.getText().toString() + et6.getText().toString();
                resendListener.onResend(code, v, dialog, "resend", progress);
            }
        });

        verifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Verify needs all six fields non-empty, and the error is set on the last field.
                // For example, with 1, 2 and 3 typed and the rest empty, the error shows and no
                // listener is called.
                if (isFieldEmpty(et1) || isFieldEmpty(et2) || isFieldEmpty(et3) ||
                        isFieldEmpty(et4) || isFieldEmpty(et5) || isFieldEmpty(et6)) {
                    et6.setError("Please enter your OTP");
                } else {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et6.getWindowToken(), 0);
                    if (isFieldEmpty(et1) || isFieldEmpty(et2) || isFieldEmpty(et3) ||
                            isFieldEmpty(et4) || isFieldEmpty(et5) || isFieldEmpty(et6)) {
                        et6.setError("Please enter valid code");
                    } else {
                        progress.setVisibility(View.VISIBLE);
                        String code = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() +
                                et4.getText().toString() + et5.getText().toString() + et6.getText().toString();
                        // Verify goes to the same listener as resend and differs only by the empty
                        // marker in place of "resend".
                        resendListener.onResend(code, v, dialog, "", progress);
                    }
                }
            }
        });
    }

    /**
     * context must be an AppCompatActivity; phone is displayed with a +977 prefix but passed to
     * the listeners unchanged.
     */
    public void showVerificationDialog(
            Context context,
            int channelPackageId,
            final String timeSpan,
            String duration,
            final String isSubscribed,
            final String phone, final ProgressBar progressBar) {
        otpDialog = new Dialog(context, R.style.AppTheme_NoActionBar);
        final View v = otpDialog.getLayoutInflater().inflate(R.layout.dialog_six_digit_code, null);
        otpDialog.setContentView(v);
        Toolbar toolbar = otpDialog.findViewById(R.id.toolbar1);
        AppCompatActivity activity = (AppCompatActivity) context;
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle("Verification");

        TextView phoneNo = otpDialog.findViewById(R.id.phone_no);
        final EditText et1 = (EditText) otpDialog.findViewById(R.id.edit_text_one);
        final EditText et2 = (EditText) otpDialog.findViewById(R.id.edit_text_two);
        final EditText et3 = (EditText) otpDialog.findViewById(R.id.edit_text_three);
        final EditText et4 = (EditText) otpDialog.findViewById(R.id.edit_text_fourth);
        final EditText et5 = (EditText) otpDialog.findViewById(R.id.edit_text_fifth);
        final EditText et6 = (EditText) otpDialog.findViewById(R.id.edit_text_sixth);
        TextView resendOtp = (TextView) otpDialog.findViewById(R.id.resend_otp);
        Button submitCode = (Button) otpDialog.findViewById(R.id.submit_code);
        final ProgressBar codeProgress = otpDialog.findViewById(R.id.progress_code_verify);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });
        try {
            Snackbar.make(v, "Code Send Successfully.", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ArrayList<EditText> editTextArrayList = new ArrayList<>();
        editTextArrayList.add(et1);
        editTextArrayList.add(et2);
        editTextArrayList.add(et3);
        editTextArrayList.add(et4);
        editTextArrayList.add(et5);
        editTextArrayList.add(et6);

        addTextWatchers(editTextArrayList);
        phoneNo.setText("+977 " + phone);
        otpDialog.show();
        resendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeProgress.setVisibility(View.VISIBLE);
                // Blocks touches, then dismisses before handing the opening arguments back to the
                // SubmitListener.
                otpDialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                otpDialog.dismiss();
                MessageCallback messageCallback = new MessageCallback();
                messageCallback.onMessage(phone);
                submitListener.onSubmit(phone, channelPackageId, timeSpan, duration, isSubscribed);
            }
        });

        submitCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress appears at once and is hidden again if any field is empty.
                codeProgress.setVisibility(View.VISIBLE);

                if (isFieldEmpty(et1) || isFieldEmpty(et2) || isFieldEmpty(et3) ||
                        isFieldEmpty(et4) || isFieldEmpty(et5) || isFieldEmpty(et6)) {
                    et6.setError("Please enter your OTP");
                    codeProgress.setVisibility(View.GONE);
                } else {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et6.getWindowToken(), 0);
                    codeProgress.setVisibility(View.VISIBLE);
                    // The window is made untouchable while the purchase starts; the flag is
                    // cleared only in the empty-field branch below, so once onPurchase is called,
                    // clearing it or dismissing the dialog is up to the listener.
                    otpDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    if (isFieldEmpty(et1) || isFieldEmpty(et2) || isFieldEmpty(et3) ||
                            isFieldEmpty(et4) || isFieldEmpty(et5) || isFieldEmpty(et6)) {
                        et6.setError("Please enter your OTP");
                        codeProgress.setVisibility(View.GONE);
                        otpDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        CodeResponse dataToSend = new CodeResponse();
                        otpDialog.getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        String code = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() +
                                et4.getText().toString() + et5.getText().toString() + et6.getText().toString();
                        // detail carries the phone, and code the six digits joined in field order,
                        // so 1, 2, 3, 4, 5, 6 gives "123456".
                        dataToSend.setDetail(phone);
                        dataToSend.setCode(code);
                        // The Firebase instance token goes in the message field; getToken returns
                        // null while no token has been generated yet.
                        dataToSend.setMessage(FirebaseInstanceId.getInstance().getToken());
                        purchaseListener.onPurchase(otpDialog, dataToSend, timeSpan, duration, phone, isSubscribed, v, codeProgress);
                    }
                }
            }
        });
    }


    /**
     * Each setter only stores the reference; it must be set before the matching button is tapped,
     * because the click handlers call the listener without a null check.
     */
    public void setPurchaseListener(NcellOtpDialogHelper.PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public void setSubmitListener(NcellOtpDialogHelper.SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setResendListener(NcellOtpDialogHelper.ResendListener resendListener) {
        this.resendListener = resendListener;
    }


}
