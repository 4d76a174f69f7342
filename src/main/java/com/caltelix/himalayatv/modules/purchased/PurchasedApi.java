package com.caltelix.himalayatv.modules.purchased;

import e.a.g_2;

import j.r;
import j.w.f_2;
import j.w.i_2;
import j.w.j_2;

import com.caltelix.himalayatv.model.purchase.PackageCatalog;

public interface PurchasedApi {
    /**
     * An empty type that the presenter implements.
     */
    interface PurchasedMarker{

    }
    /**
     * The caller must pass the full header value, including the "Bearer " prefix.
     */
    @f_2("purchases/list")
    @j_2("X-Requested-With:XMLHttpRequest")
    g_2<r<PackageCatalog>> fetchPurchases(
            @i_2("Authorization") String t);

    interface PurchasedView{
        void onSuccess(PackageCatalog result);
        void onError(String errorMessage);

    }

    interface PurchasedResultListener{
        void onSuccess(PackageCatalog result);
        void onError(String errorMessage);
    }

    interface PurchasedLoader{
        void load(String token);
    }
}
