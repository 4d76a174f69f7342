package com.caltelix.himalayatv.modules.contactus;

import com.caltelix.himalayatv.model.SuccessResponse;

import e.a.g_2;

import j.r;
import j.w.c_2;
import j.w.e_2;
import j.w.i_2;
import j.w.m;

/**
 * The string labels are the names the server receives. Renaming a Java parameter does not change
 * them, but editing a label does.
 */
public interface ContactUsApi {
    /*
     * Actual Server Endpoints
     */
    @e_2
    @m("contact-us")
    g_2<r<SuccessResponse>> postContactUs(
            @i_2("api-key") String apiKey,
            @i_2("app") String app,
            @i_2("app-id") int id,
            @c_2("name") String name,
            @c_2("email") String email,
            @c_2("subject") String subject,
            @c_2("phone") String phone,
            @c_2("message") String message
    );

    /*
     * Result Callbacks
     */
    interface ContactUsResultListener{
        /**
         * ContactUsRepository calls exactly one of these per sendContactUs, whether the request
         * gets a response or fails.
         */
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
        /**
         * Values are passed on to the repository unchanged; validation happens in the view.
         */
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

        /**
         * ContactUs clears the form on showResponse; both methods hide the progress bar.
         */
        void showResponse(SuccessResponse response);
        void showError(String message);
    }
}
