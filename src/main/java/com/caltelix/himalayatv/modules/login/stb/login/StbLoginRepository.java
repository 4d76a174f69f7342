/*
 * Sends two account calls through the set-top-box v5 API: a forget-password request by username,
 * and a password reset with email, new password, confirmation and signature. Each result is
 * published as a new LiveData. The chain from the IO scheduler to the main thread matches the
 * other stb repositories. Status codes are stored in Session.version or Profile.rank, with 420
 * marking a transport failure. Both request methods are package-private, so only code in this
 * package, such as StbLoginViewModel, can call them.
 */
package com.caltelix.himalayatv.modules.login.stb.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.account.profile.Profile;
import com.caltelix.himalayatv.model.account.session.Contact;
import com.caltelix.himalayatv.model.account.session.Session;
import com.caltelix.himalayatv.modules.login.stb.SetupBoxApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class StbLoginRepository {

    /**
     * Shared single instance, created on first use.
     */
    private static StbLoginRepository instance;

    private StbLoginRepository() {

    }

    public static StbLoginRepository getInstance() {
        if (instance == null) {
            instance = new StbLoginRepository();
        }
        return instance;
    }

    /**
     * Despite the name, this calls forgetPassword with the username; a 200 yields a Session
     * carrying the Contact body.
     */
    LiveData<Session> requestLogin(String username) {
        MutableLiveData<Session> data = new MutableLiveData<>();

        ApiServiceFactory.createV5()
                .create(SetupBoxApi.class)
                .forgetPassword(username)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<Contact>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Contact> stringRresponse) {
                        // A null response publishes nothing at all, so the LiveData stays empty
                        // rather than receiving null.
                        if (stringRresponse != null) {
                            Session session;
                            // For example, a 404 gives version 404 and the message header as
                            // label, with no contact.
                            if (stringRresponse.code() == 200) {
                                session = new Session();
                                session.setVersion(stringRresponse.code());
                                session.setContact(stringRresponse.body());
                            } else {
                                session = new Session();
                                // The Session is created before the try, so a throw here still
                                // publishes a Session holding whatever was set before it.
                                try {
                                    session.setVersion(stringRresponse.code());
                                    session.setLabel(stringRresponse.headers().get("message"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            data.setValue(session);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Session session = new Session();
                        // The value 420 goes in the version field that otherwise holds the HTTP
                        // status, with the mapped error text as label.
                        session.setVersion(420);
                        session.setLabel(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(session);
                    }
                });

        return data;
    }

    /**
     * Calls resetPassword with all four strings in the given order; the body is ignored, so the
     * result is only the status and the message header.
     */
    LiveData<Profile> requestLoginWithCredentials(String email, String newPassword, String confirmPassword, String signature) {
        MutableLiveData<Profile> data = new MutableLiveData<>();

        ApiServiceFactory.createV5()
                .create(SetupBoxApi.class)
                .resetPassword(email, newPassword, confirmPassword, signature)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> stringRresponse) {
                        if (stringRresponse != null) {
                            Profile profile;
                            // Both branches store the same fields, so rank is the only way to tell
                            // a 200 from, say, a 422.
                            if (stringRresponse.code() == 200) {
                                profile = new Profile();
                                profile.setRank(stringRresponse.code());
                                profile.setNickname(stringRresponse.headers().get("message"));
                            } else {
                                profile = new Profile();
                                try {
                                    profile.setRank(stringRresponse.code());
                                    profile.setNickname(stringRresponse.headers().get("message"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            data.setValue(profile);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Profile profile = new Profile();
                        // Errors give rank 420 and readable text from ErrorMessageMapper as
                        // nickname.
                        profile.setRank(420);
                        profile.setNickname(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(profile);
                    }
                });

        return data;
    }
}
