/*
 * Shows a full-screen dialog for entering a six-digit verification code and hands the user's
 * actions to listeners set beforehand. showOtpDialog inflates the layout, installs the dialog's
 * toolbar as the activity's action bar, attaches a text watcher to each digit box, and wires the
 * resend and submit buttons. Resend dismisses the dialog and forwards the phone and package
 * arguments to the ResendListener. Submit joins the six digits into one code, places it with the
 * phone and the Firebase token on an ApiStatus, and passes everything to the OtpVerifyListener.
 * The listener fields are read when a button is tapped, so they must be set before the user acts.
 */
package com.caltelix.himalayatv.ncell;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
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
import com.caltelix.himalayatv.model.response.ApiStatus;
import com.caltelix.himalayatv.model.response.Feedback;
import com.caltelix.himalayatv.modules.login.LoginActivity;

import java.util.ArrayList;

public class OtpDialogHelper {

    /**
     * Replaced on each showOtpDialog call; the click handlers dismiss or change whichever dialog
     * this field holds at the moment they run.
     */
    private Dialog dialog;
    private ResendListener resendListener;
    private OtpVerifyListener verifyListener;

    /**
     * Each watcher receives the list position of its own box, from 0 to 5, together with the whole
     * list of boxes.
     */
    private void addOtpWatchers(ArrayList<EditText> editTexts) {
        for (EditText current : editTexts) {
            current.addTextChangedListener(new LoginActivity.OtpTextWatcher(editTexts.indexOf(current)
                    , editTexts));
        }
    }

    /**
     * True only for zero-length text, so a box holding a space counts as filled.
     */
    private boolean isFieldEmpty(EditText field) {
        boolean isEmpty = false;

        String text = field.getText().toString();

        if(text.isEmpty()) {
            isEmpty = true;
        }

        return isEmpty;
    }

    public interface OtpListener {
    }

    /**
     * context must be an AppCompatActivity, because it is cast below to install the dialog's
     * toolbar as the activity's support action bar.
     */
    public void showOtpDialog(Context context
            , int id
            , String timeSpan
            , String duration
            , String is_subscribed
            , String phone
            , ProgressBar progressBar) {
        dialog = new Dialog(context, R.style.AppTheme_NoActionBar);

        LayoutInflater layoutInflater = dialog.getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.dialog_six_digit_code, null);

        dialog.setContentView(dialogView);

        // The casts throw ClassCastException when context is not an AppCompatActivity, and this
        // happens before the dialog is shown.
        Toolbar toolbar = dialog.findViewById(R.id.toolbar1);
        ((AppCompatActivity) context).setSupportActionBar(toolbar);
        ((AppCompatActivity) context).getSupportActionBar().setDisplayShowTitleEnabled(true);
        ((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) context).getSupportActionBar().setTitle("Verification");

        TextView phoneNo = dialog.findViewById(R.id.phone_no);
        EditText firstDigit = dialog.findViewById(R.id.edit_text_one);
        EditText secondDigit = dialog.findViewById(R.id.edit_text_two);
        EditText thirdDigit = dialog.findViewById(R.id.edit_text_three);
        EditText fourthDigit = dialog.findViewById(R.id.edit_text_fourth);
        EditText fifthDigit = dialog.findViewById(R.id.edit_text_fifth);
        EditText sixthDigit = dialog.findViewById(R.id.edit_text_sixth);
        TextView reSend = dialog.findViewById(R.id.resend_otp);
        Button submitButton = dialog.findViewById(R.id.submit_code);
        ProgressBar progressBar1 = dialog.findViewById(R.id.progress_code_verify);

