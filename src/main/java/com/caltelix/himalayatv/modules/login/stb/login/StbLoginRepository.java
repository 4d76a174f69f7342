package com.caltelix.himalayatv.modules.login.stb.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.account.profile.Profile;
import com.caltelix.himalayatv.model.account.session.Contact;
import com.caltelix.himalayatv.model.account.session.Session;
import com.caltelix.himalayatv.modules.login.stb.SetupBoxApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import e.a.i_2;

import g.d0;

import j.r;

/**
 * Process-wide holder that turns SetupBoxApi calls into LiveData results. Errors reaching the
 * Throwable callback are folded into the emitted object and are never thrown to the caller.
 */
public class StbLoginRepository {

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
     * Returns at once with an empty LiveData, and a Session arrives later. If the response object
     * is null, nothing is ever emitted, so observers keep waiting.
     */
    LiveData<Session> requestLogin(String username) {
        MutableLiveData<Session> data = new MutableLiveData<>();

        ApiServiceFactory.createV5()
                .a(SetupBoxApi.class)
                .forgetPassword(username)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<Contact>>() {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<Contact> stringRresponse) {
                        if (stringRresponse != null) {
                            Session session;
                            // Only b() == 200 fills the contact, so in this branch the version is
                            // always 200.
                            if (stringRresponse.b() == 200) {
                                session = new Session();
                                session.setVersion(stringRresponse.b());
                                session.setContact(stringRresponse.a());
                            } else {
                                // The Session is built before the try. If reading "message"
                                // throws, it is still emitted with its version set and no label.
                                session = new Session();
                                try {
                                    session.setVersion(stringRresponse.b());
                                    session.setLabel(stringRresponse.d().a("message"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // LiveData.setValue must run on the main thread, so this callback has
                            // to be delivered there.
                            data.setValue(session);
                        }
                    }

                    @Override
                    public void a() {

                    }

                    // On the Throwable path the version is fixed at 420 and the label comes from
                    // ErrorMessageMapper, so observers always receive a Session here.
                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        Session session = new Session();
                        session.setVersion(420);
                        session.setLabel(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(session);
                    }
                });

        return data;
    }

    /**
     * Same pattern as requestLogin but emits a Profile: rank carries b() and nickname holds the
     * "message" text. A null response object emits nothing.
     */
    LiveData<Profile> requestLoginWithCredentials(String email, String newPassword, String confirmPassword, String signature) {
        MutableLiveData<Profile> data = new MutableLiveData<>();

        ApiServiceFactory.createV5()
                .a(SetupBoxApi.class)
                .resetPassword(email, newPassword, confirmPassword, signature)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<d0>>() {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<d0> stringRresponse) {
                        if (stringRresponse != null) {
                            Profile profile;
                            if (stringRresponse.b() == 200) {
                                profile = new Profile();
                                profile.setRank(stringRresponse.b());
                                profile.setNickname(stringRresponse.d().a("message"));
                            } else {
                                // If reading "message" throws, the Profile is still emitted with
                                // only its rank set.
                                profile = new Profile();
                                try {
                                    profile.setRank(stringRresponse.b());
                                    profile.setNickname(stringRresponse.d().a("message"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            data.setValue(profile);
                        }
                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        Profile profile = new Profile();
                        // This mirrors the Throwable path of requestLogin: rank 420 and the mapped
                        // message in nickname.
                        profile.setRank(420);
                        profile.setNickname(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(profile);
                    }
                });

        return data;
    }
}
