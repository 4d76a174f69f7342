/*
 * Plays a live TV channel stream in an ExoPlayer view and shows that channel's programme guide
 * beside it, with channel switching, a video quality picker, seeking back to a past programme and
 * a portrait or fullscreen landscape layout. onCreateView opens Realm and takes the first item of
 * the last stored channel group whose slug contains "channel". It then calls loadStream, which
 * asks the presenter for that channel's schedule, and setupChannelList, which adds the child
 * ChannelListFragment and calls playChannel to ask for the stream link. The callbacks feed the
 * rest: showChannelDetail passes a link to startPlayback, which builds a new player, and
 * showChannels passes EpgDay lists to loadEpgForToday, which sets the now-playing rows. The
 * presenter must exist before loadStream runs, and Realm stays open from onCreateView until
 * onDestroyView.
 */
package com.caltelix.himalayatv.modules.main.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.adapters.DvrEpgAdapter;
import com.caltelix.himalayatv.adapters.EpgDayAdapter;
import com.caltelix.himalayatv.adapters.EpgLandscapeAdapter;
import com.caltelix.himalayatv.adapters.UpperCaseArrayAdapter;
import com.caltelix.himalayatv.channel2.Channel;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.channel.ChannelPrograms;
import com.caltelix.himalayatv.channel.EpgDay;
import com.caltelix.himalayatv.channel.Link;
import com.caltelix.himalayatv.channel.Program;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.channels.main.ChannelListFragment;
import com.caltelix.himalayatv.modules.main.channels.presenter.ChannelPresenter;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.MediaItem;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the presenter's view, as the host activity's back-press listener and as the child
 * list's "more" listener. At most one player is live at a time, held in player.
 */
