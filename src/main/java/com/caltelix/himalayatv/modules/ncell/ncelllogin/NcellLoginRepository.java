package com.caltelix.himalayatv.modules.ncell.ncelllogin;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.subscription.ApiResult;
import com.caltelix.himalayatv.subscription.MessageCallback;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import d.b.d.e_2;

import e.a.i_2;

import j.r;
import j.s;

/**
 * Sends OTP login requests to the V1 API. getInstance returns one shared instance.
 */
public class NcellLoginRepository {

    private NcellOtpApi api;
    private static NcellLoginRepository instance;
    final String tag = NcellLoginRepository.class.getSimpleName();


    private NcellLoginRepository() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static NcellLoginRepository getInstance() {
        if (instance == null) {
            instance = new NcellLoginRepository();
        }
        return instance;

    }

    // Fetch the contents from the API
    public LiveData<ApiResult> login(MessageCallback message) {
        s retrofit = ApiServiceFactory.createV1Ntv();
        final q<ApiResult> data = new q<>();
        api = retrofit.a(NcellOtpApi.class);
        api.requestNcellOtp(message)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<ApiResult>>() {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<ApiResult> Result) {
                        e_2 gson = new e_2();

                        k.a.a_2.a("responsebody" + Result.a(), new Object[0]);
                        Log.d(tag, "onNext: ");
                        ApiResult result;

                        // Only a 200 keeps the parsed body. The number is stored as text, so 200
                        // becomes the message "200".
                        if (Result.b() == 200) {
                            result = Result.a();
                            result.setMessage(String.valueOf(Result.b()));
                        }

                        else if ((Result.b() >= 401 && Result.b() <= 404) || Result.b() == 422) {
                            try {
                                result = gson.a(Result.c().p(), ApiResult.class);
                                result.setMessage(String.valueOf(Result.b()));
                                result.setError(result.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = new ApiResult();

                                result.setMessage(String.valueOf(Result.b()));
                                result.setError("Server error or data malformed. Please contact your service provider.");
                            }
                        }
                        else {
                            // Any other code, for example 500, hands null to observers.
                            result = null;
                        }

                        // Set the data in livedata
                        data.b(result);

                    }

                    @Override
                    public void a(Throwable t) {

                        // Return errors to the respective viewmodel as ApiResult object
                        ApiResult error = new ApiResult();
                        // A failure that arrives here has no status code, so it carries the fixed
                        // message "420" and a text that ErrorMessageMapper chooses from t.
                        error.setMessage("420");
                        error.setError(new ErrorMessageMapper().errorMessageFor(t));
                        data.b(error);

                    }

                    @Override
                    public void a() {

                    }
                });

        return data;
    }
}
