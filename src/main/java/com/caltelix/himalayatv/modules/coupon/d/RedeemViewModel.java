/*
 * Lets a screen start a coupon redemption through the shared RedeemRepository and observe the
 * resulting PriceDetail.
 */
package com.caltelix.himalayatv.modules.coupon.d;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.promo.PriceDetail;

public class RedeemViewModel extends AndroidViewModel {

    private LiveData<PriceDetail> result;


    public RedeemViewModel(Application application) {
        super(application);
    }

    public void redeem(String code, String userId, int groupId, String deviceModel, String firebaseToken){
        result = RedeemRepository.getInstance().redeemCoupon(code, userId, groupId, deviceModel, firebaseToken);
    }


    /**
     * Null until redeem runs; each redeem swaps in a new LiveData, so observers on the old one see
     * no later result.
     */
    public LiveData<PriceDetail> getResult(){
        return result;
    }

}