public class LiveChannelPlayingFragment extends Fragment implements
        ChannelsApi.ChannelsDetailView, ChannelsApi.ChannelsViewCallbacks, ChannelsContract,
        MainActivity.BackPressListener, ChannelListFragment.MoreListener {


    /**
     * Static, so it is shared by every instance; enterFullScreen sets it, setPortraitLayout clears
     * it, and onBackPressed and the landscape close button read it.
     */
    public static boolean isFullScreen = false;
    /**
     * Replaced on every startPlayback, which releases the previous one first; paused in onPause
     * and onStop and released only in onDestroy.
     */
    SimpleExoPlayer player;
    /**
     * Slug of the channel now playing; the next and previous buttons, playChannel and
     * setupChannelList overwrite it, and loadStream uses it to find the schedule URL.
     */
    String slug = "";
    String channelName = "";
    String channelLogoUrl = "";
    PlayerView playerView;
    Toolbar toolbarLive;
    View slideView;
    View epgInLandscapeView;
    View dim;
    ImageView ivFullScreen;
    private ImageView ivNext;
    private ImageView ivPrev;
    private ImageView ivEpg;
    ImageView ivUpArrow;
    ImageView epgCloseImageView;
    TextView toolbarTitle;
    private TextView tvNowPlaying;
    BottomNavigationView bottomNavigation;
    private TextView tvVideoTime;
    private TextView tvQuality;
    private TextView tvLiveOrDvr;
    ProgressBar prorgressExoplayer;
    MainApplication app;

    ImageView nitvAdVideoViewImgView;

    TextView nitvAdCloseTv;

    RelativeLayout nitvAdVideoViewRL;

    RelativeLayout mVideoViewRelativeLayout;


    private Activity hostActivity;

    /**
     * Position of the current channel within the navigation group's item list; the next and
     * previous buttons step it with wrap-around.
     */
    int channelIndex = 0;
    /**
     * Channel position read from the arguments, or found from the slug in setupChannelList.
     */
    int livePosition;
    /**
     * Index of the on-air programme in today's list; set by loadEpgForToday and refreshEpg and
     * used to highlight and scroll the guide.
     */
    int currentProgramIndex;
    /**
     * Chooses which slide panel (portrait or landscape) the guide button and close button act on.
     */
    private boolean isPortraitMode = true;
    FrameLayout frameNotification;
    TextView notificationNumber;

    Realm realm;
    private DefaultTrackSelector trackSelector;
    private PopupMenu qualityMenu;
    TextView bListEpgDaysSelector;
    ImageView epgUpDownArrow;
    ListView lvDays;
    RecyclerView rvEpgGuide;
    RecyclerView recyclerViewEpg;
    RecyclerView recyclerViewDays;
    List<Program> epgPrograms;
    TextView tvUpNextTime;
    TextView tvUpNextName;
    TextView tvOnAirTime;
    TextView tvOnAirName;
    ImageView ivCurrentChannelImageEpgLand;
    TextView tvCurrentChannelEpgLand;
    TextView tvCurrentDateEpgLand;
    LinearLayout llEpgSelector;
    ImageView landEPGCloseImageView;
    com.mancj.slideup.SlideUp slidePanelLandscape;
    com.mancj.slideup.SlideUp slidePanelPortrait;
    /**
     * Lowercase English short day names (e.g. "mon") built by refreshEpg, one per EpgDay in the
     * same order.
     */
    public List<String> epgDayNames;
    /**
     * Programme lists keyed by the same day names; two EpgDays on one weekday share a key, so the
     * later one replaces the earlier in the map.
     */
    public HashMap<String, List<Program>> epgByDay;
    /**
     * Schedule URL and token of the current channel; loadStream joins them as
     * "<url>?token=<token>".
     */
    private String channelUrl;
    private int authToken;
    /**
     * Built in startPlayback before buildMediaSource reads it, so buildMediaSource depends on that
     * order.
     */
    DefaultDataSourceFactory dataSourceFactory;
    List<EpgDay> epgDays;
    /**
     * Renderer index of the video renderer, found in setupQualityMenu and reused when a fixed
     * quality is chosen.
     */
    private int selectedTrackGroupIndex;
    private TrackGroupArray selectedTrackGroup;
    private int selectedTrackIndex;
    private int channelSwitchCount = 0;
    private String selectedQuality;
    /**
     * Heights of the video formats in menu order; heightToTrackIndex maps each height back to its
     * track index.
     */
    private int[] qualityHeights = new int[0];
    /**
     * True while the "Auto" item is selected; setupQualityMenu uses it to decide which item to
     * check after a rebuild.
     */
    private boolean isAutoQuality = true;
    private SparseIntArray heightToTrackIndex = new SparseIntArray();

    ChannelPresenter presenter;

    /**
     * Restores the portrait layout: shows the toolbar, bottom navigation and bottom ad, leaves
     * fullscreen in the activity and sizes the player to a third of the screen height.
     */
    private void setPortraitLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the no-limits layout flag is removed so the window is again laid out
            // inside the system bars.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        toolbarLive.setVisibility(View.VISIBLE);
        ivFullScreen.setImageResource(R.drawable.minimize);
        setHasOptionsMenu(false);
        bottomNavigation.setVisibility(View.VISIBLE);
        // hostActivity is set only between onAttach and onDetach, so the activity is told to leave
        // fullscreen only while attached.
        if(hostActivity!=null){
            ((MainActivity)getActivity()).exitFullscreen();
        }
        MainActivity.adBottomLayout.setVisibility(View.VISIBLE);
        // This later call wins over the earlier one, so portrait ends with the maximize icon.
        ivFullScreen.setImageResource(R.drawable.maximize);
        isPortraitMode = true;
        isFullScreen = false;

        // Used for the top margin below; at a density of 2.0 the 50dp margin becomes (int)(100 +
        // 0.5) = 100 pixels.
        final float scale = getResources().getDisplayMetrics().density;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Player height is the screen height divided by 3.15; a 1920-pixel screen gives 609.5,
        // truncated to 609 pixels.
        double y = metrics.heightPixels/3.15;
int w;
        w = (int)y;
        Timber.e("onconfigurationchanged potrait");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,w);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);


        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,w);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The player view and its container get separate params of the same height; only the
        // container is pushed down by the top margin.
        playerView.setLayoutParams(lp);
        // 50dp top margin converted to pixels
        int dim = (int)(50.0f * scale + 0.5f);
        lp1.setMargins(0,dim,0,0
        );
        mVideoViewRelativeLayout.setLayoutParams(lp1);
    }

    /**
     * Reads slug, position and title from the fragment's arguments. A failure inside the try is
     * only logged; the finally still adds the list fragment and starts playback with whatever slug
     * holds. A missing or null "slug" keeps the slug already held.
     */
    private void setupChannelList() {
        // Stays empty; the child list receives an empty channel list here.
        ArrayList<Parcelable> channelsList = new ArrayList<>();
        String extraChannelName = "";
        try {
            // A missing "slug" argument keeps the slug chosen in onCreateView.
            slug = getArguments().getString("slug", slug);

            // Defaults to 0 when absent; the loop below overrides it for each matching item, so
            // the last match among "channel" groups wins.
            livePosition = getArguments().getInt("positionLive", 0);
            extraChannelName = getArguments().getString("channelName");
            // Banner and search taps name the channel by slug only; its place in the channel list
            // (for the strip and for next/prev) follows from the slug.
            for (ChannelGroup group : realm.where(ChannelGroup.class).findAll())
                for (int i = 0; i < group.getItems().size(); i++)
                    if (group.getSlug().contains("channel") && group.getItems().get(i).getSlug().equalsIgnoreCase(slug)) livePosition = i;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ChannelListFragment channelListFragment = new ChannelListFragment();
            Bundle bundle = new Bundle();

            bundle.putParcelableArrayList("channelsObjectData", channelsList);
            bundle.putInt("tabPos", 0);
            bundle.putString("slug", slug);
            // Passes today's programme list as currently held, which is null until loadEpgForToday
            // has stored one.
            bundle.putParcelableArrayList("epg", (ArrayList) epgPrograms);
            bundle.putInt("positionLive", livePosition);
            channelListFragment.setArguments(bundle);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_place, channelListFragment, "EpgFragment");
            transaction.commit();

            // playChannel also sets the toolbar title from its title argument; the branch below
            // then sets it again, using the app name when no channel name was given.
            if (slug != null && !slug.equalsIgnoreCase("")) {
                playChannel(extraChannelName, slug, channelLogoUrl, getActivity(), livePosition);
                channelIndex = livePosition;
                if (extraChannelName != null && !extraChannelName.equalsIgnoreCase("")) {
                    toolbarTitle.setText(extraChannelName);
                } else {
                    toolbarTitle.setText(getString(R.string.app_name));
                }

            } else {
                // With an empty slug the app name is used as the title and playChannel still runs
                // with that empty slug.
                playChannel(getString(R.string.app_name), slug, channelLogoUrl, getActivity(), livePosition);
            }
            // Lets the sensor and the user's rotation setting pick the orientation, so
            // onConfigurationChanged switches layouts on rotation.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
    }

    /**
     * Opens the guide panel for the current orientation and fills it: header with logo, channel
     * name and today's date, then day lists, programme lists and the on-air and up-next rows. Any
     * exception during the fill is only logged, leaving the panel partly filled. With an empty
     * epgDays only the header is set.
     */
    private void refreshEpg() {
        com.mancj.slideup.SlideUp slidePanel;
        if (isPortraitMode) {
            slidePanel = slidePanelPortrait;
        } else {
            slidePanel = slidePanelLandscape;
        }
        slidePanel.show();
        RequestCreator requestCreator;
        // An empty logo URL loads the placeholder drawable itself; the placeholder also shows
        // while a real logo loads.
        if (!channelLogoUrl.equalsIgnoreCase("")) {
            requestCreator = Picasso.get().load(channelLogoUrl);
        } else {
            requestCreator = Picasso.get().load(R.drawable.placeholder_livetv);

        }
        requestCreator.placeholder(R.drawable.placeholder_livetv);
        requestCreator.into(ivCurrentChannelImageEpgLand);
        tvCurrentChannelEpgLand.setText(channelName);

        String date;
        Calendar calendar = Calendar.getInstance();
        // Formatted with the default locale, unlike the English day names below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(calendar.getTime());
        Timber.d("value of date %s", date);

        tvCurrentDateEpgLand.setText(date);
        epgDayNames = new ArrayList<>();
        epgByDay = new HashMap<>();

        if (epgDays.size() != 0) {
            try {
                for (EpgDay epgDay : epgDays) {
                    Date sourceDate;
                    sourceDate = null;
                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        // On a parse failure sourceDate stays null and the format call below
                        // throws, which the outer catch absorbs, ending the whole fill.
                        sourceDate = simpleDateFormat.parse(epgDay.getDate());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // "EE" gives the short English day name, lowercased for use as a key, e.g.
                    // "Tue" becomes "tue".
                    SimpleDateFormat dayName = new SimpleDateFormat("EE",Locale.ENGLISH);
                    String strDay = dayName.format(sourceDate).toLowerCase();
                    epgDayNames.add(strDay);
                    epgByDay.put(strDay,epgDay.getPrograms());
                }


                Date todayDate = Calendar.getInstance().getTime();
                SimpleDateFormat todayDayName = new SimpleDateFormat("EE",Locale.ENGLISH);
                String todayDateName = todayDayName.format(todayDate).toLowerCase();
                int onAirposition = 0;
                //find if day exist in array list
                if (epgDayNames.contains(todayDateName)) {
                    // Walks every index, so the last day bearing today's name is taken as the
                    // on-air day.
                    for(int i =0;i<epgDays.size();i++) {
                        if(epgDayNames.get(i).equals(todayDateName)){
                            onAirposition = i;
                        }
                    }
                    List<Program> epgList = epgByDay.get(new SimpleDateFormat("EE",Locale.ENGLISH).format(todayDate.getTime()).toLowerCase());
                    // Returns 0 when no programme covers the current time, so the first programme
                    // is then shown as on air.
                    currentProgramIndex = findCurrentProgramIndex(epgList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false);
                    recyclerViewDays.setLayoutManager(linearLayoutManager);
                    recyclerViewEpg.setLayoutManager(linearLayoutManager1);
                    // The day list and the programme list are tied together through the adapter,
                    // which is given the programme RecyclerView and today's positions.
                    EpgDayAdapter epgDayAdapter = new EpgDayAdapter(getActivity(),epgByDay,epgDayNames,recyclerViewEpg,onAirposition,currentProgramIndex);
                    recyclerViewDays.setAdapter(epgDayAdapter);
                    DvrEpgAdapter dvrEpgAdapter = new DvrEpgAdapter(getActivity(),epgByDay,todayDateName,currentProgramIndex);
                    recyclerViewEpg.setAdapter(dvrEpgAdapter);
                    Timber.d("onAirposition"+currentProgramIndex);

                    // Posted 100 ms later to give the new adapter a chance to lay out before
                    // scrolling.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls to one row above the on-air one so it is not pinned to the
                            // top; index 5 scrolls to 4 and index 0 stays at 0.
                            recyclerViewEpg.getLayoutManager().smoothScrollToPosition(recyclerViewEpg,new RecyclerView.State(),Math.max(0, currentProgramIndex -1));
                        }
                    },100);
                    recyclerViewEpg.setSelected(true);
                    dvrEpgAdapter.notifyDataSetChanged();
                    // Day names are shown through an adapter that upper-cases them.
                    lvDays.setAdapter(new UpperCaseArrayAdapter(getActivity(), R.layout.simple_list, epgDayNames));

                    LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity(),
                            RecyclerView.VERTICAL, false);
                    rvEpgGuide.setLayoutManager(linearLayoutManager3);
                    rvEpgGuide.setAdapter(new EpgLandscapeAdapter(getActivity(), epgByDay,todayDateName,currentProgramIndex));
                    bListEpgDaysSelector.setText(todayDateName);
                    // Toggles the landscape day list; the arrow points down while the list is open
                    // and up while it is hidden.
                    llEpgSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (lvDays.getVisibility() == View.INVISIBLE) {
                                lvDays.setVisibility(View.VISIBLE);
                                epgUpDownArrow.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.arrow_down));
                            } else {
                                lvDays.setVisibility(View.INVISIBLE);
                                epgUpDownArrow.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.up_arrow));

                            }
                        }
                    });

                    // Picking a day sets the label, toggles the list (closing it when open) and
                    // rebuilds the landscape guide for that day. The highlight index passed is
                    // still today's on-air index, even for other days.
                    lvDays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            bListEpgDaysSelector.setText(epgDayNames.get(position));
                            if (lvDays.getVisibility() == View.INVISIBLE) {
                                lvDays.setVisibility(View.VISIBLE);
                                epgUpDownArrow.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.arrow_down));
                            } else {
                                lvDays.setVisibility(View.INVISIBLE);
                                epgUpDownArrow.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.up_arrow));

                            }
                            rvEpgGuide.setAdapter(new EpgLandscapeAdapter(getActivity(),
                                    LiveChannelPlayingFragment.this.epgByDay, epgDayNames.get(position),currentProgramIndex));

                        }
                    });

                    // Times are split on ":" and only hours and minutes are kept; "14:30:00" to
                    // "15:00:00" shows as "14:30 - 15:00". Text without a colon throws and is
                    // caught by the outer catch.
                    String[] starttime = epgDays.get(onAirposition).getPrograms().get(currentProgramIndex).getStartTimeText().split(":");
                    String[] endTime = epgDays.get(onAirposition).getPrograms().get(currentProgramIndex).getEndTimeText().split(":");
                    tvOnAirTime.setText(starttime[0]+":"+starttime[1]+" "+"-"+" "+endTime[0]+":"+endTime[1]);
                    tvOnAirName.setText(epgDays.get(onAirposition).getPrograms().get(currentProgramIndex).getProgramNameText());
                    // The up-next slot is the program after the on-air one; currentProgramIndex
                    // stays on the on-air one. Past the last program both up-next rows show "-".
                    if(currentProgramIndex + 1 >= epgDays.get(onAirposition).getPrograms().size()) {
                        tvUpNextTime.setText("-");
                        tvUpNextName.setText("-");
                    }else {
                        String[] starttime2 = epgDays.get(onAirposition).getPrograms().get(currentProgramIndex + 1).getStartTimeText().split(":");
                        String[] endTime2 = epgDays.get(onAirposition).getPrograms().get(currentProgramIndex + 1).getEndTimeText().split(":");
                        tvUpNextTime.setText(starttime2[0]+":"+starttime2[1]+" "+"-"+" "+endTime2[0]+":"+endTime2[1]);
                        tvUpNextName.setText(epgDays.get(onAirposition).getPrograms().get(currentProgramIndex + 1).getProgramNameText());
                    }
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }

        }
    }

    /**
     * Only logs whether the position is behind the end of the stream (DVR) or at or past it
     * (live); it changes no view.
     */
    private void updateLiveDvrLabel() {
        if (player.getCurrentPosition() < player.getDuration()) {
            Timber.d("defaultTimbeBarDVR");
        } else if (player.getCurrentPosition() >= player.getDuration()) {
            Timber.d("defaultTimbeBarLIVE");
        }
    }

    private void initMenuPlaceholder() {
    }

    /**
     * Rebuilds the quality popup each time tracks change: an "Auto" item with id 0, then one item
     * per format of the video track group titled by height, e.g. "720p", with ids 1 to n. Choosing
     * "Auto" clears the selector's overrides so adaptive selection decides; choosing a height pins
     * the matching track.
     */
    private void setupQualityMenu() {


        // Null until the selector has mapped tracks; then no items are added and the menu stays
        // empty.
        com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A new popup replaces the old one so items from earlier track changes do not pile up;
            // below API 19 the previous popup is reused.
            qualityMenu = new PopupMenu(getActivity(), tvQuality, Gravity.TOP);
        }

        initMenuPlaceholder();

        qualityMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only a title exactly equal to "Auto" counts as automatic.
                isAutoQuality = item.getTitle().toString().equals("Auto") ? true : false;
                item.setChecked(true);
                if (isAutoQuality) {
                    tvQuality.setText("Auto");
                    DefaultTrackSelector.ParametersBuilder paramet = trackSelector.buildUponParameters();
                    paramet.clearSelectionOverrides();
                    trackSelector.setParameters(paramet);
                } else {
                    selectedQuality = item.getTitle().toString();
                    tvQuality.setText(selectedQuality);
                    // Strips "p" so the title can be compared with the stored heights; "1080p"
                    // becomes "1080".
                    String q = selectedQuality.replace("p", "");
                    // Every height equal to the chosen one applies the override, so duplicate
                    // heights apply it once per duplicate with the same track index from the map.
                    for (int qq : qualityHeights) {
                        if (q.equals(String.valueOf(qq))) {
                            selectedTrackIndex = heightToTrackIndex.get(qq);
                            DefaultTrackSelector.SelectionOverride selectionOverride =
                                    new DefaultTrackSelector.SelectionOverride(selectedTrackGroupIndex, selectedTrackIndex, selectedTrackIndex);
                            DefaultTrackSelector.ParametersBuilder paramet = trackSelector.buildUponParameters();
                            paramet.setRendererDisabled(selectedTrackGroupIndex, false);
                            paramet.setSelectionOverride(selectedTrackGroupIndex, selectedTrackGroup, selectionOverride);
                            trackSelector.setParameters(paramet);
                        }
                    }
                }
                // Returning false does not mark the click as consumed by this listener.
                return false;
            }
        });

        qualityMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

                // Hides the arrow shown when the quality label was tapped.
                ivUpArrow.setVisibility(View.GONE);
            }
        });

        // Now this menu is holding the menu items, get it

        Menu menu = qualityMenu.getMenu();

        if (mappedTrackInfo != null) {

            for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
                TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);

                // 2 is the video renderer type
                if (trackGroupArray.length != 0 && player.getRendererType(rendererIndex) == 2) {
                    selectedTrackGroup = trackGroupArray;
                    selectedTrackGroupIndex = rendererIndex;
                    // Sized to the number of formats in the track group picked below.
                    qualityHeights = new int[trackGroupArray.get(rendererIndex).length];

                    menu.add(0, 0, 0, "Auto");

                    for (int i = 0; i < selectedTrackGroup.get(rendererIndex).length; i++) {
                        Format format = selectedTrackGroup.get(rendererIndex).getFormat(i);
                        Log.e("LiveChannelPlaying", format + "");
                        qualityHeights[i] = format.height;
                        int height = qualityHeights[i];
                        // When two formats share a height, the later index replaces the earlier in
                        // this map.
                        heightToTrackIndex.put(height, i);
                        menu.add(0, i + 1, i + 1, format.height + "p");
                    }
                }

                // Makes group 0 single-choice, so checking one item unchecks the others.
                menu.setGroupCheckable(0, true, true);
                // These checks run inside the renderer loop, so they repeat for each renderer;
                // they only find items once the video renderer has added them.
                if (isAutoQuality) {
                    if (menu.findItem(0) != null) {
                        menu.findItem(0).setChecked(true);
                    }
                } else {

                    // Re-checks the manual choice after a rebuild by comparing titles with the
                    // stored quality string, e.g. "720p" contains "720p".
                    for (int i = 0; i < qualityHeights.length; i++) {
                        if (selectedQuality.contains(menu.findItem(i + 1).getTitle().toString())) {
                            menu.findItem(i + 1).setChecked(true);
                        }
                    }
                }
            }

        }
    }

    /**
     * Picks a source factory from the type inferred from the URI, all sharing dataSourceFactory.
     * If the progressive factory throws, control falls through to the default branch, so that case
     * also ends in the unsupported-type exception.
     */
    private MediaSource buildMediaSource(Uri uri) {
        int type = Util.inferContentType(uri);
        switch (type) {
            case 0: // DASH
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 1: // SmoothStreaming
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 2: // HLS
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 3: // other (progressive)
                try {
                    return new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
                } catch (Exception ignored) {
                }
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Seeks to the given distance behind the live edge. With a one-hour window (duration
     * 3,600,000) and 600,000 ms, it seeks to 3,000,000, ten minutes before the end. A negative
     * duration means the player does not know it yet and only a "not ready" message is shown.
     * Values outside 0 up to the duration show "DVR Not Available".
     */
    private void seekDvr(long milliseconds, int windowIndex) {

        if (player != null) {

            if (player.getDuration() < 0) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), "Player not ready yet!! Please wait.", Snackbar.LENGTH_SHORT).show();
                return;
            }

            if (milliseconds < player.getDuration() && milliseconds >= 0) {
                player.seekTo(player.getDuration() - milliseconds);

            } else {
                Snackbar.make(getActivity().findViewById(android.R.id.content), "DVR Not Available.", Snackbar.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Tears down the previous player and builds a new one around the given stream: adaptive track
     * selection, a new quality popup, and an HTTP source with 8-second connect and read timeouts
     * that follows redirects between http and https. A null URL leaves the new player unprepared
     * and adds no listener.
     */
    private void startPlayback(Activity context, String streamUrl) {
        if (player != null) {
            player.release();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            qualityMenu = new PopupMenu(getContext(), tvQuality, Gravity.TOP);
        }

        prorgressExoplayer.setVisibility(View.GONE);
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory =
                new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        com.google.android.exoplayer2.DefaultRenderersFactory renderersFactory = new com.google.android.exoplayer2.DefaultRenderersFactory(getActivity());

        player = new SimpleExoPlayer.Builder(getActivity(), renderersFactory).setTrackSelector(trackSelector).build();

        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);
        playerView.setPlayer(player);
        MediaSource videoSource;
        // The user agent is derived from the app name through the library helper.
        String userAgent = Util.getUserAgent(context, Util.getUserAgent(context, getResources().getString(R.string.app_name)));

        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null,
                8 * 1000, 8 * 1000, true);

        dataSourceFactory = new DefaultDataSourceFactory(getActivity(), null,
                httpDataSourceFactory);

        if (streamUrl != null) {

            Uri videoURI = Uri.parse(streamUrl);

            videoSource = buildMediaSource(videoURI);

            player.prepare(videoSource);

            // Starts as soon as enough is buffered and labels the stream as live.
            player.setPlayWhenReady(true);
            tvLiveOrDvr.setText("LIVE");
            // Re-enables next and previous, which their click handlers disable until a stream has
            // been started or an error reported.
            ivPrev.setClickable(true);
            ivNext.setClickable(true);

            player.addListener(new Player.EventListener() {
                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    // Track changes rebuild the quality menu, so its items always match the
                    // current stream.
                    setupQualityMenu();
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPositionDiscontinuity(int reason) {

                }

                @Override
                public void onSeekProcessed() {
                    // Passes the distance behind the live edge so the now-playing text follows the
                    // seek target.
                    updateNowPlaying(slug, player.getDuration() - player.getCurrentPosition());
                    String liveOrDvr = null;
                    // "DVR" while behind the end and "LIVE" when exactly at it; a position past
                    // the end leaves the label text null.
                    if (player.getCurrentPosition() < player.getDuration()) {
                        liveOrDvr = "DVR";
                    } else if (player.getCurrentPosition() == player.getDuration()) {
                        liveOrDvr = "LIVE";
                    }
                    tvLiveOrDvr.setText(liveOrDvr);

                    updateLiveDvrLabel();
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                    if (playWhenReady) {


                        // Playback is allowed only while the fragment tagged
                        // "LiveChannelPlayingFragment" is found and visible; otherwise it is
                        // paused at once.
                        Fragment fragment = LiveChannelPlayingFragment.this.getFragmentManager().findFragmentByTag("LiveChannelPlayingFragment");
                        if(fragment == null || !fragment.isVisible()){
                            player.setPlayWhenReady(false);
                        }

                        // 1 idle, 2 buffering, 3 ready, 4 ended
                        switch (playbackState) {
                            case 1:
                                // Only the idle state lets the screen turn off; buffering, ready
                                // and ended keep it on.
                                playerView.setKeepScreenOn(false);
                                break;
                            case 2:
                                playerView.setKeepScreenOn(true);
                                break;
                            case 3:
                                playerView.setKeepScreenOn(true);
                                updateLiveDvrLabel();
                                Timber.d("buffered_time"+player.getBufferedPosition());

                                break;
                            case 4:
                                playerView.setKeepScreenOn(true);
                                break;
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean isLooping) {

                }

                @Override
                public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onRepeatModeChanged(int reason) {

                }


            });

        }
    }




    /**
     * Finds the programme airing at now minus the given offset behind live and shows its date,
     * times and name. For each programme whose start is before that target time its index is kept,
     * so the highest such index wins. With now at 20:00 and an offset of 30 minutes the target is
     * 19:30; starts at 18:00, 19:00 and 20:00 give index 1. If none is earlier, index 0 is shown.
     * Returns at once when no programme list is held.
     */
    private void updateNowPlaying(String channelSlug, double milliseconds) {

        ChannelPrograms channelPrograms = realm.where(ChannelPrograms.class).findFirst();
        List<Program> programs = this.epgPrograms;
        if (programs == null) {
            return;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long millisecondsPlayed;
        Date date = new Date();
        int nowLiveProgramIndex = 0;
        for (int i = 0; i < programs.size(); i++) {
            try {
                // Start date and time are joined and parsed as "yyyy-MM-dd HH:mm:ss"; an entry
                // that fails to parse is skipped.
                millisecondsPlayed = simpleDateFormat.parse(programs.get(i).getStartDateText() + " " + programs.get(i).getStartTimeText()).getTime();
                Timber.d("milliseconds %s", millisecondsPlayed);
                Timber.d("seekbarchanged %s", ((double) date.getTime()) - milliseconds);

                if ((((double) date.getTime()) - milliseconds) > millisecondsPlayed) {
                    nowLiveProgramIndex = i;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (programs.get(nowLiveProgramIndex).getProgramNameText() != null) {
            Timber.d("progranamename" + programs.get(nowLiveProgramIndex).getProgramNameText());
            Date programDate = null;
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Renders the day number, short English month name and year, followed by a space
            // before the times.
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("d MMM yyyy ", Locale.ENGLISH);
            try {
                programDate = simpleDateFormat1.parse(programs.get(nowLiveProgramIndex).getStartDateText());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            String prettyDate = simpleDateFormat2.format(programDate);
            tvVideoTime.setVisibility(View.VISIBLE);
            tvNowPlaying.setVisibility(View.VISIBLE);
            tvVideoTime.setText(prettyDate + " " + programs.get(nowLiveProgramIndex).getStartTimeText() + " " + programs.get(nowLiveProgramIndex).getEndTimeText());
            tvNowPlaying.setText("Now Playing- " + programs.get(nowLiveProgramIndex).getProgramNameText());
        } else {
            tvVideoTime.setVisibility(View.GONE);
            tvNowPlaying.setText("EPG Not Available");
        }
    }


    /**
     * Takes today's EpgDay from the loaded days, stores its programmes in Realm, posts them as a
     * sticky EventBus event, and shows the programme airing now. Times are compared as whole
     * numbers of the form HHmmss. At 14:45:10 the current value is 144510, and a programme from
     * "14:30:00" to "15:00:00" (143000 to 150000) matches. Both ends are inclusive, and the last
     * match wins.
     */
    private void loadEpgForToday(List<EpgDay> epgDays) {
        Date todayDate = Calendar.getInstance().getTime();
        SimpleDateFormat todayDateName = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String date = todayDateName.format(todayDate);
        EpgDay epgDay = null;
        for (int i = 0;i<epgDays.size();i++){
            if(epgDays.get(i).getDate().equalsIgnoreCase(date)){
                epgDay = epgDays.get(i);
            }
        }

        // If no EpgDay has today's yyyy-MM-dd date, epgDay is still null here and this line
        // returns with the stored programs cleared. When several days match, the last one is used.
        if (epgDay == null) {
            epgPrograms = null;
            return;
        }
        epgPrograms = epgDay.getPrograms();

        // Runs inside a Realm transaction because inserting objects needs one.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(epgPrograms);
            }
        });

        // Sticky, so a subscriber that registers later still receives today's list.
        EventBus.getDefault().postSticky(epgPrograms);

        // When no programme matches, currentProgramIndex keeps its earlier value while the rows
        // below fall back to "Coming Soon".
        int currentTime = Integer.parseInt(new SimpleDateFormat("HHmmss").format(new Date()));
        Program currentProgram = new Program();
        for (int i = 0; i < epgPrograms.size(); i++) {
            if (Integer.parseInt(epgPrograms.get(i).getStartTimeText().replace(":", "")) <= currentTime &&
                    Integer.parseInt(epgPrograms.get(i).getEndTimeText().replace(":", "")) >= currentTime) {
                currentProgramIndex = i;
                currentProgram = epgPrograms.get(i);
            }
        }

        // A null name on the chosen programme, including on the blank fallback object, hides the
        // time row and shows "Coming Soon".
        if (currentProgram.getProgramNameText() != null) {
            Date programDate = null;
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("d MMM yyyy ", Locale.ENGLISH);
            try {
                programDate = simpleDateFormat1.parse(currentProgram.getStartDateText());

            } catch (ParseException e) {
                e.printStackTrace();
            }

            String prettyDate = simpleDateFormat2.format(programDate);
            tvVideoTime.setVisibility(View.VISIBLE);
            tvNowPlaying.setVisibility(View.VISIBLE);
            tvVideoTime.setText(prettyDate + " " + currentProgram.getStartTimeText() + " " + currentProgram.getEndTimeText());
            tvNowPlaying.setText("Now Playing- " + currentProgram.getProgramNameText());
        } else {
            tvVideoTime.setVisibility(View.GONE);
            tvNowPlaying.setText("Coming Soon");
        }

    }


    /**
     * Returns the first programme whose start and end, read as HHmmss numbers, enclose the current
     * time; 0 when none does or the list is empty. A programme running past midnight, e.g.
     * 23:00:00 to 01:00:00 (230000 to 10000), can never match, since no time is both at least
     * 230000 and at most 10000.
     */
    public static int findCurrentProgramIndex(List<Program> epgList) {
        int currentTime = Integer.parseInt(new SimpleDateFormat("HHmmss").format(new Date()));
        for (int i = 0; i < epgList.size(); i++) {
            Program item = epgList.get(i);
            if (Integer.parseInt(item.getStartTimeText().replace(":", "")) <= currentTime &&
                    currentTime<=Integer.parseInt(item.getEndTimeText().replace(":", ""))) {
                Timber.d("epgs"+epgList.get(i).getProgramNameText());
                return i;
            }
        }
        return 0;
    }

    public LiveChannelPlayingFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, secures the window and keeps the screen on (both cleared in onDestroyView),
     * opens Realm, picks the starting channel and wires every control. The calls run in a fixed
     * order: presenter before loadStream, bottomNavigation before the layout calls, and the slide
     * panels before any listener that opens them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_live_channel_playing, container, false);
        ButterKnife.bind(this, v);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        realm = Realm.getDefaultInstance();


        // These controls are looked up inside the player view, not the fragment layout.
        ivFullScreen = playerView.findViewById(R.id.fullScreen);
        ivNext = playerView.findViewById(R.id.exo_next);
        ivPrev = playerView.findViewById(R.id.exo_prev);
        tvNowPlaying = playerView.findViewById(R.id.videoName);
        tvVideoTime = playerView.findViewById(R.id.video_time_playing);
        tvQuality = playerView.findViewById(R.id.abr);
        ivUpArrow = playerView.findViewById(R.id.up_arrow);

        tvLiveOrDvr = v.findViewById(R.id.liveOrDvr);
        ivEpg = v.findViewById(R.id.epg);

        app = (MainApplication) getActivity().getApplicationContext();
        // A userId of 0 hides the badge; any other value is shown as its text.
        if (app.userId == 0) {
            notificationNumber.setVisibility(View.GONE);
        } else {
            notificationNumber.setText("" + app.userId);
            notificationNumber.setVisibility(View.VISIBLE);
        }

        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening notifications hides the badge, sets userId to 0 and posts the
                // application object on EventBus before starting the activity.
                Intent intent = new Intent(getActivity(), NotificationActivity.class);
                notificationNumber.setVisibility(View.GONE);
                app.userId = 0;
                EventBus.getDefault().post(app);
                startActivity(intent);
            }
        });

        nitvAdCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nitvAdVideoViewRL.setVisibility(View.GONE);
            }
        });

        epgDays = new ArrayList<>();

        // The last group whose slug contains "channel" becomes the navigation group, and its first
        // item the starting channel. With no stored groups the slug stays empty.
        List<ChannelGroup> channelGroups = realm.where(ChannelGroup.class).findAll();
        ChannelGroup navGroup = null;
        if (channelGroups.size() != 0) {
            for(int i =0; i<channelGroups.size();i++){
                if(channelGroups.get(i).getSlug().contains("channel")){
                    navGroup = channelGroups.get(i);
                }
            }

            slug = navGroup.getItems().get(0).getSlug();
            channelName = navGroup.getItems().get(0).getTitle();
            channelLogoUrl = navGroup.getItems().get(0).getLogo();
            channelUrl = navGroup.getItems().get(0).getEpgUrl();
            authToken = navGroup.getItems().get(0).getEpgToken();
        }

        // Created before loadStream, which calls the presenter to request the schedule.
        presenter = new ChannelPresenter(this);
        loadStream(slug);

        // Copied into a local so the anonymous click listeners can capture it.
        ChannelGroup channelGroup = navGroup;


        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until startPlayback or showError re-enables it, so repeated taps cannot
                // queue several switches. Past the last item it wraps to index 0; with 5 items,
                // index 4 goes to 0.
                ivNext.setClickable(false);
                if (channelIndex < channelGroup.getItems().size() - 1) {
                    channelIndex++;
                    slug = "" + channelGroup.getItems().get(channelIndex).getSlug();

                } else {
                    channelIndex = 0;
                    slug = "" + channelGroup.getItems().get(channelIndex).getSlug();
                }

                playChannel(channelGroup.getItems().get(channelIndex).getTitle(), slug, channelGroup.getItems().get(channelIndex).getLogo(), getActivity(), channelIndex);
            }
        });
        ivPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPrev.setClickable(false);
                if (player != null) {
                    // Previous stops the current stream first; from index 0 it wraps to the last
                    // item.
                    player.stop();
                }
                if (channelIndex > 0) {
                    channelIndex--;
                    slug = "" + channelGroup.getItems().get(channelIndex).getSlug();
                } else {
                    channelIndex = channelGroup.getItems().size() - 1;
                    slug = "" + channelGroup.getItems().get(channelIndex).getSlug();
                }

                playChannel(channelGroup.getItems().get(channelIndex).getTitle(), slug, channelGroup.getItems().get(channelIndex).getLogo(), getActivity(), channelIndex);
            }
        });
        // Taken from the activity layout; it must be set before the layout calls below hide or
        // show it.
        bottomNavigation = getActivity().findViewById(R.id.bottom_navigaion);
        // Also starts the first channel through playChannel.
        setupChannelList();
        ((MainActivity) getActivity()).setBackPressListener(this);

        // The portrait guide slides in from the end edge, starts hidden and can be dragged.
        com.mancj.slideup.SlideUp.Builder builder1 = new com.mancj.slideup.SlideUp.Builder(slideView);
        builder1.withListeners(new com.mancj.slideup.SlideUp.Listener[]{
                new com.mancj.slideup.SlideUp.Listener() {
                    @Override
                    public void onSlide(float slideOffset) {
                        // Fades the dim overlay with the slide offset: 0 gives alpha 1, 25 gives
                        // 0.75 and 100 gives 0.
                        dim.setAlpha(1f - (slideOffset / 100f));
                    }

                    @Override
                    public void onVisibilityChanged(int state) {

                    }
                }
        });
        builder1.withStartGravity(Gravity.END);
        builder1.withGesturesEnabled(true);
        builder1.withStartState(com.mancj.slideup.SlideUp.State.HIDDEN);
        this.slidePanelPortrait = builder1.build();

        // The landscape guide panel is built the same way on its own view.
        com.mancj.slideup.SlideUp.Builder builder2 = new com.mancj.slideup.SlideUp.Builder(epgInLandscapeView);
        builder2.withListeners(new com.mancj.slideup.SlideUp.Listener[]{
                new com.mancj.slideup.SlideUp.Listener() {
                    @Override
                    public void onSlide(float slideOffset) {
                        dim.setAlpha(1f - (slideOffset / 100f));
                    }

                    @Override
                    public void onVisibilityChanged(int state) {

                    }
                }
        });
        builder2.withStartGravity(Gravity.END);
        builder2.withGesturesEnabled(true);
        builder2.withStartState(com.mancj.slideup.SlideUp.State.HIDDEN);
        this.slidePanelLandscape = builder2.build();


        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides the toggle from the current orientation, applying the layout first and
                // then requesting the matching orientation.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setPortraitLayout();
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    enterFullScreen();
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        // Closes the landscape guide only while in fullscreen.
        landEPGCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFullScreen) {
                    slidePanelLandscape.hide();
                }
            }
        });

        // The initial layout follows whatever orientation the screen already has.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        }

        tvQuality.setClickable(true);
        tvQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d("tvQualityClicked");
                // Below API 19 qualityMenu is never created, so show() throws here; the catch absorbs
                // it and the arrow stays hidden.
                try {
                    qualityMenu.show();
                    ivUpArrow.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The guide button rebuilds and opens the guide each time it is pressed.
        ivEpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshEpg();
            }
        });

        // Closes whichever panel matches the current layout mode.
        epgCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.mancj.slideup.SlideUp slidePanel;
                if (isPortraitMode) {
                    slidePanel = slidePanelPortrait;
                } else {
                    slidePanel = slidePanelLandscape;
                }
                slidePanel.hide();
            }
        });

        return v;
    }

    /**
     * Keeps the host activity only while attached; the layout methods check it before calling into
     * MainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.hostActivity = (Activity) context;
        }
    }

    /**
     * Each child ChannelListFragment gets this fragment as its "more" listener, which opens the
     * guide through onMoreClicked.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if(childFragment instanceof ChannelListFragment){
            ((ChannelListFragment) childFragment).setMoreListener(this);
        }
    }

    /**
     * Converts a programme's start into milliseconds before now and seeks that far behind live. A
     * programme that started 45 minutes ago gives 2,700,000, so seekDvr moves to 2,700,000 ms
     * before the end of the stream.
     */
    public void playProgram(Program program, int itemPosition) {

        Date programDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            programDate = sdf.parse(program.getStartDateText()+" "+program.getStartTimeText());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long mills = programDate.getTime();
        Timber.d("mill %s", mills);
        long millisecondsFromNow = new Date().getTime() - mills;
        Timber.d("millisecondsFromNow %s", millisecondsFromNow);
        seekDvr(millisecondsFromNow, itemPosition);
    }

    /**
     * Today's programmes are taken from the new list before the old list is cleared and replaced.
     */
    @Override
    public void showChannels(List<EpgDay> epgDays) {
        loadEpgForToday(epgDays);
        this.epgDays.clear();
        this.epgDays = epgDays;
    }

    /**
     * Re-enables channel switching after a failed load so the user can pick another channel.
     */
    @Override
    public void showError(String message) {
        ivNext.setClickable(true);
        ivPrev.setClickable(true);
    }

    /**
     * Clearing the days leaves refreshEpg with only its header to show.
     */
    @Override
    public void showError2(String message) {
        epgDays.clear();
    }

    /**
     * The link's URL is what startPlayback streams.
     */
    @Override
    public void showChannelDetail(Link link) {
        startPlayback(getActivity(), link.getLink());
    }

    /**
     * Clears the loaded days, closes any open guide panel and tells the user no schedule exists
     * for this channel.
     */
    @Override
    public void showMessage(String str) {
        epgDays.clear();
        if (slidePanelPortrait.isVisible()) {
            slidePanelPortrait.hide();
        }
        if (slidePanelLandscape.isVisible()) {
            slidePanelLandscape.hide();
        }
        Snackbar.make(getActivity().findViewById(android.R.id.content), "EPG not available for this channel.", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Makes the given channel current: records slug, title, logo and position, requests its
     * schedule through loadStream, and asks a new presenter, separate from the field, for the
     * stream link. The current player is paused until startPlayback replaces it.
     */
    public void playChannel(String title,String slug, String logo, Activity activity, int itemPosition) {
        this.slug = slug;
        this.channelName = title;
        this.channelLogoUrl = logo;
        loadStream(slug);
        toolbarTitle.setText(title);
        this.channelIndex = itemPosition;
        channelSwitchCount++;

        ChannelPresenter presenter = new ChannelPresenter(this);
        presenter.loadChannelDetail("",0,"channel",slug);

       // Before the first playback player is null, so this call throws and the catch absorbs it.
       try {
           player.setPlayWhenReady(false);
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Finds the stored channel whose slug equals the argument, ignoring case, and requests its
     * schedule. The last match wins; with no match, the previous URL and token are requested
     * again.
     */
    private void loadStream(String url) {

        // The schedule is that of the stored channel whose slug is given, e.g. "<epgUrl>?token=42".
        for (ChannelGroup group : realm.where(ChannelGroup.class).findAll()) {
            for (Channel item : group.getItems()) {
                if (url.equalsIgnoreCase(item.getSlug())) {
                    channelUrl = item.getEpgUrl();
                    authToken = item.getEpgToken();
                }
            }
        }
        presenter.loadChannels(channelUrl + "?token=" + authToken);

    }

    @Override
    public void showChannelList(ChannelGroup channelGroup) {

    }

    @Override
    public void showHomeData(ChannelGroupList Data) {

    }

    /**
     * Below API 19 the status and navigation bars are hidden and the window set to fullscreen.
     * From API 19 sticky immersive mode is used, so a swipe briefly shows the bars, which then
     * hide again. The layout flags let content extend under the bars.
     */
    public void setFullscreenFlags() {
        if (Build.VERSION.SDK_INT < 19) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            //for higher api versions
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Switches to fullscreen: hides the toolbar, bottom ad and bottom navigation, tells the host
     * activity, and stretches both the player container and the player view to the full display
     * height. The two views share one params object. On API 21 and later the navigation bar is
     * painted black.
     */
    public void enterFullScreen() {
        isPortraitMode = false;
        isFullScreen = true;
        toolbarLive.setVisibility(View.GONE);
        ivFullScreen.setImageResource(R.drawable.maximize);
        if(hostActivity!=null){
            ((MainActivity)getActivity()).enterFullscreen();
        }
        MainActivity.adBottomLayout.setVisibility(View.GONE);
        bottomNavigation.setVisibility(View.GONE);

        isPortraitMode = false;
        isFullScreen = true;
        // Overrides the icon set earlier, so fullscreen ends with the minimize icon.
        ivFullScreen.setImageResource(R.drawable.minimize);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, metrics.heightPixels);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.setMargins(0, 0, 0, 0);
        mVideoViewRelativeLayout.setLayoutParams(lp);


        playerView.setLayoutParams(lp);

        setFullscreenFlags();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setNavigationBarColor(getActivity().getResources().getColor(
                    R.color.black));
        }


    }

    /**
     * Triggered by the child list's "more" action; opens the guide for the current channel.
     */
    @Override
    public void onMoreClicked() {
        refreshEpg();
    }

    @Override
    public void onResume() {
            super.onResume();
    }

    /**
     * Undoes what onCreateView set on the activity window and orientation and closes this
     * fragment's Realm instance; the player itself is released later in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        Timber.d("onDestroyView");
    }

    @Override
    public void onDetach() {
        // Drops the activity reference so the layout methods stop calling into it.
        super.onDetach();
        this.hostActivity = null;
    }

    @Override
    public void onPause() {
        // Pauses without releasing, so the same player can resume when playback is requested
        // again.
        super.onPause();
        Timber.d("onPause");
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only here and set to null so later checks skip it.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop");
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * In fullscreen, returns to portrait, closes the landscape guide and returns false. Otherwise
     * pauses playback and returns true.
     */
    @Override
    public boolean onBackPressed() {
        if (isFullScreen) {
             setPortraitLayout();
            if (slidePanelLandscape.isVisible()) {
                slidePanelLandscape.hide();
            }
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        } else {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
            return true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.d("onconfigurationchanged");
        if (slidePanelPortrait.isVisible()) {
            slidePanelPortrait.hide();
        }
        if (slidePanelLandscape.isVisible()) {
            slidePanelLandscape.hide();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        }
    }

}
