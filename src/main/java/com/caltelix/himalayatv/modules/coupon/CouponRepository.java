/*
 * Checks a coupon code for a user against the v5 API and hands back the outcome as a LiveData that
 * fills in later. A single shared instance is made on the first getInstance call, and each
 * verifyCoupon call builds its own Retrofit client, API proxy and result holder. The request runs
 * on the RxJava IO scheduler and its result is posted on the Android main thread. The outcome is
 * encoded in PromoResponse: the caption holds the HTTP code as text, or "SelfErrorCode" when the
 * request threw, and the title holds any message.
 */
package com.caltelix.himalayatv.modules.coupon;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.promo.PromoResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CouponRepository {
    /**
     * Overwritten by each verifyCoupon call; only the chain started in that same call uses it.
     */
    private CouponApi apiService;
    final String tag = CouponRepository.class.getSimpleName();

    /**
     * Set on the first getInstance call and returned by every later one.
     */
    private static CouponRepository instance;

    private CouponRepository() {

    }


    public static CouponRepository getInstance(){
        if (instance == null){
            instance = new CouponRepository();
        }
        return instance;
    }


    /**
     * Returns before the request ends, so the LiveData is empty at first; observers get a value
     * only when onNext or onError runs.
     */
    public LiveData<PromoResponse> verifyCoupon(String code, String userId){
        Retrofit retrofit  = ApiServiceFactory.createV5();
        final MutableLiveData<PromoResponse> data = new MutableLiveData<>();
        apiService = retrofit.create(CouponApi.class);
        // The setValue calls in the callbacks must run on the main thread, which observeOn
        // provides; from the IO thread LiveData.setValue would throw.
        apiService.verifyCoupon(code, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<PromoResponse>>() {
                    // The Disposable is not kept, so nothing here can cancel the request once it
                    // starts.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<PromoResponse> response) {
                        PromoResponse promoResponse = null;
                        Gson gson = new Gson();

                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        Log.d(tag, "onNext: ");

                        // Non-2xx replies also arrive in onNext because the stream carries the
                        // whole Response; only a 200 uses the body, and its caption becomes "200".
                        if(response.code() == 200){
                            promoResponse = response.body();
                            promoResponse.setCaption(String.valueOf(response.code()));
                        } else if(response.code() >= 401 && response.code() <= 404 || response.code() == 422){
                            // Client errors carry their message in the "error" header
                            promoResponse = new PromoResponse();
                            // The && binds before ||, so this branch takes 401 to 404 plus 422;
                            // e.g. 404 gives caption "404" and the header's text as title, or null
                            // if that header is absent.
                            promoResponse.setCaption(String.valueOf(response.code()));
                            promoResponse.setTitle(response.headers().get("error"));
                        }

                        // Any other code, such as 400 or 500, leaves promoResponse null, so
                        // observers receive null.
                        data.setValue(promoResponse);
                    }

                    @Override
                    public void onError(Throwable e1) {
                        PromoResponse promoResponse = new PromoResponse();
                        // Reached when the request throws instead of returning a Response; this
                        // marker sets these results apart from the numeric captions.
                        promoResponse.setCaption("SelfErrorCode");

                        String errorMessage;

                        // None of the four types is a subclass of another, so the order of the
                        // checks does not change which message is chosen.
                        if(e1 instanceof retrofit2.HttpException){
                            errorMessage = "No Internet Connection.";
                        } else if(e1 instanceof UnknownHostException){
                            errorMessage = "Couldn't connect to server.";
                        } else if(e1 instanceof SocketTimeoutException){
                            errorMessage = "Connection timed out.";
                        } else if(e1 instanceof ConnectException){
                            errorMessage = "Couldn't connect to server. Please check your network connection.";
                        } else {
                            errorMessage = "Internal Server Error.";
                        }

                        promoResponse.setTitle(errorMessage);
                        data.setValue(promoResponse);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return data;
    }

}
