package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.subscription.ChannelPackageResponse;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;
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
 * Fetches channel packages and sends package purchases to the V3 API. getInstance returns one
 * shared instance.
 */
public class NcellPackageRepository {

    private NcellOtpApi api;
    private static NcellPackageRepository instance;
    final String tag = NcellPackageRepository.class.getSimpleName();

    // Singleton instance

    private NcellPackageRepository() {
    }

    public static NcellPackageRepository getInstance() {
        if (instance == null) {
            instance = new NcellPackageRepository();
        }
        return instance;

    }

    /**
     * Returns a new holder on each call. If reading a non-200 body throws IOException, the holder
     * receives null. A failure passed to the Throwable callback sets no value at all.
     */
    public LiveData<ChannelPackageResponse> fetchChannelData(String auth) {

        s retrofit = ApiServiceFactory.createV3();
        final q<ChannelPackageResponse> data = new q<>();
        api = retrofit.a(NcellOtpApi.class);
        api.fetchNcellPackages(auth)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<ChannelPackageResponse>>() {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<ChannelPackageResponse> Result) {
                        e_2 gson = new e_2();

                        k.a.a_2.a("responsebody" + Result.a(), new Object[0]);
                        Log.d(tag, "onNext: ");
                        ChannelPackageResponse result = null;

                        // The number is stored as text, and the fragment checks this message for
                        // exactly "200".
                        if (Result.b() == 200) {
                            result = Result.a();
                            result.setMessage(String.valueOf(Result.b()));
                        }
                        else {
                            // Read the response from the error body
                            try {
                                result = gson.a(Result.c().p(), ChannelPackageResponse.class);
                                // Any other code keeps its number as the message, for example
                                // "404". The fragment then shows getError from the parsed body.
                                result.setMessage(String.valueOf(Result.b()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        // Set the data in livedata
                        data.a(result);

                    }

                    @Override
                    public void a(Throwable t) {

                        // Errors are not reported for the channel list

                    }

                    @Override
                    public void a() {

                    }
                });

        return data;

    }

    /**
     * Sends one purchase request and returns a new holder for its result. That result is null for
     * a 500 or when the error body cannot be read.
     */
    public LiveData<PackageSuccessResponse> fetchPackageData(String auth, int packageId, String dateTime, String serialNumber, String sessionId, String packageCode, String transactionId) {

        s retrofit = ApiServiceFactory.createV3();
        final q<PackageSuccessResponse> data = new q<>();
        api = retrofit.a(NcellOtpApi.class);
        api.purchaseNcellPackage(auth, packageId, dateTime, serialNumber, sessionId, packageCode, transactionId)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<PackageSuccessResponse>>() {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<PackageSuccessResponse> response) {
                        e_2 gson = new e_2();

                        k.a.a_2.a("responsebody" + response.a(), new Object[0]);
                        Log.d(tag, "onNext: ");
                        PackageSuccessResponse result = null;

                        // The code is stored as text, for example "200".
                        if (response.b() == 200) {
                            result = response.a();
                            result.setResponseCode(String.valueOf(response.b()));
                        }

                        else if (response.b() == 500) {
                            // A server error leaves the result empty
                        }

                        else if ((response.b() >= 401 && response.b() <= 404) || response.b() == 422) {

                            try {
                                result = gson.a(response.c().p(), PackageSuccessResponse.class);
                                result.setResponseCode(String.valueOf(response.b()));
                                result.setError(result.getError());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        else {
                            result = new PackageSuccessResponse();
                            result.setResponseCode(String.valueOf(response.b()));
                            result.setError("Error: Data could not be fetched");
                        }


                        // Set the data in livedata

                        data.b(result);

                    }

                    @Override
                    public void a(Throwable t) {

                        // Return errors to the respective viewmodel as PackageSuccessResponse object
                        PackageSuccessResponse error = new PackageSuccessResponse();

                        // "SelfErrorCode" is not a number, so it never clashes with a real status
                        // code. It marks failures where no response arrived.
                        error.setResponseCode("SelfErrorCode");

                        // The first matching type decides the error text. Any other Throwable
                        // falls through to "Internal Server Error."
                        if (t instanceof j.i_2) {
                            error.setError("No Internet Connection.");
                        } else if (t instanceof UnknownHostException) {
                            error.setError("Couldn't connect to server.");
                        } else if (t instanceof SocketTimeoutException) {
                            error.setError("Connection timed out.");
                        } else if (t instanceof ConnectException) {
                            error.setError("Couldn't connect to server. Please check your network connection.");
                        } else {
                            error.setError("Internal Server Error.");
                        }

                        data.b(error);

                    }

                    @Override
                    public void a() {

                    }
                });

        return data;
    }
}
