package com.caltelix.himalayatv.modules.login.stb.activation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.account.Account;
import com.caltelix.himalayatv.modules.login.stb.SetupBoxApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import e.a.i_2;

import j.r;

public class StbActivationRepository {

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
     * Emits exactly one Account per response callback. A null response object produces a null
     * Account.
     */
    public LiveData<Account> requestActivation(String key, String macAddress) {

        MutableLiveData<Account> data = new MutableLiveData<>();

        ApiServiceFactory.createV5()
                .a(SetupBoxApi.class)
                .login(key, macAddress)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<UserProfile>> () {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<UserProfile> stringRresponse) {

                        // Starts null so that a null response still reaches setValue, which means
                        // observers must handle a null Account.
                        Account account = null;
                        if (stringRresponse != null) {
                            if (stringRresponse.b() == 200) {
                                account = new Account();
                                account.setAge(stringRresponse.b());
                                account.setAddress(stringRresponse.a());
                            } else {
                                // The Account is assigned before "message" is read. If that read
                                // throws, the Account is still emitted with only its age set.
                                try {
                                    account = new Account();
                                    account.setAge(stringRresponse.b());
                                    account.setName(stringRresponse.d().a("message"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        data.setValue(account);
                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(Throwable e) {
                        // On the Throwable path the age is fixed at 420 and the name comes from
                        // ErrorMessageMapper, so the emitted Account is never null.
                        Account account = new Account();
                        account.setAge(420);
                        e.printStackTrace();
                        account.setName(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(account);
                    }
                });
        return data;
    }
}
