/*
 * Runs the two password calls and gives each result to the caller as a LiveData that receives one
 * value. Each method builds its own Retrofit client, subscribes on an IO thread and fills in a
 * result object on the main thread. The detail or message field of that object holds the HTTP
 * status as text, or SelfErrorCode when the request got no response. The shared instance holds no
 * per-request state except the api field, which every call overwrites.
 */
package com.caltelix.himalayatv.password;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiResult;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;

public class PasswordRepository {

    final String TAG = PasswordRepository.class.getSimpleName();
    private PasswordApi api;
    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static PasswordRepository instance;

    private PasswordRepository() {
    }

    public static PasswordRepository getInstance() {
        if (instance == null) {
            instance = new PasswordRepository();
        }
        return instance;
    }

    public LiveData<ApiResult> checkForgotCode(String emailPhone, String code) {

        // The forgot-code check uses the createV1Ntv service, while resetPassword uses createV3.
        Retrofit retrofit = ApiServiceFactory.createV1Ntv();

        final MutableLiveData<ApiResult> result = new MutableLiveData<>();
        api = retrofit.create(PasswordApi.class);
        api.checkForgotCode(emailPhone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Response<ApiResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ApiResult apiResult = new ApiResult();
                                apiResult.setDetail("SelfErrorCode");
                                ErrorMessageMapper errorMessageMapper = new ErrorMessageMapper();
                                apiResult.setError(errorMessageMapper.errorMessageFor(e));

                                // setValue is allowed here because observeOn delivers this
                                // callback on the main thread.
                                result.setValue(apiResult);

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(Response<ApiResult> responseBody) {
                                Gson gson = new Gson();
                                timber.log.Timber.d("responsebody" + responseBody.body(), new Object[0]);
                                Log.d(TAG, "onNext: ");
                                ApiResult emailResult= null;
                                // On 200 the parsed body is returned with detail set to 200 as
                                // text.
                                if (responseBody.code() == 200) {
                                    emailResult = responseBody.body();
                                    emailResult.setDetail(String.valueOf(responseBody.code()));
                                } else if ((responseBody.code() >= 401 && responseBody.code() <= 404) || responseBody.code() == 422) {
                                    try {

                                        emailResult = gson.fromJson(responseBody.errorBody().string(), ApiResult.class);
                                        // Gson returns null for an empty body, so an empty result
                                        // object is made to still carry the status.
                                        if (emailResult == null) {
                                            emailResult = new ApiResult();
                                        }
                                        emailResult.setDetail(String.valueOf(responseBody.code()));
                                        emailResult.setError(emailResult.getError());


                                    } catch (IOException e) {
                                        // If the error body cannot be read, emailResult stays null
                                        // and null is posted.
                                        e.printStackTrace();
                                    }
                                }
                                // Any other status, such as 500, leaves emailResult null, so
                                // observers receive null instead of a result object.
                                result.setValue(emailResult);

                            }
                        }

                );
        return result;
    }

    /**
     * Same flow as checkForgotCode, except that this ApiResult type carries the status text in
     * message instead of detail.
     */
    public LiveData<com.caltelix.himalayatv.subscription.ApiResult> resetPassword(String emailPhone, String resetCode, String password, String passwordConfirmation) {

        Retrofit retrofit = ApiServiceFactory.createV3();

        final MutableLiveData<com.caltelix.himalayatv.subscription.ApiResult> result = new MutableLiveData<>();
        api = retrofit.create(PasswordApi.class);
        api.resetPassword(emailPhone, resetCode, password, passwordConfirmation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Response<com.caltelix.himalayatv.subscription.ApiResult>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                com.caltelix.himalayatv.subscription.ApiResult apiResult = new com.caltelix.himalayatv.subscription.ApiResult();
                                // Marks a call with no response in the message field, as detail
                                // does in checkForgotCode.
                                apiResult.setMessage("SelfErrorCode");
                                ErrorMessageMapper errorMessageMapper = new ErrorMessageMapper();
                                apiResult.setError(errorMessageMapper.errorMessageFor(e));

                                result.setValue(apiResult);

                            }

                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(Response<com.caltelix.himalayatv.subscription.ApiResult> responseBody) {
                                Gson gson = new Gson();
                                timber.log.Timber.d("responsebody" + responseBody.body(), new Object[0]);
                                Log.d(TAG, "onNext: ");
                                com.caltelix.himalayatv.subscription.ApiResult emailResult= null;
                                if (responseBody.code() == 200) {
                                    emailResult = responseBody.body();
                                    emailResult.setMessage(String.valueOf(responseBody.code()));
                                } else if ((responseBody.code() >= 401 && responseBody.code() <= 404) || responseBody.code() == 422) {
                                    try {

                                        emailResult = gson.fromJson(responseBody.errorBody().string(), com.caltelix.himalayatv.subscription.ApiResult.class);
                                        if (emailResult == null) {
                                            emailResult = new com.caltelix.himalayatv.subscription.ApiResult();
                                        }
                                        emailResult.setMessage(String.valueOf(responseBody.code()));
                                        emailResult.setError(emailResult.getError());


                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Statuses other than 200, 401 to 404 and 422 post null here as
                                // well.
                                result.setValue(emailResult);

                            }
                        }

                );
        return result;
    }

}
