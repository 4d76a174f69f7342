/*
 * Lets a screen start a coupon check through the shared CouponRepository and then observe its
 * result.
 */
package com.caltelix.himalayatv.modules.coupon;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.promo.PromoResponse;

public class CouponViewModel extends AndroidViewModel {

    private LiveData<PromoResponse> result;


    public CouponViewModel(Application application) {
        super(application);
    }

    public void redeem(String code, String userId){
        result = CouponRepository.getInstance().verifyCoupon(code, userId);
    }


    /**
     * Null until redeem runs; each redeem swaps in a new LiveData, so observers must attach again
     * to see the new result.
     */
    public LiveData<PromoResponse> getResult(){
        return result;
    }

}
