package com.caltelix.himalayatv.contentusage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.parcel.ContentDataLegacy;
import com.caltelix.himalayatv.model.parcel.ContentResponse;

import d.b.d.e_2;

import e.a.i_2;

import j.r;
import j.s;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Singleton. The api field is rebuilt and reassigned on every fetch.
 */
public class ContentUsageRepository {

    private static ContentUsageRepository instance;
    final String tag = ContentUsageRepository.class.getSimpleName();

    private ContentUsageApi api;

    private ContentUsageRepository() {}

    public static ContentUsageRepository getInstance() {
        if(instance == null) {
            instance = new ContentUsageRepository();
        }
        return instance;
    }

    /**
     * Emits one ContentDataLegacy per call. The status code is stored as a string, for example
     * "200".
     */
    public LiveData<ContentDataLegacy> fetchContentUsage(String authHeader, final ContentResponse request) {
        s retrofitFactory = ApiServiceFactory.createV3();

        final MutableLiveData<ContentDataLegacy> result = new MutableLiveData<>();

        api = retrofitFactory.a(ContentUsageApi.class);

        api.postContentUsage(authHeader, request)
                .b(e.a.s.b_2.a()).a(e.a.m.b.a_2.a())
                .a(new i_2<r<ContentDataLegacy>>() {
                    @Override
                    public void a(e.a.n.b_2 disposable) {

                    }

                    @Override
                    public void a(r<ContentDataLegacy> response) {

                        e_2 gson = new e_2();
                        k.a.a_2.a("responsebody" + response.a(), new Object[0]);
                        k.a.a_2.b(tag, "onNext: ");

                        ContentDataLegacy dataResponse = null;
                        // On 200 the object from a() is reused directly and stamped with "200" as
                        // its status code.
                        if (response.b() == 200) {

                            dataResponse = response.a();
                            dataResponse.setStatusCode(String.valueOf(response.b()));
                        } else {
                            // If parsing the error content throws, dataResponse stays null and
                            // observers receive null.
                            try {
                                // error responses carry the same JSON shape in the error body
                                dataResponse = gson.a(response.c().p(), ContentDataLegacy.class);
                                dataResponse.setStatusCode(String.valueOf(response.b()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        result.b(dataResponse);
                    }

                    @Override
                    public void a(Throwable t) {

                        ContentDataLegacy apiStatus = new ContentDataLegacy();
                        // "SelfErrorCode" marks a failure caught on the device. It can never equal
                        // a numeric code sent by the server.
                        apiStatus.setStatusCode("SelfErrorCode");
                        t.printStackTrace();

                        // Checks run in order and the first match picks the message. j.i_2 and
                        // ConnectException map to the same text.
                        if(t instanceof j.i_2) {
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

                        result.b(apiStatus);
                    }

                    @Override
                    public void a() {

                    }
                });

        return result;
    }
}
