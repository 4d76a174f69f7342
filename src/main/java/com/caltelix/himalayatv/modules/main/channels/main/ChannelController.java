/*
 * Links a channels detail screen to a ChannelPresenter built with this object as its view: the
 * public methods start requests through it, and every result or error message it reports is passed
 * straight to the screen.
 */
package com.caltelix.himalayatv.modules.main.channels.main;

import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;

public class ChannelController implements
        ChannelsApi.ListMarker,
        ChannelsApi.ChannelsListView
{
    ChannelsApi.ChannelsDetailView screen;
    ChannelsApi.ErrorPresenter interactor;
    public ChannelController(ChannelsApi.ChannelsDetailView screen)
    {
        this.screen = screen;
        interactor = new ChannelPresenter(this);
    }

    @Override
    public void showChannelList(ChannelGroup channelGroup) {

        screen.showChannelList(channelGroup);

    }

    @Override
    public void showHomeData(ChannelGroupList channelGroupList) {
        screen.showHomeData(channelGroupList);
    }

    @Override
    public void showError(String tag) {
        screen.showError2(tag);
    }

    public void saveChannels(String title, String tag) {

        interactor.showErrorWithTitle(title,tag);

    }

    /**
     * The presenter's showError starts the v1 channel fetch; tag is not part of that request.
     */
    public void fetchChannels(String tag) {

        interactor.showError(tag);
    }
}
