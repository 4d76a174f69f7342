/*
 * Sits between a caller and NcellPurchasePresenter: it builds the presenter with itself as the
 * view, starts purchases through it, and forwards each success or error straight to the listener.
 * That listener is called without a check, so it must not be null.
 */
package com.caltelix.himalayatv.ui.subscription.ncell.impl;

import com.caltelix.himalayatv.subscription2.MessageResponse;
import com.caltelix.himalayatv.ui.subscription.ncell.NcellApi;

public class NcellPurchaseRepository implements NcellApi.NcellPurchaseMarker, NcellApi.NcellPurchaseView {

    NcellApi.NcellPurchaseListener purchaseListener;
    NcellApi.NcellPurchaseCallback presenter;

    public NcellPurchaseRepository(NcellApi.NcellPurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
        presenter = new NcellPurchasePresenter(this);
    }

    @Override
    public void onSuccess(MessageResponse messageResponse) {
        purchaseListener.onSuccess(messageResponse);
    }

    @Override
    public void onError(String errorMessage) {
        purchaseListener.onError(errorMessage);
    }

    public void purchaseNcellPackage(String authorization, int subscriptionID){
        presenter.fetchNcellPurchase(authorization,subscriptionID);
    }
}
