/*
 * Submits the six typed digits on the smartcell path. It checks that none is empty, joins them
 * into one pin, and sends it with the stored purchase details to ResponseViewModel.fetchResponse.
 * It then asks the fragment to observe the reply through observeResponse. The constructor takes
 * the sixth field first, then the first to fifth.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.caltelix.himalayatv.data.viewmodel.ResponseViewModel;

class PurchaseVerifyOtpListener implements View.OnClickListener {
    private final PurchaseResultObserver observer;
    private final EditText editSix;
    private final EditText editOne;
    private final EditText editTwo;
    private final EditText editThree;
    private final EditText editFour;
    private final EditText editFive;
    private final View dialogView;

    PurchaseVerifyOtpListener(PurchaseResultObserver observer, EditText sixNumETText, EditText firstNumETText, EditText secNumETText, EditText thirdNumETText, EditText fourthNumETText, EditText fifthNumETText, View verifyView) {
        this.observer = observer;
        this.editSix = sixNumETText;
        this.editOne = firstNumETText;
        this.editTwo = secNumETText;
        this.editThree = thirdNumETText;
        this.editFour = fourthNumETText;
        this.editFive = fifthNumETText;
        this.dialogView = verifyView;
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
            // "123456". A field holding several characters adds them all.
            String pin = this.editOne.getText().toString()
                    +this.editTwo.getText().toString()
                    +this.editThree.getText().toString()
                    +this.editFour.getText().toString()
                    +this.editFive.getText().toString()
                    +this.editSix.getText().toString();
            ResponseViewModel responseViewModel = ViewModelProviders.of(this.observer.fragment.getActivity()).get(ResponseViewModel.class);
            // The token comes from the fragment's userSession with "Bearer " in front.
            String token = "Bearer " + this.observer.fragment.userSession.getToken();
            responseViewModel.fetchResponse(
                    token,
                    this.observer.packageId,
                    this.observer.productId,
                    this.observer.paymentMethod,
                    pin,
                    this.observer.subscribeFlag,
                    this.observer.phone
            );
            // Starts observing after the request is made. On "200", observeResponse dismisses the
            // dialog and stores the purchase.
            this.observer.fragment.observeResponse(responseViewModel, this.dialogView,this.observer.subscribeFlag);
        }
    }
}
