/*
 * Submits the six typed digits on the standard path. It checks that none is empty, joins them into
 * one pin, and, for a "package" purchase, sends it with the stored details to
 * NcellPackageViewModel.loadPackageData. It then asks the fragment to observe the reply through
 * observeChannelPackageVerify. The constructor takes the sixth field first, then the first to
 * fifth.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

class VerifyOtpClickListener implements View.OnClickListener {
    final OtpRequestObserver observer;
    private final EditText editSix;
    private final EditText editOne;
    private final EditText editTwo;
    private final EditText editThree;
    private final EditText editFour;
    private final EditText editFive;
    private final View dialogView;

    VerifyOtpClickListener(OtpRequestObserver obs, EditText sixNumETText, EditText firstNumETText, EditText secNumETText, EditText thirdNumETText, EditText fourthNumETText, EditText fifthNumETText, View finalV1) {
        this.observer = obs;
        this.editSix = sixNumETText;
        this.editOne = firstNumETText;
        this.editTwo = secNumETText;
        this.editThree = thirdNumETText;
        this.editFour = fourthNumETText;
        this.editFive = fifthNumETText;
        this.dialogView = finalV1;
    }

    @Override
    public void onClick(View v) {

        // Hides the keyboard through the sixth field's window token, and shows the progress bar
        // before validation; the empty-field case hides it again.
        InputMethodManager imm = (InputMethodManager) this.observer.fragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.editSix.getWindowToken(), 0);
        this.observer.fragment.verifyProgress.setVisibility(View.VISIBLE);
        // Any empty field stops the request, and the error mark always goes on the sixth field.
        if (this.observer.fragment.isFieldEmpty(this.editOne) ||
                this.observer.fragment.isFieldEmpty(this.editTwo) ||
                this.observer.fragment.isFieldEmpty(this.editThree) ||
                this.observer.fragment.isFieldEmpty(this.editFour) ||
                this.observer.fragment.isFieldEmpty(this.editFive) ||
                this.observer.fragment.isFieldEmpty(this.editSix)
        ) {
            this.editSix.setError("Please enter your OTP");
            this.observer.fragment.verifyProgress.setVisibility(View.GONE);
        } else {

            // Joins the digits in field order, so fields holding 1, 2, 3, 4, 5 and 6 give the pin
            // "123456".
            String pin = this.editOne.getText().toString()
                    + this.editTwo.getText().toString()
                    + this.editThree.getText().toString()
                    + this.editFour.getText().toString()
                    + this.editFive.getText().toString()
                    + this.editSix.getText().toString();
            // Only purchaseType "package" is sent, compared case-insensitively, and
            // onNcellOtpRequested always passes "package". For any other type nothing is sent and
            // the progress bar stays shown.
            if (this.observer.purchaseType.equalsIgnoreCase("package")) {
                NcellPackageViewModel ncellPackageViewModel = ViewModelProviders.of(this.observer.fragment.getActivity()).get(NcellPackageViewModel.class);
                String token = "Bearer " + this.observer.fragment.userSession.getToken();
                ncellPackageViewModel.loadPackageData(
                        token,
                        this.observer.packageId,
                        this.observer.productId,
                        this.observer.paymentMethod,
                        pin,
                        this.observer.subscribeFlag,
                        this.observer.phone
                );
                // Starts observing after the request is made. On "200",
                // observeChannelPackageVerify dismisses the dialog and stores the purchase.
                this.observer.fragment.observeChannelPackageVerify(ncellPackageViewModel, this.dialogView, this.observer.subscribeFlag);
            }
        }
    }
}
