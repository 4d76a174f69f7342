/*
 * Declares the Retrofit service for the home, detail, channel, ads and EPG endpoints, together
 * with small callback interfaces that link the loader, the presenter and the screen. Each endpoint
 * returns an RxJava Observable of a full Retrofit Response, so the HTTP status and error body
 * reach onNext and callers branch on the code themselves. ChannelLoader implements
 * PresenterActions and reports through PresenterView, which ChannelPresenter implements and relays
 * to a ChannelsViewCallbacks.
 */
package com.caltelix.himalayatv.modules.main.channels;

import com.caltelix.himalayatv.channel.EpgDay;
import com.caltelix.himalayatv.channel.Link;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.ads.AdContainer;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Url;

import java.util.List;

public interface ChannelsApi {
    /**
     * Paths are relative and resolve against the base URL of whichever Retrofit instance creates
     * the service; the three credential headers go out with each call.
     */
    @GET("home")
    @Headers({"X-Requested-With:XMLHttpRequest"})
    Observable<Response<ChannelGroupList>> getHomeData(
            @Header("api-key") String apiKey,
            @Header("app") String appName,
            @Header("app-id") int appId);

    /**
     * type and slug become query parameters, so type "live" and slug "news" request
     * home/detail?type=live&slug=news.
     */
    @GET("home/detail")
    @Headers({"X-Requested-With:XMLHttpRequest"})
    Observable<Response<Link>> fetchHomeDetail(
            @Header("api-key") String apiKey,
            @Header("app") String appName,
            @Header("app-id") int appId,
            @retrofit2.http.Query("type") String type,
            @retrofit2.http.Query("slug") String slug);

    @GET("channels")
    @Headers({"X-Requested-With:XMLHttpRequest"})
    Observable<Response<ChannelGroup>> fetchChannels(
            @Header("api-key") String apiKey,
            @Header("app") String appName,
            @Header("app-id") int appId);

    /**
     * The one endpoint here without the static X-Requested-With header.
     */
    @GET("ads")
    Observable<Response<AdContainer>> fetchAds(
            @Header("api-key") String apiKey,
            @Header("app") String appName,
            @Header("app-id") int appId);

    @GET
    @Headers({"X-Requested-With:XMLHttpRequest"})
    Observable<Response<List<EpgDay>>> fetchUrl(@Url String url);

    interface ContractMarker {
    }

    interface ViewMarker {
    }

    interface ListMarker {
        void showChannelList(ChannelGroup channelGroup);

        void showHomeData(ChannelGroupList channelGroupList);

        void showError(String errorMessage);
    }

    interface HomeMarker {
    }

    interface ChannelsListView {
        void showHomeData(ChannelGroupList channelGroupList);

        void showChannelList(ChannelGroup channelGroup);

        void showError(String errorMessage);
    }

    interface ChannelsDetailView {
        void showChannelList(ChannelGroup channelGroup);

        void showHomeData(ChannelGroupList channelGroupList);

        void showError2(String errorMessage);
    }

    interface PresenterActions {
        void loadChannelDetail(String apiKey, int appId, String type, String slug);

        void loadChannels(String url);
    }

    interface PresenterView {
        void showChannels(List<EpgDay> epgDays);

        void showChannelDetail(Link channel);

        void showError(String message);

        void showMessage(String message);
    }

    interface ErrorPresenter {
        void showError(String error);

        void showErrorWithTitle(String title, String error);
    }

    interface ChannelsViewCallbacks {
        void showChannels(List<EpgDay> epgDays);

        void showChannelDetail(Link channel);

        void showError(String message);

        void showMessage(String message);
    }

}
