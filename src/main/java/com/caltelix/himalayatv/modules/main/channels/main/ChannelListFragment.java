/*
 * Shows a horizontal strip of channels from one channel group next to the selected channel's
 * programme guide (EPG), plus a native Facebook ad. onCreateView reads the arguments and takes the
 * channel groups cached in Realm. With a second cached group on tab 0, it builds the strip at once
 * and either shows the EPG passed in or asks ChannelPresenter for one. Otherwise it asks a
 * ChannelController, and the strip is built later in showChannelList. All EPG data, whether from
 * the arguments, showChannels or the sticky EventBus event, is drawn through showEpg, which uses
 * findCurrentEpgIndex to find the programme on air now. Tapping a channel makes the fragment
 * tagged "LiveChannelPlayingFragment" play it and fetches that channel's EPG again.
 */
package com.caltelix.himalayatv.modules.main.channels.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.adapters.ChannelListAdapter;
import com.caltelix.himalayatv.adapters.EpgAdapter;
import com.caltelix.himalayatv.channel.EpgDay;
import com.caltelix.himalayatv.channel.Link;
import com.caltelix.himalayatv.channel.Program;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;
import com.caltelix.himalayatv.modules.main.channels.LiveChannelPlayingFragment;
import com.caltelix.himalayatv.modules.main.channels.presenter.ChannelPresenter;
import com.caltelix.himalayatv.utils.RecyclerTouchListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChannelListFragment extends Fragment implements ChannelsApi.ChannelsDetailView, ChannelsApi.ChannelsViewCallbacks {
    private MainApplication app;
    RecyclerView recyclerViewChannelList;
    RecyclerView recyclerViewLiveEpg;
    ProgressBar channel_list_progress;
    TextView textNoData;
    TextView textNoEPG;
    LinearLayout linearChannelEpg;
    TextView liveTitle;
    ImageView imageLogo;
    ImageView imageForwardIcon;
    ImageView imageBackIcon;
    LinearLayout moreBtn;
    ProgressBar progressBar;

    /**
     * livePosition is the channel index from the arguments that the strip starts on; epgPosition
     * is the index of the programme on air, set in showEpg.
     */
    int  epgPosition, livePosition;
    String channelSlug;

    /**
     * Must be set through setMoreListener before the more button is tapped, since the click
     * handler calls it directly.
     */
    MoreListener moreListener;

    LinearLayout adsMainLayout;
    MediaView adIconView;
    TextView adTitleView;
    TextView adBodyView;
    LinearLayout adChoicesView;
    TextView adSocialContextView;
    TextView adSponsoredView;
    Button adCallToAction;
    MediaView adMediaView;

    /**
     * showEpg rebuilds both on each call: epgDays gets one lowercase short weekday per programme,
     * duplicates included, and each epgByDay key maps to the whole list passed in, not to that
     * day's subset.
     */
    public List<String> epgDays;
    public HashMap<String, List<Program>> epgByDay;

    /**
     * Only created on the path where no usable cached group exists or the tab is not 0.
     */
    ChannelController epgPresenter;

    ChannelPresenter streamPresenter;

    ChannelListAdapter channelAdapter;
    EpgAdapter epgAdapter;

    int tabPosition;

    /**
     * The cached group at index 1, or the group later delivered to showChannelList.
     */
    ChannelGroup channelList;
    /**
     * Starts as the "epg" argument and is replaced by today's programmes in showChannels.
     */
    List<Program> epgList;


    NativeAdsManager adsManager;
    Realm realm;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_list, container, false);
        ButterKnife.bind(this, view);
        // getArguments() must be non-null here; missing int keys fall back to 0.
        tabPosition = getArguments().getInt("tabPos", 0);
        channelSlug = getArguments().getString("slug");
        livePosition = getArguments().getInt("positionLive", 0);
        epgList = getArguments().getParcelableArrayList("epg");

        realm = Realm.getDefaultInstance();

        app = (MainApplication) getActivity().getApplicationContext();

        // Requests up to 5 ads for the app's placement id; the listener then shows only the first
        // ad returned by nextNativeAd.
        adsManager = new NativeAdsManager(getContext(), app.getAdPlacementId(), 5);
        adsManager.loadAds();
        adsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                populateAd(adsManager.nextNativeAd());
            }

            @Override
            public void onAdError(AdError adError) {
                timber.log.Timber.e("Facebook Ad Error" + adError.getErrorMessage());
            }
        });

        RealmResults<ChannelGroup> channelListRealmResults = realm.where(ChannelGroup.class).findAll();
        // copyFromRealm makes unmanaged copies, so channelList stays readable after the Realm is
        // closed in onDestroyView.
        List<ChannelGroup> channelListLocal = realm.copyFromRealm(channelListRealmResults);

        // Only the group at index 1 is used; with zero or one cached group, channelList stays null
        // and the fallback fetch branch below runs.
        if (channelListLocal.size() > 1) {
            channelList = channelListLocal.get(1);
        }

        streamPresenter = new ChannelPresenter(this);

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreListener.onMoreClicked();
            }
        });

        recyclerViewLiveEpg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the arrows update only once
                // scrolling stops. A list too short to scroll fails the first test, so only the
                // back arrow shows.
                if (newState == 0) {
                    if (!recyclerView.canScrollHorizontally(1)) {
                        // end of list
                        imageForwardIcon.setVisibility(View.GONE);
                        imageBackIcon.setVisibility(View.VISIBLE);

                    } else if (!recyclerView.canScrollHorizontally(-1)) {
                        // start of list
                        imageBackIcon.setVisibility(View.GONE);
                        imageForwardIcon.setVisibility(View.VISIBLE);
                    } else {
                        imageForwardIcon.setVisibility(View.VISIBLE);
                        imageBackIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        if (channelList != null && tabPosition == 0) {
            textNoData.setVisibility(View.GONE);

            recyclerViewChannelList.setHasFixedSize(true);
            recyclerViewChannelList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            // The adapter is given livePosition as its starting selection, matching the channel
            // named in the arguments.
            channelAdapter = new ChannelListAdapter(getActivity(), channelList, livePosition);
            recyclerViewChannelList.smoothScrollToPosition(livePosition);
            recyclerViewChannelList.setAdapter(channelAdapter);

            // Sets the title from the channel whose slug matches channelSlug, ignoring case; if
            // several match the last one wins, and with no match the title is left unchanged.
            for (int i = 0; i < channelList.getItems().size(); i++){
                if (channelList.getItems().get(i).getSlug().equalsIgnoreCase(channelSlug)) {
                    liveTitle.setText(channelList.getItems().get(i).getTitle());
                }
            }

            // Copied to a local variable so the tap listener below captures this group and not
            // later reassignments of channelList.
            ChannelGroup finalChannelList = channelList;

            // An EPG passed in the arguments is reused. Otherwise the fetch uses the livePosition
            // channel in the group. The URL is a plain concatenation, so epgUrl must carry no
            // query string: "…/epg" with token "t1" gives "…/epg?token=t1".
            if (epgList != null && epgList.size() > 0) {
                 showEpg(epgList);
            } else {
                streamPresenter.loadChannels(finalChannelList.getItems().get(livePosition).getEpgUrl() + "?token=" + finalChannelList.getItems().get(livePosition).getEpgToken());
            }

            recyclerViewChannelList.addOnItemTouchListener(new RecyclerTouchListener(getContext(), new RecyclerTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Tapping the channel that is already selected does nothing, so playback is
                    // not restarted and the EPG is not fetched again.
                    if (channelAdapter.selectedPosition != position) {

                        channelAdapter.selectedPosition = position;
                        channelAdapter.notifyDataSetChanged();
                        channelSlug = finalChannelList.getItems().get(position).getSlug();
                        ((LiveChannelPlayingFragment) getActivity().getSupportFragmentManager().findFragmentByTag("LiveChannelPlayingFragment")).playChannel(finalChannelList.getItems().get(position).getTitle(), finalChannelList.getItems().get(position).getSlug(), finalChannelList.getItems().get(position).getLogo(), getActivity(), position);
                        // The new channel's programmes come back through the presenter callbacks
                        // and replace the strip in showEpg.
                        streamPresenter.fetchEpg(finalChannelList.getItems().get(position).getEpgUrl() + "?token=" + finalChannelList.getItems().get(position).getEpgToken());
                        liveTitle.setText(finalChannelList.getItems().get(position).getTitle());

                        // The placeholder shows while Picasso loads the logo, and also stays if
                        // the load fails.
                        RequestCreator requestCreator = Picasso.get().load(finalChannelList.getItems().get(position).getLogo());
                        requestCreator.placeholder(R.drawable.placeholder_livetv);
                        requestCreator.into(imageLogo);
                    }
                }

            }));

        } else {
            // On other tabs the no-data text shows and the EPG panel is hidden; on tab 0 only the
            // text changes, pending showChannelList.
            if (tabPosition != 0) {
                textNoData.setVisibility(View.VISIBLE);
            }
            if (tabPosition == 0) {
                textNoData.setText("Fetching  Data");
            } else {
                linearChannelEpg.setVisibility(View.GONE);
            }

            epgPresenter = new ChannelController(this);
            // Called with an empty string; the group arrives later through showChannelList.
            epgPresenter.fetchChannels("");
        }
        return view;
    }

    @Override
    public void showChannelList(ChannelGroup groupItems) {
        channelList = groupItems;
        if (tabPosition == 0) {
            textNoData.setVisibility(View.GONE);

            recyclerViewChannelList.setHasFixedSize(true);
            recyclerViewChannelList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            channelAdapter = new ChannelListAdapter(getActivity(), channelList, livePosition);
            recyclerViewChannelList.setAdapter(channelAdapter);

            ((LiveChannelPlayingFragment) getActivity().getSupportFragmentManager().findFragmentByTag("LiveChannelPlayingFragment")).playChannel(groupItems.getItems().get(0).getTitle(), groupItems.getItems().get(0).getSlug(), groupItems.getItems().get(0).getLogo(), getActivity(), 0);
            liveTitle.setText(groupItems.getItems().get(0).getTitle());

            RequestCreator requestCreator = Picasso.get().load(groupItems.getItems().get(0).getLogo());
            requestCreator.placeholder(R.drawable.placeholder_livetv);
            requestCreator.into(imageLogo);

            if (epgList != null && epgList.size() > 0) {
                showEpg(epgList);
            } else {
                streamPresenter.fetchEpg(groupItems.getItems().get(0).getEpgUrl() + "?token=" + groupItems.getItems().get(0).getEpgToken());
            }

            // Same tap handling as in onCreateView, but reading items from groupItems.
            recyclerViewChannelList.addOnItemTouchListener(new RecyclerTouchListener(getContext(), new RecyclerTouchListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (channelAdapter.selectedPosition != position) {

                        channelAdapter.selectedPosition = position;
                        channelAdapter.notifyDataSetChanged();
                        channelSlug = groupItems.getItems().get(position).getSlug();
                        ((LiveChannelPlayingFragment) getActivity().getSupportFragmentManager().findFragmentByTag("LiveChannelPlayingFragment")).playChannel(groupItems.getItems().get(position).getTitle(), groupItems.getItems().get(position).getSlug(), groupItems.getItems().get(position).getLogo(), getActivity(), position);
                        streamPresenter.fetchEpg(groupItems.getItems().get(position).getEpgUrl() + "?token=" + groupItems.getItems().get(position).getEpgToken());
                        liveTitle.setText(groupItems.getItems().get(position).getTitle());

                        RequestCreator requestCreator = Picasso.get().load(groupItems.getItems().get(position).getLogo());
                        requestCreator.placeholder(R.drawable.placeholder_livetv);
                        requestCreator.into(imageLogo);
                    }
                }

            }));

        }
    }

    @Override
    public void showChannelDetail(Link link) {

    }


    /**
     * The listener is stored and only used when the more button is tapped.
     */
    public void setMoreListener(MoreListener moreListener) {
        this.moreListener = moreListener;
    }


    public interface MoreListener {
        void onMoreClicked();
    }

    @Override
    public void showHomeData(ChannelGroupList groupList) {

    }


    /**
     * nextNativeAd can give null when no ad is left, and then adsMainLayout keeps its layout
     * visibility.
     */
    private void populateAd(Ad ad) {
        NativeAd nativeAd = (NativeAd) ad;
        if (nativeAd != null) {
            adsMainLayout.setVisibility(View.VISIBLE);

            adTitleView.setText(nativeAd.getAdvertiserName());
            adBodyView.setText(nativeAd.getAdBodyText());
            adSocialContextView.setText(nativeAd.getAdSocialContext());
            adSponsoredView.setText(nativeAd.getSponsoredTranslation());
            adCallToAction.setText(nativeAd.getAdCallToAction());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adCallToAction);
            clickableViews.add(adMediaView);

            try {
                // Only the call-to-action button and media view are clickable; if registration
                // throws, the exception is printed and the ad text stays shown.
                nativeAd.registerViewForInteraction(getActivity().getWindow().getDecorView(), adMediaView, adIconView, clickableViews);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void showError2(String message) {
        // The message is ignored; this only shows the no-data text.
        textNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChannels(List<EpgDay> epgDays) {

        Date currentTime = Calendar.getInstance().getTime();

        String todayString = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentTime);

        EpgDay epgDayList = null;

        for (int i=0;i<epgDays.size();i++){

            if (epgDays.get(i).getDate().equalsIgnoreCase(todayString)) {
                epgDayList = epgDays.get(i);
            }

        }

        // no schedule for today: show the empty EPG state
        if (epgDayList == null) {
            showEpg(null);
            return;
        }

        epgList = epgDayList.getPrograms();

        // executeTransaction runs on the calling thread and must happen before onDestroyView
        // closes realm; insert stores today's programmes as new objects.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.insert(epgList);
            }
        });

        showEpg(epgList);
    }

    @Override
    public void showError(String message) {


    }

    /**
     * Each call first resets the views to the loaded state, then hides the list again if there is
     * nothing to show.
     */
    private void showEpg(List<Program> channelEpg) {
        linearChannelEpg.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        textNoEPG.setVisibility(View.GONE);
        recyclerViewLiveEpg.setVisibility(View.VISIBLE);

        epgDays = new ArrayList<>();
        epgByDay = new HashMap<>();

        try {
            if (channelEpg == null || channelEpg.size() == 0) {
                recyclerViewLiveEpg.setVisibility(View.INVISIBLE);
                imageForwardIcon.setVisibility(View.GONE);
                imageBackIcon.setVisibility(View.GONE);
                textNoEPG.setVisibility(View.VISIBLE);
            } else {

                for (Program epg : channelEpg) {
                    Date date = null;
                    // A start date that fails to parse leaves date null, so the format call below
                    // throws and the outer catch stops the rendering.
                    try {
                        date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(epg.getStartDateText());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // "EE" with an English locale gives a three-letter weekday, lowercased, for
                    // example "tue".
                    String day = new SimpleDateFormat("EE", Locale.ENGLISH).format(date).toLowerCase();

                    epgDays.add(day);

                    // Every key maps to the full channelEpg list, so the lookup below always
                    // searches all programmes.
                    epgByDay.put(day, channelEpg);
                }

                Date currentTime = Calendar.getInstance().getTime();
                String day = new SimpleDateFormat("EE", Locale.ENGLISH).format(currentTime).toLowerCase();
                // Today's weekday must match the start day of at least one programme; otherwise
                // the empty EPG state is shown. For example, programmes starting on a Tuesday on a
                // Tuesday device give "tue" on both sides.
                if (epgDays.contains(day)) {
                    epgPosition = findCurrentEpgIndex(epgByDay.get(new SimpleDateFormat("EE", Locale.ENGLISH).format(currentTime.getTime()).toLowerCase()));
                    recyclerViewLiveEpg.setHasFixedSize(true);
                    recyclerViewLiveEpg.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                    // Scrolls to the entry just before the current programme; epgPosition is also
                    // passed to EpgAdapter below.
                    recyclerViewLiveEpg.getLayoutManager().scrollToPosition(epgPosition-1);
                    epgAdapter = new EpgAdapter(getActivity(), channelEpg, epgPosition);
                    recyclerViewLiveEpg.setAdapter(epgAdapter);
                } else {
                    recyclerViewLiveEpg.setVisibility(View.INVISIBLE);
                    imageForwardIcon.setVisibility(View.GONE);
                    imageBackIcon.setVisibility(View.GONE);
                    textNoEPG.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the current time into an HHmmss integer and compares it with each programme's start
     * and end with the colons removed. For example, 14:05:30 gives 140530, which falls inside
     * "14:00:00" to "14:30:00" (140000 to 143000). Times must be HH:mm:ss to compare on that
     * scale. The first match wins, and no match gives 0. A programme that runs past midnight, such
     * as 23:00:00 to 01:00:00, never matches.
     */
    private int findCurrentEpgIndex(List<Program> epgs) {
        int epgPosition = 0;
        Date currentTime = Calendar.getInstance().getTime();
        int currentTimeStamp = Integer.parseInt(new SimpleDateFormat("HHmmss").format(currentTime));
        for (int i = 0; i < epgs.size(); i++) {
            Program epg = epgs.get(i);
            int start = Integer.parseInt(epg.getStartTimeText().replace(":", ""));
            int end = Integer.parseInt(epg.getEndTimeText().replace(":", ""));
            if (start <= currentTimeStamp && currentTimeStamp <= end) {
                timber.log.Timber.d("epgs" + epgs.get(i).getProgramNameText(), new Object[0]);
                epgPosition = i;
                break;
            }
        }

        return epgPosition;
    }

    @Override
    public void showMessage(String message) {
        // The message is ignored; the EPG list, both arrows and the more button are hidden and the
        // no-EPG text is shown.
        progressBar.setVisibility(View.GONE);
        recyclerViewLiveEpg.setVisibility(View.GONE);
        imageForwardIcon.setVisibility(View.GONE);
        imageBackIcon.setVisibility(View.GONE);
        textNoEPG.setVisibility(View.VISIBLE);
        moreBtn.setVisibility(View.GONE);
    }



    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so onEvent is delivered only while the
        // fragment is started. Because the subscription is sticky, the last posted list arrives as
        // soon as the fragment registers.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Closes the Realm opened in onCreateView; the check prevents closing it twice.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroyView();
    }

    /**
     * Today's programmes that the playing fragment posts (sticky) once it has loaded them.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(List<Program> programs) {
        // Uses the same path as every other EPG source, so whichever list arrives last is the one
        // shown.
        showEpg(programs);
    }

}
