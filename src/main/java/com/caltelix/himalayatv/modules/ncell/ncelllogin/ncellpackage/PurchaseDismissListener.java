/*
 * Closes the fragment's current verifyDialog, read at click time, when the cancel icon wired by
 * PurchaseResultObserver is clicked.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.view.View;

class PurchaseDismissListener implements View.OnClickListener {
    private final PurchaseResultObserver observer;

    PurchaseDismissListener(PurchaseResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        observer.fragment.verifyDialog.dismiss();
    }
}
