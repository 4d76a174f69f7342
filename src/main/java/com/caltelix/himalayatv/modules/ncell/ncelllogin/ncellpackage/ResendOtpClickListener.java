/*
 * Resends the code on the standard path. It calls login again with a MessageCallback holding the
 * stored phone, clears all six fields and returns focus to the first. The reply to the new request
 * is not handled in this class.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.himalayatv.subscription.MessageCallback;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellLoginViewModel;

class ResendOtpClickListener implements View.OnClickListener {
    private final OtpRequestObserver observer;
    private final EditText editOne;
    private final EditText editTwo;
    private final EditText editThree;
    private final EditText editFour;
    private final EditText editFive;
    private final EditText editSix;
    private final View dialogView;

    ResendOtpClickListener(OtpRequestObserver observer, EditText firstNumETText, EditText secNumETText, EditText thirdNumETText, EditText fourthNumETText, EditText fifthNumETText, EditText sixNumETText, View finalV1) {
        this.observer = observer;
        this.editOne = firstNumETText;
        this.editTwo = secNumETText;
        this.editThree = thirdNumETText;
        this.editFour = fourthNumETText;
        this.editFive = fifthNumETText;
        this.editSix = sixNumETText;
        this.dialogView = finalV1;
    }

    @Override
    public void onClick(View v) {
        // The progress bar is shown before the request and hidden after the confirmation snackbar.
        this.observer.fragment.verifyProgress.setVisibility(View.VISIBLE);
        MessageCallback mC = new MessageCallback();
        mC.onMessage(this.observer.phone);
        NcellLoginViewModel ncellLoginViewModel = ViewModelProviders.of(this.observer.fragment.getActivity()).get(NcellLoginViewModel.class);
        ncellLoginViewModel.login(mC);

        // Clears the old digits so the new code is typed into empty fields, starting from the
        // first.
        this.editOne.getText().clear();
        this.editTwo.getText().clear();
        this.editThree.getText().clear();
        this.editFour.getText().clear();
        this.editFive.getText().clear();
        this.editSix.getText().clear();
        // The confirmation is shown right after the request is issued, without waiting for a
        // reply. The progress bar is hidden only when the snackbar call succeeds; if it throws,
        // the trace is printed and the bar stays visible.
        Snackbar snackbar = null;
        try {
            snackbar = Snackbar.make(this.dialogView, "Code Send Successfully.", Snackbar.LENGTH_SHORT);
            snackbar.show();
            this.observer.fragment.verifyProgress.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.editOne.requestFocus();
    }
}
