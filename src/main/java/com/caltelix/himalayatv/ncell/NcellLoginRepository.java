package com.caltelix.himalayatv.ncell;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.response.ApiResponse;
import com.caltelix.himalayatv.model.response.Feedback;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellOtpApi;

import d.b.d.e_2;

import e.a.i_2;

import j.r;
import j.s;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Singleton. Each request builds a new client and replaces the api field.
 */
public class NcellLoginRepository {

    private static NcellLoginRepository instance;
    final String tag = NcellLoginRepository.class.getSimpleName();

    private NcellOtpApi api;

    private NcellLoginRepository() {}

    public static NcellLoginRepository getInstance() {
        if(instance == null) {
            instance = new NcellLoginRepository();
        }
        return instance;
    }

    /**
     * Emits one ApiResponse per call. Status codes are strings: "200" from the server path, "420"
     * for thrown errors.
     */
    public LiveData<ApiResponse> requestNcellLogin(Feedback request) {
        s retrofitFactory = ApiServiceFactory.createV1Ntv();

        final MutableLiveData<ApiResponse> result = new MutableLiveData<>();

        api = retrofitFactory.a(NcellOtpApi.class);

        api.requestSmartcellOtp(request)
                .b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a())
                .a(new i_2<r<ApiResponse>>() {
                    @Override
                    public void a(e.a.n.b_2 disposable) {

                    }

                    @Override
                    public void a(r<ApiResponse> response) {

                        e_2 gson = new e_2();
                        k.a.a_2.a("responsebody" + response.a(), new Object[0]);
                        Log.d(tag, "onNext: ");

                        ApiResponse dataResponse = null;
                        // On 200 the object from a() is reused directly and stamped with "200".
                        if (response.b() == 200) {

                            dataResponse = response.a();
                            dataResponse.setStatusCode(String.valueOf(response.b()));
                        } else {
                            // Only IOException is caught here. In that case dataResponse stays
                            // null and observers receive null.
                            try {
                                dataResponse = gson.a(response.c().p(), ApiResponse.class);
                                dataResponse.setStatusCode(String.valueOf(response.b()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        result.b(dataResponse);
                    }

                    @Override
                    public void a(Throwable t) {

                        ApiResponse apiResponse = new ApiResponse();
                        // Same 420 code that PurchaseRepository uses for thrown errors, but stored
                        // here as a string.
                        apiResponse.setStatusCode("420");
                        String errorMessage;

                        // The first matching type wins. Here j.i_2 gets its own text, separate
                        // from ConnectException.
                        if(t instanceof j.i_2) {
                            errorMessage = "No Internet Connection.";
                        } else if(t instanceof UnknownHostException) {
                            errorMessage = "Couldn't connect to server.";
                        } else if(t instanceof SocketTimeoutException) {
                            errorMessage = "Connection timed out.";
                        } else if(t instanceof ConnectException){
                            errorMessage = "Couldn't connect to server. Please check your network connection.";
                        } else {
                            errorMessage = "Internal Server Error.";
                        }

                        apiResponse.setMessage(errorMessage);
                        result.b(apiResponse);
                    }

                    @Override
                    public void a() {

                    }
                });

        return result;
    }
}
