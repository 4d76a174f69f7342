/*
 * Declares the Retrofit call that posts the contact form and the four contracts that carry it. The
 * view hands the fields to a ContactUsSubmitter, which passes them to a
 * ContactUsRepositoryContract. The result comes back through a ContactUsResultListener and ends at
 * a ContactUsView.
 */
package com.caltelix.himalayatv.modules.contactus;

import com.caltelix.himalayatv.model.SuccessResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ContactUsApi {
    /*
     * Actual Server Endpoints
     */
    @FormUrlEncoded
    @POST("contact-us")
    Observable<Response<SuccessResponse>> postContactUs(
            @Header("api-key") String apiKey,
            @Header("app") String app,
            @Header("app-id") int id,
            @Field("name") String name,
            @Field("email") String email,
            @Field("subject") String subject,
            @Field("phone") String phone,
            @Field("message") String message
    );

    /*
     * Result Callbacks
     */
    interface ContactUsResultListener{
        void onSuccess(SuccessResponse response);
        void onError(String message);
    }

    /*
     * Repository Contract
     */
    interface ContactUsRepositoryContract{
        void sendContactUs(String name,
                           String email,
                           String subject,
                           String phone,
                           String message
        );
    }

    /*
     * Presenter Contract
     */
    interface ContactUsSubmitter{
        void submit(String name,
                    String email,
                    String subject,
                    String phone,
                    String message
        );
    }

    /*
     * View Contract
     */
    interface ContactUsView{

        void showResponse(SuccessResponse response);
        void showError(String message);
    }
}
