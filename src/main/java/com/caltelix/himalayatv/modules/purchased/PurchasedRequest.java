package com.caltelix.himalayatv.modules.purchased;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.purchase.PackageCatalog;

import e.a.i_2;

import io.realm.w;

import j.r;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Runs one request per load call and reports each outcome to the listener given at construction.
 */
public class PurchasedRequest implements PurchasedApi.PurchasedLoader {

    PurchasedApi.PurchasedResultListener listener;


    public PurchasedRequest(PurchasedApi.PurchasedResultListener listener) {
        this.listener = listener;
        w.z();
    }

    @Override
    public void load(String token) {
        ApiServiceFactory.getClient().a(PurchasedApi.class)
                .fetchPurchases(token)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .a(new i_2<r<PackageCatalog>>() {
                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<PackageCatalog> result) {
                        // Only 200 counts as success. Any other value reports the same generic
                        // message as an unmatched failure.
                        if (result.b() == 200) {
                            listener.onSuccess(result.a());
                        } else {
                            listener.onError("Internal Server Error.");
                        }

                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        // The first matching exception type picks the message. Anything left over
                        // falls back to the generic server error, so the listener always hears
                        // about a failure.
                        if (e instanceof j.i_2)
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
                    public void a() {

                    }
                });
    }
}
