/*
 * Sits between a MoviePackageApi.ChannelPackageView and a PackageDataLoader it creates for itself.
 * Load calls go down to the loader, and the loader's data and errors come back through the
 * listener methods and pass to the view unchanged. loadPackages serves channel or movie lists, and
 * loadPremiumPackage serves a single premium package.
 */
package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.subscription2.ChannelPackageInfo;
import com.caltelix.himalayatv.subscription2.PackageList;
import com.caltelix.himalayatv.subscription2.PlanList;

public class PackagePresenter implements MoviePackageApi.ChannelPackageMarker, MoviePackageApi.ChannelPackageListener {
    MoviePackageApi.ChannelPackageView view;
    MoviePackageApi.ChannelPackageCallback loader;

    public PackagePresenter(MoviePackageApi.ChannelPackageView view) {
        this.view = view;
        // During construction the loader only stores this reference, so results can arrive only
        // after a load call.
        this.loader = new PackageDataLoader(this);

    }

    @Override
    public void onChannelDataReceived(PackageList data) {
        view.onChannelDataReceived(data);
    }

    @Override
    public void onMovieDataReceived(PlanList data) {
        view.onMovieDataReceived(data);
    }

    public void loadPackages(String token, String subscription, boolean pageable, boolean isChannel, String platform) {
        loader.getPackageData(token, subscription, pageable, isChannel, platform);
    }


    @Override
    public void onPackageError(String msg) {
        view.onPackageError(msg);
    }

    /**
     * The premium screen's load and its reply, under the names it calls (PremiumPresenter, a
     * second copy of this presenter, stays out of the build).
     */
    public void loadPremiumPackage(String token, String subscription, boolean pageable, String platform, boolean detailView) {
        // Arguments pass by position, so pageable becomes isWithChannel, platform becomes
        // channelType and detailView becomes isPremium.
        loader.requestPackages(token, subscription, pageable, platform, detailView);
    }

    @Override
    public void showPackages(ChannelPackageInfo data) {
        view.showPackages(data);
    }
}
