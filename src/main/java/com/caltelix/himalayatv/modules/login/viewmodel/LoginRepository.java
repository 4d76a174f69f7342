/*
 * Performs the v1 Google login request and exposes its outcome as LiveData holding a
 * SessionHolder. Each login call creates a fresh MutableLiveData, returns it at once, and fills it
 * later on the main thread when the response or error arrives. On success the holder carries the
 * user; other HTTP statuses carry header values; transport failures carry a mapped message under
 * status 420.
 */
package com.caltelix.himalayatv.modules.login.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.SessionHolder;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;

import retrofit2.Response;

public class LoginRepository {

    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static LoginRepository instance;

    public static LoginRepository getInstance() {

        if (instance == null) {
            instance = new LoginRepository();
        }
        return instance;
    }

    public LiveData<SessionHolder> login(String first_name, String last_name, String username, String email, String password,String phone,String facebook_id,String google_id, String login_type) {
        final MutableLiveData<SessionHolder> result = new MutableLiveData<>();

        ApiServiceFactory.createV1Ntv()
                .create(LoginApi.class)
                .googleLogin(first_name, last_name, username, email, password, phone, facebook_id, google_id, login_type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<UserProfile>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UserProfile> t) {
                        SessionHolder sessionHolder = null;
                        // A null response leaves sessionHolder null, and null is still posted to
                        // the LiveData.
                        if(t != null ) {
                            // For 200, the status and the parsed user are stored, and the message
                            // and token are left unset.
                            if (t.code() == 200) {
                                sessionHolder = new SessionHolder();
                                sessionHolder.setStatus(t.code());
                                sessionHolder.setUser(t.body());
                            }
                            else {
                                try {
                                    sessionHolder = new SessionHolder();
                                    sessionHolder.setStatus(t.code());
                                    // Any non-200 status, for example 401, keeps that code and
                                    // copies the "message" header into message and the "error"
                                    // header into token.
                                    sessionHolder.setMessage(t.headers().get("message"));
                                    sessionHolder.setToken(t.headers().get("error"));
                                }
                                catch (Exception ex){
                                    // If filling the holder throws, the partly filled holder is
                                    // still posted below.
                                    ex.printStackTrace();
                                }
                            }
                        }
                        // setValue is allowed here because observeOn delivers onNext on the main
                        // thread.
                        result.setValue(sessionHolder);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        SessionHolder sessionHolder = new SessionHolder();
                        // 420 marks a failure that produced no HTTP response; the mapped text goes
                        // into the token field, not into message.
                        sessionHolder.setStatus(420);
                        sessionHolder.setToken(errorMessage);
                        result.setValue(sessionHolder);
                    }

                });

        return result;
    }

}
