package com.caltelix.himalayatv.ui.subscription.packages;

import com.caltelix.himalayatv.subscription2.ChannelPackageInfo;
import com.caltelix.himalayatv.subscription2.DataResponse;
import com.caltelix.himalayatv.subscription2.PackageList;
import com.caltelix.himalayatv.subscription2.PlanList;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Endpoints for movie and channel packages, followed by the contracts between presenters,
 * repositories and views.
 */
public interface MoviePackageApi {
    @Headers({"X-Requested-With:XMLHttpRequest"})
    @GET("movies/packages")
    Observable<Response<ResponseBody>> getMoviePackages(@Header("Authorization") String authorization);

    /**
     * Retrofit writes the boolean flags as "true" or "false" in the query string.
     */
    @Headers({"X-Requested-With:XMLHttpRequest"})
    @GET("packages")
    Observable<Response<ResponseBody>> getPackages(
            @Header("Authorization") String authorization,
            @Query("groupId") String groupId,
            @Query("movies") boolean movies,
            @Query("channels") boolean channels,
            @Query("premium") Boolean premium, // sent only by the premium screen's request (null leaves it out)
            @Query("only") String only
    );
    /**
     * purchaseBy is sent as the type query parameter.
     */
    @Headers({"X-Requested-With:XMLHttpRequest"})
    @POST("purchase/movie/package")
    Observable<Response<DataResponse>> purchaseMoviePackage(
            @Header("Authorization") String authorization,
            @Query("moviePackageId") String moviePackageID,
            @Query("duration") String duration,
            @Query("timeSpan") String timeSpan,
            @Query("type") String purchaseBy
    );

    /**
     * Retrofit leaves null query values out, so a null coupon never appears in the request.
     */
    @Headers({"X-Requested-With:XMLHttpRequest"})
    @GET("purchase/channelPackage")
    Observable<Response<SubscriptionStatus>> purchaseChannelPackage(
            @Header("Authorization") String authorization,
            @Query("channelPackageId") String channelPackageId,
            @Query("duration") String duration,
            @Query("timeSpan") String timeSpan,
            @Query("coupon") String coupon
            );

    interface MoviePackageCallback {
        void fetchPackages(String authorization);
    }

    interface MoviePackageView {
        void onSuccess(PlanList planList);
        void onError(String errorMessage);
    }

    /**
     * MovieListView has the same shape as MoviePackageView. MoviePackageRepository implements the
     * second and reports to the first.
     */
    interface MovieListView {
        void onSuccess(PlanList planList);
        void onError(String errorMessage);

        /** The same two callbacks under the names MoviesPackageActivity gives them. */
        void onPackagesLoaded(PlanList planList);
        void showSnackbar(String message);
    }

    interface MoviePackageListener {
    }

    /**
     * The id is a String here but an int in ChannelPurchaseCallback, and MoviePurchaseView2 also
     * reports an int id.
     */
    interface MoviePurchaseCallback {
        void fetchChannelPackagePurchase(String authorization, String packageId, String duration, String timeSpan, String coupon, String id);
    }

    interface MoviePurchaseView {
        void showPurchaseData(SubscriptionStatus subscriptionStatus, String id);
        void showError(String errorMessage);
    }

    interface MoviePurchaseMarker {
    }

    interface MoviePurchaseView2 {
        /*
         * Its implementers name the two callbacks in two ways: MoviePackageSubFragment as the
         * presenter calls them, MoviesPackageActivity as onPackageError and showToast. Each name
         * calls the other, and each implementer overrides one of each pair.
         */
        default void showMoviePurchaseData(DataResponse dataResponse, String status, int id) { onPackageError(dataResponse, status, id); }
        default void showError(String errorMessage) { showToast(errorMessage); }
        default void onPackageError(DataResponse dataResponse, String status, int id) { showMoviePurchaseData(dataResponse, status, id); }
        default void showToast(String message) { showError(message); }
    }

    interface MoviePurchaseMarker2 {
    }

    interface MoviePurchaseListener {
        void showMoviePurchaseData(DataResponse dataResponse, String status, int id);
        void showError(String errorMessage);
    }


    //for channel packages
    interface ChannelPackageCallback {
        void getPackageData(String authorization, String actions, boolean movies, boolean channels, String watchable);

        /** The premium screen's request: the group's premium package, one package in its reply. */
        void requestPackages(String auth, String packageGroupId, boolean isWithChannel, String channelType, boolean isPremium);
    }

    /**
     * The channel view and its listener both have one callback for PackageList and one for PlanList.
     */
    interface ChannelPackageView {
        /*
         * Its implementers name the three callbacks in two ways: MoviePackageFragment as the
         * presenter calls them, PackageNewDesignActivity as onPackagesLoaded, onPackageError(PlanList)
         * and onMessage. Each name calls the other, and each implementer overrides one of each pair.
         */
        default void onChannelDataReceived(PackageList packageList) { onPackagesLoaded(packageList); }
        default void onMovieDataReceived(PlanList planList) { onPackageError(planList); }
        default void onPackageError(String errorMessage) { onMessage(errorMessage); }
        default void onPackagesLoaded(PackageList packageList) { onChannelDataReceived(packageList); }
        default void onPackageError(PlanList planList) { onMovieDataReceived(planList); }
        default void onMessage(String message) { onPackageError(message); }

        /** The premium package; only the premium screen asks for it. */
        default void showPackages(ChannelPackageInfo info) { }
    }


    interface ChannelPackageListener {
        void onChannelDataReceived(PackageList packageList);
        void showPackages(ChannelPackageInfo info);
        void onMovieDataReceived(PlanList planList);
        void onPackageError(String errorMessage);
    }
    interface ChannelPackageMarker {
    }


    interface ChannelPurchaseView {
        void onSuccess(SubscriptionStatus subscriptionStatus, String id);
        void onError(String errorMessage);

        /** The names ChannelPurchasePresenter calls. */
        default void showPurchaseData(SubscriptionStatus subscriptionStatus, String id) { onSuccess(subscriptionStatus, id); }
        default void showError(String errorMessage) { onError(errorMessage); }
    }

    interface ChannelPurchaseCallback {
        void fetchMoviePackagePurchase(String authorization, String packageId, String duration, String timeSpan, String coupon, int id);
    }


}
