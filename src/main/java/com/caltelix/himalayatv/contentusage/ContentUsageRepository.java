/*
 * Posts a content-usage record and publishes the outcome through a new LiveData for each call.
 * Each fetch builds a Retrofit client from the factory's v3 builder, runs the request on the IO
 * scheduler and handles the reply on the Android main thread, where every path ends in setValue. A
 * 200 reply publishes the parsed body. Any other status publishes the error body parsed into the
 * same type. Transport failures publish a locally built object with a fixed status code and a
 * message chosen by exception type. One lazily created instance is shared by all callers.
 */
package com.caltelix.himalayatv.contentusage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.parcel.ContentDataLegacy;
import com.caltelix.himalayatv.model.parcel.ContentResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;

import retrofit2.Response;
import retrofit2.Retrofit;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ContentUsageRepository {

    private static ContentUsageRepository instance;
    final String tag = ContentUsageRepository.class.getSimpleName();

    /**
     * Overwritten on every fetch with a proxy from a newly built Retrofit client, so it carries
     * nothing from one request to the next.
     */
    private ContentUsageApi api;

    private ContentUsageRepository() {}

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ContentUsageRepository getInstance() {
        if(instance == null) {
            instance = new ContentUsageRepository();
        }
        return instance;
    }

    /**
     * Returns the empty LiveData at once. Its value is set later on the main thread, either when
     * the reply arrives or when the request fails, so observers must attach to the object returned
     * by this call.
     */
    public LiveData<ContentDataLegacy> fetchContentUsage(String authHeader, final ContentResponse request) {
        Retrofit retrofitFactory = ApiServiceFactory.createV3();

        final MutableLiveData<ContentDataLegacy> result = new MutableLiveData<>();

        api = retrofitFactory.create(ContentUsageApi.class);

        // subscribeOn moves the network work to the IO pool, and observeOn brings the callbacks
        // back to the main thread, which setValue requires.
        api.postContentUsage(authHeader, request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ContentDataLegacy>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<ContentDataLegacy> response) {

                        Gson gson = new Gson();
                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        timber.log.Timber.e(tag, "onNext: ");

                        ContentDataLegacy dataResponse = null;
                        // Only a code of exactly 200 takes this branch. Every other code,
                        // including other 2xx values such as 201, goes to the error-body parse
                        // below.
                        if (response.code() == 200) {

                            dataResponse = response.body();
                            // The HTTP code is stored as text on the object, so observers can tell
                            // a success reply from a parsed error reply.
                            dataResponse.setResponseCode(String.valueOf(response.code()));
                        } else {
                            try {
                                // error responses carry the same JSON shape in the error body
                                dataResponse = gson.fromJson(response.errorBody().string(), ContentDataLegacy.class);
                                dataResponse.setResponseCode(String.valueOf(response.code()));
                            } catch (Exception e) {
                                // When reading or parsing the error body throws, the exception is
                                // only logged and dataResponse is left null, so null is what gets
                                // published below.
                                e.printStackTrace();
                            }
                        }

                        result.setValue(dataResponse);
                    }

                    @Override
                    public void onError(Throwable t) {

                        // This object is built locally because no server JSON exists on this path;
                        // its status code is a fixed string rather than an HTTP code.
                        ContentDataLegacy apiStatus = new ContentDataLegacy();
                        apiStatus.setStatusCode("SelfErrorCode");
                        t.printStackTrace();

                        // The type checks run in order and the first match wins; any throwable
                        // that matches none of them gets the generic message.
                        if(t instanceof retrofit2.HttpException) {
                            apiStatus.setMessage("Error: Data could not be fetched");
                        } else if(t instanceof UnknownHostException) {
                            apiStatus.setMessage("Could not connect to server");
                        } else if(t instanceof SocketTimeoutException) {
                            apiStatus.setMessage("TIME OUT Please check you connection.");
                        } else if(t instanceof ConnectException){
                            apiStatus.setMessage("Error: Data could not be fetched");
                        } else {
                            apiStatus.setMessage("Error: Internal server error");
                        }

                        result.setValue(apiStatus);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return result;
    }
}
