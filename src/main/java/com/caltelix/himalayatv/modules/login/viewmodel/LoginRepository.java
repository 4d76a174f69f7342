package com.caltelix.himalayatv.modules.login.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.SessionHolder;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import e.a.i_2;

import j.r;

/**
 * One shared instance, created on the first getInstance call. Each login call returns its own
 * LiveData, set once from the request callback.
 */
public class LoginRepository {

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
                .a(LoginApi.class)
                .googleLogin(first_name, last_name, username, email, password, phone, facebook_id, google_id, login_type)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<UserProfile>>() {

                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<UserProfile> t) {
                        // Observers receive null only when t itself is null. Any other response
                        // yields a holder carrying the code.
                        SessionHolder sessionHolder = null;
                        if(t != null ) {
                            if (t.b() == 200) {
                                sessionHolder = new SessionHolder();
                                sessionHolder.setStatus(t.b());
                                sessionHolder.setUser(t.a());
                            }
                            else {
                                // For non-200 codes, the "message" and "error" lookups on t.d()
                                // become the message and the token. If a lookup throws, the holder
                                // still keeps the status set before it.
                                try {
                                    sessionHolder = new SessionHolder();
                                    sessionHolder.setStatus(t.b());
                                    sessionHolder.setMessage(t.d().a("message"));
                                    sessionHolder.setToken(t.d().a("error"));
                                }
                                catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                        result.b(sessionHolder);
                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(Throwable e) {

                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        SessionHolder sessionHolder = new SessionHolder();
                        // A failure with no response is posted as status 420 with the mapped
                        // message, so observers always get a holder here.
                        sessionHolder.setStatus(420);
                        sessionHolder.setMessage(errorMessage);
                        result.b(sessionHolder);
                    }

                });

        return result;
    }

}
