/*
 * Receives the reply to a standard-path code request and, when it succeeds, builds the six-field
 * verification dialog and stores it and its progress bar on the fragment. The purchase details
 * given at construction are kept in package-visible fields, which ResendOtpClickListener and
 * VerifyOtpClickListener read through this observer. Those two listeners and DialogDismissListener
 * are wired to the dialog here, so resend, verify and cancel all go back through this object to
 * its fragment.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.subscription.ApiResult;


import java.util.ArrayList;

class OtpRequestObserver implements Observer<ApiResult> {
    final NcellChannelPackageSubFragment fragment;
    final String phone,purchaseType;
    final String productId;
    final String paymentMethod;
    final String subscribeFlag;
    final int packageId;

    OtpRequestObserver(NcellChannelPackageSubFragment fragment, String phone, String purchaseType, int packageId, String productId, String paymentMethod, String subscribeFlag) {
        this.fragment = fragment;
        this.phone = phone;
        this.purchaseType = purchaseType;
        this.packageId = packageId;
        this.productId = productId;
        this.paymentMethod = paymentMethod;
        this.subscribeFlag = subscribeFlag;
    }

    /**
     * Reads the status as a string from getMessage. A null reply does nothing beyond hiding the
     * package progress. Only "200" opens the dialog. "420", 401 to 404, 422 and any other code all
     * show getError on the fragment's root view.
     */
    @Override
    public void onChanged(ApiResult apiResult) {

        this.fragment.package_progress.setVisibility(View.GONE);
        if (apiResult != null) {
            if (apiResult.getMessage().equalsIgnoreCase("420")) {
                Snackbar snackbar1 = Snackbar.make(this.fragment.rootView, apiResult.getError(), Snackbar.LENGTH_SHORT);
                snackbar1.show();

            } else if (apiResult.getMessage().equalsIgnoreCase("200")) {

                LayoutInflater li = this.fragment.getActivity().getLayoutInflater();

                // Each success builds a new full-screen dialog and replaces the fragment's
                // verifyDialog and verifyProgress, so the dismiss and verify handlers act on the
                // newest one.
                this.fragment.verifyDialog = new Dialog(this.fragment.getActivity(), R.style.AppTheme_NoActionBar);
                View subscribePF = li.inflate(R.layout.ncell_login_verify, null);
                this.fragment.verifyDialog.setContentView(subscribePF);
                TextView phoneStatic = this.fragment.verifyDialog.findViewById(R.id.phone_no_static);
                EditText firstNumETText = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_one);
                EditText secNumETText = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_two);
                EditText thirdNumETText = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_three);
                EditText fourthNumETText = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_fourth);
                EditText fifthNumETText = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_fifth);
                EditText sixNumETText = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_sixth);
                TextView resend = (TextView) this.fragment.verifyDialog.findViewById(R.id.resend_otp);
                Button loginBtn = (Button) this.fragment.verifyDialog.findViewById(R.id.login_dbtn_verify_code);
                ImageView quitBtn = (ImageView) this.fragment.verifyDialog.findViewById(R.id.verify_cancel);
                this.fragment.verifyProgress = (ProgressBar) this.fragment.verifyDialog.findViewById(R.id.progress_ncell_verify);

                quitBtn.setOnClickListener(new DialogDismissListener(this));

                // The snackbar is anchored on the dialog content before the dialog is shown. A
                // failure there is printed and does not stop the dialog from opening.
                Snackbar snackbar = null;
                try {
                    snackbar = Snackbar.make(subscribePF, "Code Send Successfully.", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.fragment.verifyDialog.show();

                // The list order sets each field's position for the text watchers, first to sixth.
                ArrayList<EditText> numFields = new ArrayList<>();
                numFields.add(firstNumETText);
                numFields.add(secNumETText);
                numFields.add(thirdNumETText);
                numFields.add(fourthNumETText);
                numFields.add(fifthNumETText);
                numFields.add(sixNumETText);

                this.fragment.attachOtpWatchers(numFields);
                // The phone is shown with "+977 " in front. The stored phone has no prefix, and
                // that plain value is what resend and verify send.
                phoneStatic.setText("+977 " + this.phone);
                resend.setOnClickListener(new ResendOtpClickListener(this,
                        firstNumETText,secNumETText,
                        thirdNumETText,fourthNumETText,
                        fifthNumETText,sixNumETText,
                        subscribePF)
                );

                // VerifyOtpClickListener takes the sixth field before the first five, unlike
                // ResendOtpClickListener, which takes them in order.
                loginBtn.setOnClickListener(new VerifyOtpClickListener(this,sixNumETText,firstNumETText,
                        secNumETText,thirdNumETText,
                        fourthNumETText,fifthNumETText,
                        subscribePF));
                timber.log.Timber.d("show Dialog now", new Object[0]);

            } else if (apiResult.getMessage().equalsIgnoreCase("422") || apiResult.getMessage().equalsIgnoreCase("401") || apiResult.getMessage().equalsIgnoreCase("402") || apiResult.getMessage().equalsIgnoreCase("403") || apiResult.getMessage().equalsIgnoreCase("404")) {
                Snackbar snackbar = null;
                try {
                    snackbar = Snackbar.make(this.fragment.rootView, apiResult.getError(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Snackbar snackbar = null;
                try {
                    snackbar = Snackbar.make(this.fragment.rootView, apiResult.getError(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
