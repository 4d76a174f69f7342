/*
 * Wraps MoviePackagePresenter for a MovieListView. loadPackages starts the fetch through a
 * presenter built with this object as its view. The resulting PlanList or error text is forwarded
 * to the listener's onSuccess or onError, never to onPackagesLoaded or showSnackbar.
 */
package com.caltelix.himalayatv.ui.subscription.packages.impl;

import com.caltelix.himalayatv.subscription2.PlanList;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;

public class MoviePackageRepository implements MoviePackageApi.MoviePackageListener, MoviePackageApi.MoviePackageView {

    MoviePackageApi.MovieListView packageListener;
    MoviePackageApi.MoviePackageCallback presenter;
    public MoviePackageRepository(MoviePackageApi.MovieListView packageListener) {
        this.packageListener = packageListener;
        presenter = new MoviePackagePresenter(this);
    }

    public void loadPackages(String authorization) {
        presenter.fetchPackages(authorization);
    }

    @Override
    public void onSuccess(PlanList planList) {
        packageListener.onSuccess(planList);
    }

    @Override
    public void onError(String errorMessage) {
        packageListener.onError(errorMessage);
    }
}
