/*
 * Sends an OTP request and delivers the outcome to the caller as a LiveData<ApiResult> that the
 * caller observes. getInstance lazily creates one shared repository. Each login call builds a
 * Retrofit client, runs the request on the IO scheduler and handles the reply on the Android main
 * thread. There it turns the HTTP status into the result's message string, so callers branch on
 * values such as "200" or "422". Callers must observe the returned LiveData, because the
 * repository keeps only the last API proxy it created.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.subscription.ApiResult;
import com.caltelix.himalayatv.subscription.MessageCallback;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;
import retrofit2.Retrofit;

public class NcellLoginRepository {

    private NcellOtpApi api;
    private static NcellLoginRepository instance;
    final String tag = NcellLoginRepository.class.getSimpleName();


    private NcellLoginRepository() {
    }

    /**
     * Creates the repository on first use and returns that same object on every later call.
     */
    public static NcellLoginRepository getInstance() {
        if (instance == null) {
            instance = new NcellLoginRepository();
        }
        return instance;

    }

    // Fetch the contents from the API
    public LiveData<ApiResult> login(MessageCallback message) {
        // A fresh Retrofit client and API proxy are built on every call, and the api field is
        // overwritten each time.
        Retrofit retrofit = ApiServiceFactory.createV1Tv();
        // A new LiveData is made per call, so each result reaches only the observers of the object
        // returned by that call.
        final MutableLiveData<ApiResult> data = new MutableLiveData<>();
        api = retrofit.create(NcellOtpApi.class);
        api.requestNcellOtp(message)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ApiResult>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ApiResult> Result) {
                        Gson gson = new Gson();

                        timber.log.Timber.d("responsebody" + Result.body(), new Object[0]);
                        Log.d(tag, "onNext: ");
                        ApiResult result;

                        // On 200 the parsed body is used, or an empty ApiResult if the body is
                        // null. Its message becomes "200" so observers can compare status strings.
                        if (Result.code() == 200) {
                            result = Result.body();
                            if (result == null) {
                                result = new ApiResult();
                            }
                            result.setMessage(String.valueOf(Result.code()));
                        }

                        else if ((Result.code() >= 401 && Result.code() <= 404) || Result.code() == 422) {
                            // For 401–404 and 422 the error body is parsed as an ApiResult and
                            // keeps its server error text. For example, a 422 gives message "422".
                            // If reading fails, or Gson returns null for an empty body and
                            // setMessage then throws, the catch block builds a generic error that
                            // keeps the status code.
                            try {
                                result = gson.fromJson(Result.errorBody().string(), ApiResult.class);
                                result.setMessage(String.valueOf(Result.code()));
                                result.setError(result.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = new ApiResult();

                                result.setMessage(String.valueOf(Result.code()));
                                result.setError("Server error or data malformed. Please contact your service provider.");
                            }
                        }
                        else {
                            // Any other status, for example 500, sets a null value, so observers
                            // must accept null.
                            result = null;
                        }

                        // Set the data in livedata
                        data.setValue(result);

                    }

                    @Override
                    public void onError(Throwable t) {

                        // Return errors to the respective viewmodel as ApiResult object
                        ApiResult error = new ApiResult();
                        // Transport or conversion failures carry the literal message "420", and
                        // ErrorMessageMapper supplies the readable text.
                        error.setMessage("420");
                        error.setError(new ErrorMessageMapper().errorMessageFor(t));
                        data.setValue(error);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Returned before the request finishes. The value arrives later through setValue, which is
        // allowed because observeOn moved delivery to the main thread.
        return data;
    }
}
