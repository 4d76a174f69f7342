/*
 * Sits between the activity and the interactor. It creates the interactor with itself as the
 * result listener, passes fetch requests down, and hands each of the three results unchanged to
 * the view. It keeps only these two references. Results therefore reach the view on whatever
 * thread the interactor calls back on.
 */
package com.caltelix.himalayatv.modules.payment.rechargecard;

import com.caltelix.himalayatv.ui.subscription.ScratchCardApi.ScratchCardCallback;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi.ScratchCardMarker;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi.ScratchCardResultListener;
import com.caltelix.himalayatv.ui.subscription.ScratchCardApi.ScratchCardView;
import com.caltelix.himalayatv.subscription2.BalanceResponse;
import com.caltelix.himalayatv.subscription2.MessageResponse2;

public class RechargeCardPresenter implements ScratchCardMarker, ScratchCardResultListener {
    ScratchCardView view;
    ScratchCardCallback interactor;

    public RechargeCardPresenter(ScratchCardView view) {
        this.view = view;
        // Passing this as the listener makes the presenter the only receiver of the interactor's
        // results.
        this.interactor = new RechargeCardInteractorImpl(this);
    }

    @Override
    public void onRechargeCardFailure(MessageResponse2 messageResponse2) {

        view.onRechargeCardFailure(messageResponse2);
    }

    @Override
    public void onRechargeCardSuccess(BalanceResponse balanceResponse) {

        view.onRechargeCardSuccess(balanceResponse);
    }

    @Override
    public void onRechargeCardError(String errorMessage) {

        view.onRechargeCardError(errorMessage);
    }

    public void fetchRechargeCardData(String authToken, String pinNumber, String platform) {
        interactor.fetchRechargeCardData(authToken, pinNumber, platform);
    }
}
