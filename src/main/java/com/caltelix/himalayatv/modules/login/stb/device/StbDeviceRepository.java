/*
 * Runs three set-top-box device calls against the v5 API: an OTP request by MAC address, an
 * activation with a MAC and a code, and an OTP verification by device id and code. Each call
 * reports its outcome through its own new LiveData. Every method has the same shape: subscribe on
 * the IO scheduler, observe on the main thread so setValue runs there, and wrap the Retrofit
 * response in a model object whose numeric field holds the HTTP status. Transport errors become
 * the same model with status 420 and a mapped message.
 */
package com.caltelix.himalayatv.modules.login.stb.device;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.account.profile.Avatar;
import com.caltelix.himalayatv.model.account.profile.Detail;
import com.caltelix.himalayatv.model.account.profile.Profile;
import com.caltelix.himalayatv.modules.login.stb.SetupBoxApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class StbDeviceRepository {

    /**
     * Single shared instance, created lazily on the first getInstance call.
     */
    private static StbDeviceRepository mInstance;

    private StbDeviceRepository() {

    }

    public static StbDeviceRepository getInstance() {
        if (mInstance == null) {
            mInstance = new StbDeviceRepository();
        }
        return mInstance;
    }

    /**
     * Posts the MAC address to the requestOtp endpoint; the returned LiveData stays empty until
     * the response or the error is handled on the main thread.
     */
    public LiveData<Detail> requestDevice(String macAddress) {
        MutableLiveData<Detail> data = new MutableLiveData<>();

        ApiServiceFactory.createV5()
                .create(SetupBoxApi.class)
                .requestOtp(macAddress)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<Avatar>> () {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Avatar> stringRresponse) {

                        Detail detail = null;
                        // Status 200 puts the Avatar body into the Detail and 200 into order. Any
                        // other status, say 403, gives order 403 and the message header as title,
                        // or a null title if that header is absent.
                        if (stringRresponse.code() == 200) {
                            detail = new Detail();
                            detail.setOrder(stringRresponse.code());
                            detail.setAvatar(stringRresponse.body());
                        } else {
                            // A throw inside the try is only printed; detail already exists, so
                            // the partly filled Detail is still published.
                            try {
                                detail = new Detail();
                                detail.setOrder(stringRresponse.code());
                                detail.setTitle(stringRresponse.headers().get("message"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        data.setValue(detail);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Detail detail = new Detail();
                        // The fixed 420 shares the order field with real status codes, so an order
                        // of 200 is the only sign of success here.
                        detail.setOrder(420);
                        e.printStackTrace();
                        detail.setTitle(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(detail);
                    }
                });


        return data;
    }

    /**
     * Same flow as requestDevice, but it calls activateAccount with both arguments in order;
     * result handling is identical, including the 200 test and the 420 error value.
     */
    public LiveData<Detail> requestDeviceWithCode(String macAddress, String mac) {
        MutableLiveData<Detail> detailLiveData = new MutableLiveData<>();
        ApiServiceFactory.createV5().create(SetupBoxApi.class)
                .activateAccount(macAddress, mac)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<Avatar>> () {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Avatar> stringRresponse) {
                        Detail detail = null;
                        if (stringRresponse.code() == 200) {
                            detail = new Detail();
                            detail.setOrder(stringRresponse.code());
                            detail.setAvatar(stringRresponse.body());
                        } else {
                            try {
                                detail = new Detail();
                                detail.setOrder(stringRresponse.code());
                                detail.setTitle(stringRresponse.headers().get("message"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        detailLiveData.setValue(detail);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Detail detail = new Detail();
                        detail.setOrder(420);
                        e.printStackTrace();
                        detail.setTitle(new ErrorMessageMapper().errorMessageFor(e));
                        detailLiveData.setValue(detail);
                    }
                });
        return detailLiveData;
    }

    /**
     * Verifies a code for a device id through verifyOtp; the response body is never read, so the
     * outcome is only the status code and the message header.
     */
    public LiveData<Profile> requestDeviceStatus(String deviceid, String code) {
        MutableLiveData<Profile> profileMutableLiveData = new MutableLiveData<>();
        ApiServiceFactory.createV5().create(SetupBoxApi.class)
                .verifyOtp(deviceid, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<ResponseBody>> () {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> stringRresponse) {
                        Profile profile = null;
                        // Both branches store the same two values, so a 200 and, say, a 400 differ
                        // only in rank; the message header is the text either way.
                        if (stringRresponse.code() == 200) {
                            profile = new Profile();
                            profile.setRank(stringRresponse.code());
                            profile.setNickname(stringRresponse.headers().get("message"));
                        } else {
                            try {
                                profile = new Profile();
                                profile.setRank(stringRresponse.code());
                                profile.setNickname(stringRresponse.headers().get("message"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        profileMutableLiveData.setValue(profile);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Profile profile = new Profile();
                        // Errors give rank 420 and the mapped message as nickname, matching the
                        // shape of the HTTP cases above.
                        profile.setRank(420);
                        e.printStackTrace();
                        profile.setNickname(new ErrorMessageMapper().errorMessageFor(e));
                        profileMutableLiveData.setValue(profile);
                    }
                });

        return profileMutableLiveData;
    }

}
