/*
 * Sits between the activity and the network request. The activity calls load with a token, the
 * request reports back here, and each result or message is passed unchanged to the view.
 */
package com.caltelix.himalayatv.modules.purchased;

import com.caltelix.himalayatv.model.purchase.PackageCatalog;

public class PurchasedPresenter implements PurchasedApi.PurchasedResultListener, PurchasedApi.PurchasedMarker {

    PurchasedApi.PurchasedView view;
    PurchasedApi.PurchasedLoader loader;

    public PurchasedPresenter(PurchasedApi.PurchasedView view) {
        this.view = view;
        // The request gets this presenter as its listener, so each presenter owns one request for
        // its whole lifetime.
        this.loader = new PurchasedRequest(this);
    }

    @Override
    public void onSuccess(PackageCatalog result) {
        view.onSuccess(result);
    }

    @Override
    public void onError(String errorMessage) {
        view.onError(errorMessage);
    }

    public void load(String token) {
        loader.load(token);
    }
}
