package com.caltelix.himalayatv.modules.main.channels;

import com.caltelix.himalayatv.channel.EpgDay;
import com.caltelix.himalayatv.channel.Link;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.ads.AdContainer;

import e.a.g_2;

import j.r;
import j.w.f_2;
import j.w.i_2;
import j.w.j_2;
import j.w.v;

import java.util.List;

/**
 * Declares the request methods and the callback interfaces shared by ChannelLoader and
 * ChannelPresenter.
 */
public interface ChannelsApi {
    /**
     * The home, home/detail and channels calls all carry the X-Requested-With:XMLHttpRequest entry
     * in j_2, along with api-key, app and app-id.
     */
    @f_2("home")
    @j_2({"X-Requested-With:XMLHttpRequest"})
    g_2<r<ChannelGroupList>> fetchHome(
            @i_2("api-key") String apiKey,
            @i_2("app") String appName,
            @i_2("app-id") int appId);

    @f_2("home/detail")
    @j_2({"X-Requested-With:XMLHttpRequest"})
    g_2<r<Link>> fetchHomeDetail(
            @i_2("api-key") String apiKey,
            @i_2("app") String appName,
            @i_2("app-id") int appId,
            @j.w.r("type") String type,
            @j.w.r("slug") String slug);

    @f_2("channels")
    @j_2({"X-Requested-With:XMLHttpRequest"})
    g_2<r<ChannelGroup>> fetchChannels(
            @i_2("api-key") String apiKey,
            @i_2("app") String appName,
            @i_2("app-id") int appId);

    /**
     * Unlike the other fixed-path calls, this one has no X-Requested-With entry.
     */
    @f_2("ads")
    g_2<r<AdContainer>> fetchAds(
            @i_2("api-key") String apiKey,
            @i_2("app") String appName,
            @i_2("app-id") int appId);

    /**
     * There is no path in f_2, so the whole address comes from url, and no api-key, app or app-id
     * values go with it. The body is read as a list of EpgDay.
     */
    @f_2
    @j_2({"X-Requested-With:XMLHttpRequest"})
    g_2<r<List<EpgDay>>> fetchUrl(@v String url);

    /**
     * ContractMarker, ViewMarker and HomeMarker declare nothing. ChannelPresenter implements
     * ViewMarker only as a tag.
     */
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

    interface ResultMarker {
        void showHomeData(ChannelGroupList channelGroupList);

        void showChannelList(ChannelGroup channelGroup);

        void showError(String errorMessage);
    }

    interface PresenterActions {
        void loadChannelDetail(String apiKey, int appId, String type, String slug);

        void loadChannels(String url);
    }

    /**
     * ChannelLoader reports to this interface. ChannelPresenter implements it and forwards each
     * call unchanged to ChannelsViewCallbacks, which has the same four methods.
     */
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
