/*
 * Shows a full-screen dialog for entering a six-digit verification code sent to a phone. It then
 * passes the code to a caller-supplied submit listener or asks a resend listener for a new code.
 * show() builds the views, links the six single-character fields through text watchers and wires
 * the buttons. Both listeners must be set before the user taps resend or submit, because the click
 * handlers call them without a null check.
 */
package com.caltelix.himalayatv.purchase2;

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
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.payment.OtpRequest;
import com.caltelix.himalayatv.payment.ResultHandler;

import java.util.ArrayList;

public class OtpDialog {

    /**
     * Recreated on every show(), so it always refers to the most recently shown dialog.
     */
    private Dialog dialog;
    /**
     * Receives the assembled code; set through setSubmitListener before the submit button is
     * tapped.
     */
    private SubmitListener submitListener;
    /**
     * Called on a resend tap; set through setResendListener before the dialog is used.
     */
    private ResendListener resendListener;

    /**
     * Gives every field a watcher that knows the field's position and the whole list, for moving
     * between fields.
     */
    private void addTextWatchers(ArrayList<EditText> editTextViews) {
        for(EditText otpField : editTextViews) {
            // The position comes from indexOf, which returns the first match, so each field must
            // appear in the list only once.
            otpField.addTextChangedListener(new LoginActivity.OtpTextWatcher(editTextViews.indexOf(otpField), editTextViews));
        }
    }

    /**
     * A field counts as empty only when its text has length zero, so a single space counts as
     * filled.
     */
    private boolean isFieldEmpty(EditText otpFields) {
        return otpFields.getText().toString().isEmpty();
    }

    /**
     * The context must be an AppCompatActivity, because it is cast to one to install the dialog
     * toolbar as the action bar.
     */
    public void show(Context context, int id, String timeSpan, String duration, String type, String phone, String transactionId) {

        // Uses the no-action-bar app theme, so the toolbar inflated from the layout takes the
        // action bar's place.
        dialog = new Dialog(context, R.style.AppTheme_NoActionBar);
        View view = dialog.getLayoutInflater().inflate(R.layout.dialog_six_digit_code, null);
        dialog.setContentView(view);

        // The activity's action bar is replaced by this toolbar and keeps it after the dialog
        // closes.
        Toolbar myToolbar = dialog.findViewById(R.id.toolbar1);
        ((AppCompatActivity) context).setSupportActionBar(myToolbar);
        ((AppCompatActivity)context).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity)context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity)context).getSupportActionBar().setTitle("Verification");

        TextView phoneNumberText = dialog.findViewById(R.id.phone_no);
        EditText otpField1 = dialog.findViewById(R.id.edit_text_one);
        EditText otpField2 = dialog.findViewById(R.id.edit_text_two);
        EditText otpField3 = dialog.findViewById(R.id.edit_text_three);
        EditText otpField4 = dialog.findViewById(R.id.edit_text_fourth);
        EditText otpField5 = dialog.findViewById(R.id.edit_text_fifth);
        EditText otpField6 = dialog.findViewById(R.id.edit_text_sixth);

        TextView resendOtp = dialog.findViewById(R.id.resend_otp);
        Button submitCode = dialog.findViewById(R.id.submit_code);
        ProgressBar progressBar = dialog.findViewById(R.id.progress_code_verify);

        // The toolbar's up arrow only dismisses the dialog and notifies no listener.
        myToolbar.setNavigationOnClickListener(v -> dialog.dismiss());

        try {
            // -1 is Snackbar.LENGTH_SHORT, and a failure to show the message is printed and does
            // not stop the dialog from opening.
            Snackbar.make(view, "Code Send Successfully.", -1).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list order, from field one to field six, is the index each watcher receives.
        ArrayList<EditText> otpFields = new ArrayList<>();
        otpFields.add(otpField1);
        otpFields.add(otpField2);
        otpFields.add(otpField3);
        otpFields.add(otpField4);
        otpFields.add(otpField5);
        otpFields.add(otpField6);

        addTextWatchers(otpFields);
        // The number is shown with a fixed "+977 " prefix, so phone is passed without a country
        // code.
        phoneNumberText.setText("+977 "+ phone);
        dialog.show();

        // The progress bar is shown here and not hidden again in this handler; the caller handles
        // that after the resend.
        resendOtp.setOnClickListener(i -> {
            progressBar.setVisibility(View.VISIBLE);
            new ResultHandler().onResult(phone);
            resendListener.onResend(phone, id, timeSpan, duration, type);
        });

        // The progress bar appears before validation and is hidden again only on the empty-field
        // branches.
        submitCode.setOnClickListener(v -> {

            progressBar.setVisibility(View.VISIBLE);

            // If any of the six fields is empty, the error is shown on the last field, whichever
            // one is blank.
            if (isFieldEmpty(otpField1) || isFieldEmpty(otpField2) || isFieldEmpty(otpField3) || isFieldEmpty(otpField4) || isFieldEmpty(otpField5) || isFieldEmpty(otpField6)) {
                otpField6.setError("Please enter your OTP");
                progressBar.setVisibility(View.GONE);
            } else {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(otpField6.getWindowToken(), 0);
                progressBar.setVisibility(View.VISIBLE);

                // Blocks touches on the dialog while the code is submitted, so a second tap cannot
                // send it again.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // Repeats the check above on the same fields, and on failure also clears the touch
                // block just set.
                if (isFieldEmpty(otpField1) || isFieldEmpty(otpField2) || isFieldEmpty(otpField3) || isFieldEmpty(otpField4) || isFieldEmpty(otpField5) || isFieldEmpty(otpField6)) {
                    otpField6.setError("Please enter your OTP");
                    progressBar.setVisibility(View.GONE);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {

                    OtpRequest otpRequest = new OtpRequest();
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // Joins the fields in order, so "1","2","3","4","5","6" gives "123456".
                    String otp = otpField1.getText().toString()+otpField2.getText().toString()+otpField3.getText().toString()+otpField4.getText().toString()+otpField5.getText().toString()+otpField6.getText().toString();

                    otpRequest.setPhone(phone);
                    otpRequest.setCode(otp);
                    otpRequest.setTransactionId(transactionId);

                    // Touch blocking and the visible progress bar stay in place; the listener
                    // receives the dialog and progress bar so it can undo them and dismiss.
                    submitListener.onSubmit(dialog, otpRequest, timeSpan, duration, phone, type, view, progressBar);
                }
            }
        });
    }

    /**
     * Must be called before the submit button is tapped.
     */
    public void setSubmitListener(OtpDialog.SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /**
     * Must be called before the resend text is tapped.
     */
    public void setResendListener(OtpDialog.ResendListener resendListener) {
        this.resendListener = resendListener;
    }

    public interface SubmitListener {
        /**
         * The date argument receives the timeSpan that was given to show().
         */
        void onSubmit(Dialog dialog, OtpRequest otpRequest, String date, String duration, String phone, String type, View view, ProgressBar progressBar);
    }

    public interface ResendListener {
        /**
         * Receives the package id and the same timeSpan, duration and type given to show(), so the
         * caller can request a new code.
         */
        void onResend(String phone, int id, String date, String duration,  String type);
    }

    public interface Controller {}

    public interface Renderer {}

    public interface Host {}

    public interface Presenter {}

    public interface Viewer {}
}
