/*
 * Redeems a coupon for a user and group against the v3 API, sending a Firebase token and device
 * type, and hands back the outcome as a LiveData that fills in later. A single shared instance
 * comes from getInstance. Each call builds its own Retrofit client, API proxy and result holder,
 * runs the request on the IO scheduler and posts the result on the main thread. A 200 body or a
 * handled client-error body is parsed into PriceDetail; when the request throws, a new PriceDetail
 * carries a message from ErrorMessageMapper.
 */
package com.caltelix.himalayatv.modules.coupon.d;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.promo.PriceDetail;
import com.caltelix.himalayatv.modules.coupon.CouponApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;

public class RedeemRepository {
    /**
     * Replaced on each redeemCoupon call; only that call's chain uses it.
     */
    private CouponApi apiService;
    final String tag = RedeemRepository.class.getSimpleName();

    private static RedeemRepository instance;

    private RedeemRepository() {

    }


    public static RedeemRepository getInstance() {
        if (instance == null) {
            instance = new RedeemRepository();
        }
        return instance;
    }


    /**
     * Each call returns a new LiveData. The outcome comes back through the currency field: "200", the
     * client error code, or "SelfErrorCode" when the call threw.
     */
    public LiveData<PriceDetail> redeemCoupon(final String code, String userId, int groupId, String firebaseToken, String deviceType) {
        Retrofit retrofit = ApiServiceFactory.createV3();
        final MutableLiveData<PriceDetail> data = new MutableLiveData<>();
        apiService = retrofit.create(CouponApi.class);
        // observeOn moves delivery to the main thread, which the setValue calls in the callbacks
        // require.
        apiService.redeem(code, userId, groupId, firebaseToken, deviceType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<PriceDetail>>() {
                    // The Disposable is dropped, so the request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<PriceDetail> response) {
                        PriceDetail priceDetail = null;
                        Gson gson = new Gson();

                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        Log.d(tag, "onNext: ");

                        if (response.code() == 200) {
                            priceDetail = response.body();
                            // The currency is overwritten with the code as text, e.g. "200", so
                            // observers read the outcome here, not a currency.
                            priceDetail.setCurrency(String.valueOf(response.code()));
                        } else if (response.code() >= 401 && response.code() <= 404 || response.code() == 422) {
                            // Client errors come back as a JSON body of the same shape
                            try {
                                // The error body is read as text and parsed as the same
                                // PriceDetail type; if reading it throws IOException, priceDetail
                                // stays null and null is posted.
                                priceDetail = gson.fromJson(response.errorBody().string(), PriceDetail.class);
                                priceDetail.setCurrency(String.valueOf(response.code()));

                                // E.g. a 422 body whose message is "Expired" ends with currency
                                // "422" and that text in couponCode, the same field onError fills.
                                priceDetail.setCouponCode(priceDetail.getMessage());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Codes outside 200, 401 to 404 and 422 leave priceDetail null, so
                        // observers get null.
                        data.setValue(priceDetail);
                    }

                    @Override
                    public void onError(Throwable e1) {
                        PriceDetail priceDetail = new PriceDetail();
                        // The marker is stored in price; currency is left as a new PriceDetail
                        // sets it.
                        priceDetail.setPrice("SelfErrorCode");

                        // The user-facing message travels in the coupon code field, so read it
                        // from there when currency is "SelfErrorCode".
                        String errorMessage = new ErrorMessageMapper().errorMessageFor(e1);
                        // Whatever text the mapper returns for the throwable becomes the coupon
                        // code.
                        priceDetail.setCouponCode(errorMessage);
                        data.setValue(priceDetail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return data;
    }

}