        // The toolbar's back arrow only dismisses the dialog; neither listener is told.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // If showing the snackbar fails, the exception is logged and the rest of the dialog setup
        // still runs.
        try {
            Snackbar.make(dialogView, "Code Send Successfully.", Snackbar.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The order of this list sets the digit order: the first box is position 0 and the sixth
        // is position 5, both for the watchers and for the joined code.
        final ArrayList<EditText> editTextViews = new ArrayList<>();

        editTextViews.add(firstDigit);
        editTextViews.add(secondDigit);
        editTextViews.add(thirdDigit);
        editTextViews.add(fourthDigit);
        editTextViews.add(fifthDigit);
        editTextViews.add(sixthDigit);

        addOtpWatchers(editTextViews);

        final String phones = phone;
        // The label shows a fixed prefix before the number, while the phone passed on to the
        // listeners has no prefix.
        phoneNo.setText("+977 " + phone);

        dialog.show();
        reSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar1.setVisibility(View.VISIBLE);
                // block touches on the dialog while the request is running
                dialog.getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCHABLE, LayoutParams.FLAG_NOT_TOUCHABLE);
                // The dialog is dismissed before the listener runs, so a listener that wants the
                // user to type a new code must show a dialog again, for example by calling
                // showOtpDialog with the forwarded arguments.
                dialog.dismiss();


                new Feedback().showMessage(phones);
                // Forwards the arguments showOtpDialog received, without changing them.
                resendListener.resend(phones, id, timeSpan, duration, is_subscribed);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar1.setVisibility(View.VISIBLE);

                // All six boxes must be non-empty; otherwise the final else marks the sixth box
                // with an error and hides the progress bar.
                if(!isFieldEmpty(firstDigit) && !isFieldEmpty(secondDigit) && !isFieldEmpty(thirdDigit)
                        && !isFieldEmpty(fourthDigit) && !isFieldEmpty(fifthDigit) && !isFieldEmpty(sixthDigit)) {
                    // Hides the keyboard using the sixth box's window token before the code is
                    // handed on.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(sixthDigit.getWindowToken(), 0);
                    progressBar1.setVisibility(View.VISIBLE);

                    // Touches stay blocked after this point. This code only clears the flag on the
                    // empty-field path, so the listener must clear FLAG_NOT_TOUCHABLE or dismiss
                    // the dialog when it finishes.
                    dialog.getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCHABLE, LayoutParams.FLAG_NOT_TOUCHABLE);


                    if(isFieldEmpty(firstDigit) || isFieldEmpty(secondDigit) || isFieldEmpty(thirdDigit)
                            || isFieldEmpty(fourthDigit) || isFieldEmpty(fifthDigit) ||
                            isFieldEmpty(sixthDigit)) {
                        sixthDigit.setError("Please enter your OTP");
                        progressBar1.setVisibility(View.GONE);
                        dialog.getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {

                        ApiStatus apiStatus = new ApiStatus();
                        dialog.getWindow().setFlags(LayoutParams.FLAG_NOT_TOUCHABLE, LayoutParams.FLAG_NOT_TOUCHABLE);


                        final String firstDigitVal = firstDigit.getText().toString();
                        final String secondDigitVal = secondDigit.getText().toString();
                        final String thirdDigitVal = thirdDigit.getText().toString();
                        final String fourthDigitVal = fourthDigit.getText().toString();
                        final String fifthDigitVal = fifthDigit.getText().toString();
                        final String sixthDigitVal = sixthDigit.getText().toString();

                        // Example: boxes holding 4, 0, 7, 1, 9 and 2 give the code "407192".
                        String otpcollect = firstDigitVal + secondDigitVal + thirdDigitVal + fourthDigitVal
                                + fifthDigitVal + sixthDigitVal;
                        // The ApiStatus receives the unprefixed phone, the joined code and the
                        // Firebase instance token; getToken can return null when no token has been
                        // generated yet.
                        apiStatus.reportDetail(phones);
                        apiStatus.setCode(otpcollect);
                        apiStatus.reportMessage(FirebaseInstanceId.getInstance().getToken());
                        // Called on the main thread while the dialog is still showing and blocked.
                        // The listener is given the dialog, its root view and its progress bar,
                        // and from here it is responsible for hiding the progress bar and closing
                        // or unblocking the dialog.
                        verifyListener.onSubmit(dialog, apiStatus, timeSpan, duration, phone, is_subscribed, dialogView, progressBar1);

                    }
                } else {
                    // Touches were never blocked on this path, so only the progress bar needs
                    // hiding.
                    sixthDigit.setError("Please enter your OTP");
                    progressBar1.setVisibility(View.GONE);

                }
            }
        });
    }

    public void setVerifyListener(OtpVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    /**
     * Another name for setVerifyListener; both set the same field.
     */
    public void setSubmitListener(OtpVerifyListener verifyListener) {
        setVerifyListener(verifyListener);
    }

    public void setResendListener(ResendListener resendListener) {
        this.resendListener = resendListener;
    }

    /**
     * Receives the arguments showOtpDialog was given, after the dialog has already been dismissed.
     */
    public interface ResendListener {
        void resend(String phone, int id, String timeSpan, String duration, String is_subscribed);
    }

    /**
     * Invoked from the submit button's click handler once all six boxes hold text.
     */
    public interface OtpVerifyListener {
        void onSubmit(Dialog dialog, ApiStatus apiStatus, String timeSpan, String duration, String phone, String is_subscribed, View view, ProgressBar progressBar);
    }

    public interface OtpCallback {

    }
}
