/*
 * Sits between a BalanceListener and a BalanceFetcher: loadBalance forwards the token to the
 * fetcher, which calls back into this presenter. Each success or error is then relayed unchanged
 * to the listener.
 */
package com.caltelix.himalayatv.data.balance;

import com.caltelix.himalayatv.model.audio.Volume;

/**
 * loads balance
 */

public class BalancePresenter implements BalanceApi.BalanceMarker, BalanceApi.BalanceCallback {

    BalanceApi.BalanceListener callback;
    BalanceApi.BalanceLoader loader;

    public BalancePresenter(BalanceApi.BalanceListener callback) {
        this.callback = callback;
        this.loader = new BalanceFetcher(this);

    }

    public void loadBalance(String token) {
        loader.loadBalance(token);
    }

    @Override
    public void onSuccess(Volume volume) {
        callback.onSuccess(volume);
    }

    @Override
    public void onError(String errorMessage) {
        callback.onError(errorMessage);
    }
}
