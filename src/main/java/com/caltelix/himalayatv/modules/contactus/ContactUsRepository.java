package com.caltelix.himalayatv.modules.contactus;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.SuccessResponse;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import d.b.d.e_2;

import e.a.g_2;
import e.a.i_2;

import io.realm.Realm;

import j.r;

/**
 * Sends the contact form and turns the HTTP outcome into a single onSuccess or onError call on the
 * listener.
 */
public class ContactUsRepository implements ContactUsApi.ContactUsRepositoryContract{
    ContactUsApi.ContactUsResultListener listener;
    private AppConfig user;
    public ContactUsRepository(ContactUsApi.ContactUsResultListener callback){
        this.listener = callback;
        // AppConfig is read once, at construction; sendContactUs dereferences it for getAppId, so
        // it must be non-null.
        user = Realm.getDefaultInstance().c(AppConfig.class).b();

    }
    @Override
    public void sendContactUs(String name, String email, String subject, String phone, String message) {

        g_2<r<SuccessResponse>> result = ApiServiceFactory.createV1().a(ContactUsApi.class).postContactUs("YOUR_API_KEY","YOUR_APP_NAME", user.getAppId(),name, email, subject, phone, message);
        result
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<SuccessResponse>>() {

                    @Override
                    public void a(r<SuccessResponse> response) {
                        e_2 gson = new e_2();
                        // Only 200 counts as success; other 2xx codes, such as 201, fall through
                        // to the generic fetch error.
                        if(response.b()==200){
                            listener.onSuccess(response.a());
                        }else if(response.b()>=401 && response.b()<=404 || response.b()==422){
                            try {
                                ApiError error = gson.a(response.c().p(), ApiError.class);

                                listener.onError(error.getError());
                            }catch (Exception ex){
                                ex.printStackTrace();
                                listener.onError("Error: Internal server error");
                            }

                        }else if(response.b()==503||response.b()==500){
                            listener.onError("Error: Internal server error");
                        }else{
                            listener.onError("Error: Data could not be fetched");
                        }

                    }

                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        ErrorMessageMapper errorMsg = new ErrorMessageMapper();
                        String errorMessage = errorMsg.errorMessageFor(e);
                        listener.onError(errorMessage);
                    }

                    @Override
                    public void a() {

                    }
                });

    }
}
