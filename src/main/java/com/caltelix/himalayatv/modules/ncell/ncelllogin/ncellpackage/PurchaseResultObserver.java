/*
 * Smartcell counterpart of OtpRequestObserver. It receives the reply to a code request from the
 * himalayatv.ncell view model, reads the status from getResponseCode, and on "200" builds the same
 * verification dialog into the fragment's verifyDialog and verifyProgress. It keeps phone,
 * packageId, productId, paymentMethod and subscribeFlag for PurchaseResendOtpListener and
 * PurchaseVerifyOtpListener, and wires those two plus PurchaseDismissListener to the dialog. It
 * holds no purchaseType, so its verify listener sends without a purchase-type check.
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
import com.caltelix.himalayatv.model.response.ApiResponse;


import java.util.ArrayList;

class PurchaseResultObserver implements Observer<ApiResponse> {
    final int packageId;
    final String phone,productId;
    final String paymentMethod;
    final String subscribeFlag;
    final NcellChannelPackageSubFragment fragment;

    PurchaseResultObserver(NcellChannelPackageSubFragment fragment, String phone, int packageId, String productId, String paymentMethod, String subscribeFlag) {
        this.fragment = fragment;
        this.phone = phone;
        this.packageId = packageId;
        this.productId = productId;
        this.paymentMethod = paymentMethod;
        this.subscribeFlag = subscribeFlag;
    }

    @Override
    public void onChanged(ApiResponse apiSingleData) {

        this.fragment.package_progress.setVisibility(View.GONE);
        if (apiSingleData != null) {
            if (apiSingleData.getResponseCode().equalsIgnoreCase("420")) {
                Snackbar snackbar1 = Snackbar.make(this.fragment.rootView, apiSingleData.getError(), Snackbar.LENGTH_SHORT);
                snackbar1.show();

            } else if (apiSingleData.getResponseCode().equalsIgnoreCase("200")) {

                LayoutInflater li = this.fragment.getActivity().getLayoutInflater();

                // Each success replaces the fragment's verifyDialog and verifyProgress with new
                // ones, so later clicks and reply handlers use this dialog.
                this.fragment.verifyDialog = new Dialog(this.fragment.getActivity(), R.style.AppTheme_NoActionBar);
                View subscribePF = li.inflate(R.layout.ncell_login_verify, null);
                this.fragment.verifyDialog.setContentView(subscribePF);
                TextView phoneStatic = this.fragment.verifyDialog.findViewById(R.id.phone_no_static);
                EditText firstNumET = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_one);
                EditText secondNumET = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_two);
                EditText thirdNumET = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_three);
                EditText fourthNumET = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_fourth);
                EditText fifthNumET = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_fifth);
                EditText sixNumETText = (EditText) this.fragment.verifyDialog.findViewById(R.id.edit_text_sixth);
                TextView resend = (TextView) this.fragment.verifyDialog.findViewById(R.id.resend_otp);
                Button loginBtn = (Button) this.fragment.verifyDialog.findViewById(R.id.login_dbtn_verify_code);
                ImageView quitBtn = (ImageView) this.fragment.verifyDialog.findViewById(R.id.verify_cancel);
                this.fragment.verifyProgress = (ProgressBar) this.fragment.verifyDialog.findViewById(R.id.progress_ncell_verify);

                quitBtn.setOnClickListener(new PurchaseDismissListener(this));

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
                numFields.add(firstNumET);
                numFields.add(secondNumET);
                numFields.add(thirdNumET);
                numFields.add(fourthNumET);
                numFields.add(fifthNumET);
                numFields.add(sixNumETText);

                this.fragment.attachOtpWatchers(numFields);
                // Only the displayed text gets the "+977 " prefix. The stored phone stays without
                // it for resend and verify.
                phoneStatic.setText("+977 " + this.phone);
                resend.setOnClickListener(new PurchaseResendOtpListener(this,
                        firstNumET,secondNumET,
                        thirdNumET,fourthNumET,
                        fifthNumET,sixNumETText,
                        subscribePF)
                );

                // PurchaseVerifyOtpListener takes the sixth field first, then the first to fifth.
                // PurchaseResendOtpListener above takes them in order.
                loginBtn.setOnClickListener(new PurchaseVerifyOtpListener(
                        this,sixNumETText,
                        firstNumET,secondNumET,
                        thirdNumET,fourthNumET,
                        fifthNumET,subscribePF));
                timber.log.Timber.d("show Dialog now", new Object[0]);

            } else if (apiSingleData.getResponseCode().equalsIgnoreCase("422") || apiSingleData.getResponseCode().equalsIgnoreCase("401") || apiSingleData.getResponseCode().equalsIgnoreCase("402") || apiSingleData.getResponseCode().equalsIgnoreCase("403") || apiSingleData.getResponseCode().equalsIgnoreCase("404")) {
                Snackbar snackbar = null;
                try {
                    snackbar = Snackbar.make(this.fragment.rootView, apiSingleData.getError(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Snackbar snackbar = null;
                try {
                    snackbar = Snackbar.make(this.fragment.rootView, apiSingleData.getError(), Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
