/*
 * Relays movie-package purchases: fetchMoviePackagePurchase goes down to a MoviePurchaseFetcher.
 * That fetcher's results come back through the MoviePurchaseListener methods here and pass to the
 * MoviePurchaseView2 unchanged.
 */
package com.caltelix.himalayatv.features.subscription.packagepurchase.impl;

import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.subscription2.DataResponse;

public class MoviePurchasePresenter implements MoviePackageApi.MoviePurchaseMarker2, MoviePackageApi.MoviePurchaseListener {
    MoviePackageApi.MoviePurchaseView2 view;
    MoviePackageApi.ChannelPurchaseCallback fetcher;

    public MoviePurchasePresenter(MoviePackageApi.MoviePurchaseView2 view) {
        this.view = view;
        // Handing over this makes the presenter the fetcher's receiver, and requestCode travels
        // through both layers untouched.
        this.fetcher = new MoviePurchaseFetcher(this);
    }

    @Override
    public void showMoviePurchaseData(DataResponse status, String requestTag, int requestCode) {
        view.showMoviePurchaseData(status, requestTag, requestCode);
    }

    public void fetchMoviePackagePurchase(String authorization, String movieId, String channelPackageId, String timeSpan, String type, int requestCode) {
        fetcher.fetchMoviePackagePurchase(authorization, movieId, channelPackageId, timeSpan, type, requestCode);
    }

    @Override
    public void showError(String error) {
        view.showError(error);
    }


}
