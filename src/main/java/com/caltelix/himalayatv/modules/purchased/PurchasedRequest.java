/*
 * Runs the purchase-list call on an IO thread and delivers the outcome to its listener on the
 * Android main thread, turning each failure into a short message for the user. Only an HTTP 200
 * reply counts as success; any other status, and any thrown error, reaches the listener through
 * onError. A new Retrofit service is created on every load.
 */
package com.caltelix.himalayatv.modules.purchased;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.purchase.PackageCatalog;

import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class PurchasedRequest implements PurchasedApi.PurchasedLoader {

    PurchasedApi.PurchasedResultListener listener;


    public PurchasedRequest(PurchasedApi.PurchasedResultListener listener) {
        this.listener = listener;
        Realm.getDefaultInstance();
    }

    @Override
    public void load(String token) {
        // Results come back on the main thread because the listener chain ends in activity methods
        // that change views.
        ApiServiceFactory.getClient().create(PurchasedApi.class)
                .fetchPurchases(token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<PackageCatalog>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<PackageCatalog> result) {
                        // A 200 reply passes its body on. A 401 or 500 reply arrives here as a
                        // normal response rather than an error, and is reported as "Internal
                        // Server Error.".
                        if (result.code() == 200) {
                            listener.onSuccess(result.body());
                        } else {
                            listener.onError("Internal Server Error.");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Thrown errors are checked by type in this order; anything that matches
                        // none of them falls back to the generic server message.
                        if (e instanceof retrofit2.HttpException)
                            listener.onError("No Internet Connection.");
                        else if (e instanceof UnknownHostException)
                            listener.onError("Couldn't connect to server.");
                        else if (e instanceof SocketTimeoutException)
                            listener.onError("Connection timed out.");
                        else if (e instanceof ConnectException)
                            listener.onError("Couldn't connect to server. Please check your network connection.");
                        else
                            listener.onError("Internal Server Error.");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
