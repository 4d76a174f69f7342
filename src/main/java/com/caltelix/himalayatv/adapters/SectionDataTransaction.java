/*
 * Writes a freshly loaded page into the stored channel group at the observer's group index, then
 * refreshes that row. The name and paging fields are copied from the loaded group and its items
 * are appended. Vod rows then get the new items as Section objects added to the adapter's shared
 * sections list and passed to vodAdapter. Other rows get the group's full item list pushed to the
 * HomeAdapter held by the observer. It runs inside the Realm transaction opened by
 * SectionLoadObserver, after that observer has checked that the items are not null.
 */
package com.caltelix.himalayatv.adapters;

import io.realm.Realm;

import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.channel2.Channel;
import com.caltelix.himalayatv.channel2.ChannelGroup;

import java.util.ArrayList;

class SectionDataTransaction implements Realm.Transaction {

    final SectionLoadObserver observer;
    final ChannelGroup group;

    SectionDataTransaction(SectionLoadObserver observer, ChannelGroup group) {
        this.observer = observer;
        this.group = group;
    }

    // appends the loaded page to the stored group and refreshes its row
    @Override
    public void execute(Realm realm) {
        observer.outer.channelGroupList.getGroups().get(observer.position).setNextPageUrl(group.getNextPageUrl());
        observer.outer.channelGroupList.getGroups().get(observer.position).setName(group.getName());
        observer.outer.channelGroupList.getGroups().get(observer.position).setTotalItems(group.getTotalItems());
        observer.outer.channelGroupList.getGroups().get(observer.position).setTotalPage(group.getTotalPage());
        observer.outer.channelGroupList.getGroups().get(observer.position).setPerPageItems(group.getPerPageItems());
        observer.outer.channelGroupList.getGroups().get(observer.position).setCurrentPage(group.getCurrentPage());

        // Appends instead of replacing, so the stored list keeps earlier pages.
        observer.outer.channelGroupList.getGroups().get(observer.position).getItems().addAll(group.getItems());
        if (observer.outer.channelGroupList.getGroups().get(observer.position).getSlug().contains("vod")) {
            for (int i = 0; i < group.getItems().size(); i++) {
                Section section = new Section();
                // Throws NumberFormatException for a non-numeric id, which cancels the Realm
                // write.
                section.setId(Integer.valueOf(group.getItems().get(i).getId()));
                section.setSlug(group.getItems().get(i).getSlug());
                section.setLogo(group.getItems().get(i).getLogo());
                section.setPlaybackId(group.getItems().get(i).getPlaybackId());
                section.setTitle(group.getItems().get(i).getTitle());
                section.setType(group.getItems().get(i).getType());
                section.setDescription(group.getItems().get(i).getDescription());
                // These fields hold the sections list and adapter from the most recent vod row
                // bind.
                observer.outer.sections.add(section);
            }
            observer.outer.vodAdapter.setVods(observer.outer.sections);
        } else {
            ArrayList<Channel> channels = new ArrayList<>();
            channels.addAll(observer.outer.channelGroupList.getGroups().get(observer.position).getItems());
            // The whole list, earlier pages plus the new one, goes to the adapter along with the
            // group index.
            observer.adapter.setItems(channels, observer.position);
        }
    }

}
