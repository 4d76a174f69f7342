/*
 * Sends a set-top-box activation request (a key and a MAC address) to the v5 API and turns the
 * outcome into an Account delivered through LiveData. The singleton repository builds a fresh
 * MutableLiveData per call, subscribes to the network call on the IO scheduler and handles the
 * result on the main thread, so callers observe the returned object instead of waiting for a
 * return value. A success, an HTTP failure and a transport error all end as an Account whose age
 * field holds a status code.
 */
package com.caltelix.himalayatv.modules.login.stb.activation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.account.Account;
import com.caltelix.himalayatv.modules.login.stb.SetupBoxApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;

import retrofit2.Response;

public class StbActivationRepository {

    /**
     * Lazily created by getInstance and then shared by every caller, since the field is static.
     */
    private static StbActivationRepository instance;

    private StbActivationRepository() {

    }

    public static StbActivationRepository getInstance() {
        if (instance == null) {
            instance = new StbActivationRepository();
        }
        return instance;
    }

    /**
     * Returns at once with an empty LiveData; its value arrives later on the main thread, set by
     * either onNext or onError.
     */
    public LiveData<Account> requestActivation(String key, String macAddress) {

        MutableLiveData<Account> data = new MutableLiveData<>();

        ApiServiceFactory.createV5()
                .create(SetupBoxApi.class)
                .login(key, macAddress)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<UserProfile>> () {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UserProfile> stringRresponse) {

                        Account account = null;
                        if (stringRresponse != null) {
                            // Only 200 counts as success: a 201, for example, goes to the else
                            // branch, giving age 201 and a name taken from the message header
                            // instead of a body.
                            if (stringRresponse.code() == 200) {
                                account = new Account();
                                account.setAge(stringRresponse.code());
                                account.setAddress(stringRresponse.body());
                            } else {
                                // If a call here throws, the exception is only printed, and the
                                // partly filled Account is still published below.
                                try {
                                    account = new Account();
                                    account.setAge(stringRresponse.code());
                                    account.setName(stringRresponse.headers().get("message"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        // A null response leaves account null, so observers receive null and must
                        // check for it.
                        data.setValue(account);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Account account = new Account();
                        // Transport and parsing failures reuse the status slot with the fixed
                        // value 420 and carry readable text from ErrorMessageMapper in the name
                        // field.
                        account.setAge(420);
                        e.printStackTrace();
                        account.setName(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(account);
                    }
                });
        return data;
    }
}
