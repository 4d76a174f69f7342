/*
 * Adapts a ChannelsViewCallbacks screen to a ChannelLoader: requests go down to the loader
 * unchanged, and each PresenterView result is forwarded to the view method of the same name
 * without filtering. Constructing it builds the loader, which opens the default Realm and reads
 * AppConfig on the current thread.
 */
package com.caltelix.himalayatv.modules.main.channels.presenter;

import com.caltelix.himalayatv.channel.EpgDay;
import com.caltelix.himalayatv.channel.Link;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;

import java.util.List;

public class ChannelPresenter implements ChannelsApi.ViewMarker, ChannelsApi.PresenterView {
    ChannelsApi.PresenterActions actions;
    ChannelsApi.ChannelsViewCallbacks view;

    public ChannelPresenter(ChannelsApi.ChannelsViewCallbacks view) {
        this.view = view;
        // view is assigned before the loader is given this, and the loader only calls back once a
        // request completes.
        actions = new ChannelLoader(this);
    }


    public void loadChannels(String url) {
        actions.loadChannels(url);
    }

    /** Same as loadChannels(String). */
    public void fetchEpg(String url) {
        loadChannels(url);
    }

    public void loadChannelDetail(String apiKey, int appId, String type, String slug) {
        actions.loadChannelDetail(apiKey, appId, type, slug);
    }

    @Override
    public void showChannels(List<EpgDay> epgDays) {
        view.showChannels(epgDays);
    }

    @Override
    public void showChannelDetail(Link channel) {
        view.showChannelDetail(channel);
    }

    @Override
    public void showError(String message) {
        view.showError(message);
    }

    @Override
    public void showMessage(String message) {
        view.showMessage(message);
    }
}
