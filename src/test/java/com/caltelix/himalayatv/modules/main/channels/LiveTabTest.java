/*
 * Drives MainActivity's Live tab against the app rule's server. The tests cover which stream the
 * ExoPlayer is given, the toolbar title, the channel strip with its guide row, full screen, the
 * programme guide in both orientations, seeking into the programme on air, and the quality menu.
 * The helpers read state from views and from the player: the player comes from the PlayerView, the
 * stream from the current media item's URI, and expected links are built from the server's base
 * URL and a channel slug. Steps whose effect is not immediate are followed by idleFor or await
 * before any assertion, and every test ends with Screens.close in an @After method.
 */
package com.caltelix.himalayatv.modules.main.channels;

import static com.caltelix.himalayatv.testing.Screens.await;
import static com.caltelix.himalayatv.testing.Screens.idleFor;
import static com.caltelix.himalayatv.testing.Screens.main;
import static com.caltelix.himalayatv.testing.Screens.next;
import static com.caltelix.himalayatv.testing.Screens.tab;
import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.row;
import static com.caltelix.himalayatv.testing.Ui.rowAt;
import static com.caltelix.himalayatv.testing.Ui.showing;
import static com.caltelix.himalayatv.testing.Ui.shows;
import static com.caltelix.himalayatv.testing.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import io.realm.Realm;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Playback, the channel strip and the programme guide, through MainActivity's Live tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveTabTest {
    @Rule public final AppRule app = new AppRule();

    /**
     * JUnit runs this after every test, including one that failed.
     */
    @After
    public void leaveTheApp() {
        Screens.close();
    }

    private static Player player(MainActivity main) {
        // PlayerView.getPlayer returns null when no player is attached, so callers would throw
        // before the tab has set one.
        return ((PlayerView) main.findViewById(R.id.videoView1)).getPlayer();
    }

    /** The stream the player was handed: the link the stand-in gives for the channel. */
    private String playing(MainActivity main) {
        // Throws if no media item is loaded, so it must only be called after the tab has started a
        // channel.
        return player(main).getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private String stream(String slug) {
        // For the slug news-24 this gives the base URL followed by /streams/news-24/index.m3u8,
        // the form every stream assertion uses.
        return app.url() + "/streams/" + slug + "/index.m3u8";
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    /** The first programme of today in the strip's guide row. */
    private static String firstProgramme(MainActivity main) {
        // Takes row 0 of the guide list under the strip and reads its programme title.
        View row = rowAt(main.findViewById(R.id.recylcer_live_epg), 0);
        return ((TextView) row.findViewById(R.id.epg_title)).getText().toString();
    }

    @Test
    public void liveTabPlaysTheFirstChannelAndNextAndPreviousSwitchChannels() {
        MainActivity main = tab(R.id.live_tv);
        // Opening the tab loads the news-24 stream and requests playback at once.
        assertEquals(stream("news-24"), playing(main));
        assertTrue(player(main).getPlayWhenReady());
        assertEquals("Night Bulletin", firstProgramme(main));

        main.findViewById(R.id.exo_next).performClick();
        // Gives the looper 100 ms to handle the switch before the player and title are read.
        idleFor(100);
        assertEquals(stream("valley-news"), playing(main));
        assertEquals("Valley News", title(main));

        main.findViewById(R.id.exo_prev).performClick();
        idleFor(100);
        main.findViewById(R.id.exo_prev).performClick();
        idleFor(100);
        // Two presses of previous from valley-news pass news-24 and must land on sports-arena.
        assertEquals(stream("sports-arena"), playing(main));
        assertEquals("Sports Arena", title(main));
    }

    @Test
    public void aSearchResultOpensLiveOnItsChannelWithItsGuideAndPlaceInTheList() {
        MainActivity home = main();
        ((EditText) home.findViewById(androidx.appcompat.R.id.search_src_text)).setText("music");
        // The test waits 1100 ms before reading the results list.
        idleFor(1100);
        rowAt(home.findViewById(R.id.search_listview), 0).findViewById(R.id.fm_name).performClick();
        // Picking a result starts a new MainActivity instead of changing the current one's tab, so
        // the rest of the test reads from that new instance.
        MainActivity main = next(home, MainActivity.class);

        assertEquals(stream("music-max"), playing(main));
        assertEquals("Music Max", title(main));
        assertEquals("Night Grooves", firstProgramme(main));

        main.findViewById(R.id.exo_next).performClick();
        idleFor(100);
        // Next from music-max must give kids-world, so the result also sets the channel's place in
        // the list, not only the stream.
        assertEquals(stream("kids-world"), playing(main));
    }

    @Test
    public void tappingAChannelInTheStripPlaysItWithItsGuide() {
        MainActivity main = tab(R.id.live_tv);
        touch(row(showing(main, "Kids World")));

        assertEquals(stream("kids-world"), playing(main));
        assertEquals("Kids World", ((TextView) main.findViewById(R.id.live_title)).getText().toString());
        assertEquals("Sleepy Tales", firstProgramme(main));
    }

    @Test
    public void aStripThatFetchesItsChannelsItselfAlsoPlaysTheChannelTapped() {
        MainActivity main = main();
        // no channel groups stored yet (the home feed was not kept), so the strip fetches the channels
        Realm realm = Realm.getDefaultInstance();
        // delete has to run inside a transaction, and it happens before the Live tab opens, so the
        // strip finds the table empty.
        realm.executeTransaction(r -> r.delete(ChannelGroup.class));
        click(main, R.id.live_tv);
        touch(row(showing(main, "Kids World")));

        assertEquals(stream("kids-world"), playing(main));
        assertEquals("Kids World", ((TextView) main.findViewById(R.id.live_title)).getText().toString());
    }

    @Test
    public void fullScreenHidesTheBarsAndBackReturnsToThePlayerThenToHome() {
        MainActivity main = tab(R.id.live_tv);
        main.findViewById(R.id.fullScreen).performClick();
        idleFor(100);
        // Full screen requests landscape and hides the bottom navigation and the toolbar.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(View.GONE, main.findViewById(R.id.bottom_navigaion).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_common).getVisibility());

        // The first back only leaves full screen: portrait comes back, the navigation shows again,
        // and playback is still requested.
        main.onBackPressed();
        idleFor(100);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigaion).getVisibility());
        assertTrue("back leaves full screen only", player(main).getPlayWhenReady());

        // The player is captured before the second back, so the next assertion checks this same
        // player after the tab is left.
        Player player = player(main);
        main.onBackPressed();
        idleFor(100);
        assertFalse(player.getPlayWhenReady());
        // The second back leaves the tab for the home screen with its Live Channels text, and
        // playback is no longer requested.
        assertTrue(shows(main, "Live Channels"));
    }

    @Test
    public void theGuideShowsTheDaysAndTheProgrammesOfTheDayTapped() {
        MainActivity main = tab(R.id.live_tv);
        View onAirRow = row(showing(main, "On Air"));
        String onAir = ((TextView) onAirRow.findViewById(R.id.epg_title)).getText().toString();
        // The on-air row's adapter position in the strip is the index at which the full guide list
        // is later checked for the red dot.
        int onAirIndex = ((RecyclerView) onAirRow.getParent()).getChildAdapterPosition(onAirRow);
        main.findViewById(R.id.epg).performClick();
        idleFor(200);

        assertEquals(View.VISIBLE, main.findViewById(R.id.slideView).getVisibility());
        assertEquals(onAir, ((TextView) main.findViewById(R.id.on_air_txt_name)).getText().toString());
        RecyclerView days = main.findViewById(R.id.recyclerViewDays);
        RecyclerView programmes = main.findViewById(R.id.recyclerViewEpg);
        // Seven days must be listed, and seven programmes for the day shown.
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals(7, programmes.getAdapter().getItemCount());
        // The programme at the same position as the strip's on-air row must carry the red dot
        // icon.
        assertEquals(R.drawable.red_dot, icon(rowAt(programmes, onAirIndex)));

        // Clicking day 0 must mark that row selected and list its programmes, with Prime Debate at
        // position 6 showing the recording icon. Clicking day 6 must show the guide icon on its
        // first programme.
        rowAt(days, 0).performClick();
        assertTrue(rowAt(days, 0).isSelected());
        assertEquals("Prime Debate", ((TextView) rowAt(programmes, 6).findViewById(R.id.epgProgramName)).getText().toString());
        assertEquals(R.drawable.dvr_icon, icon(rowAt(programmes, 6)));
        rowAt(days, 6).performClick();
        assertEquals(R.drawable.epg_icon, icon(rowAt(programmes, 0)));

        main.findViewById(R.id.epg_close).performClick();
        // Checking against VISIBLE accepts either GONE or INVISIBLE once the guide is closed.
        assertFalse(main.findViewById(R.id.slideView).getVisibility() == View.VISIBLE);
    }

    private static int icon(View programme) {
        // Drawables cannot be compared by value, so the icon is identified by the resource id that
        // Robolectric's shadow records when the drawable is created.
        return shadowOf(((ImageView) programme.findViewById(R.id.play_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void inFullScreenTheGuideListsTheDayChosen() {
        MainActivity main = tab(R.id.live_tv);
        main.findViewById(R.id.fullScreen).performClick();
        main.findViewById(R.id.epg).performClick();
        idleFor(200);

        // In full screen the guide opens in its own landscape panel with a separate list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.epgInLandscape).getVisibility());
        RecyclerView guide = main.findViewById(R.id.rvEpgGuide);
        assertEquals(7, guide.getAdapter().getItemCount());
        // Today's short English day name in lower case. On a Monday SimpleDateFormat gives Mon, so
        // the selector must read mon.
        String today = new SimpleDateFormat("EE", Locale.ENGLISH).format(new Date()).toLowerCase();
        TextView day = main.findViewById(R.id.bEpgDaysListSelector);
        assertEquals(today, day.getText().toString());

        main.findViewById(R.id.llEpgSelector).performClick();
        ListView dayList = main.findViewById(R.id.lvDays);
        assertEquals(View.VISIBLE, dayList.getVisibility());
        // performItemClick with a null view chooses position 0, and the selector must then show
        // that item's text.
        dayList.performItemClick(null, 0, 0);
        assertEquals(dayList.getAdapter().getItem(0), day.getText().toString());
        // Only checks that the guide still has an adapter after the day changes.
        assertFalse(guide.getAdapter() == null);

        main.findViewById(R.id.land_epg_close).performClick();
        assertFalse(main.findViewById(R.id.epgInLandscape).getVisibility() == View.VISIBLE);
        main.onBackPressed();
    }

    @Test
    public void tappingTheProgrammeOnAirPlaysItFromItsStartAndAComingOneIsRefused() throws Exception {
        MainActivity main = tab(R.id.live_tv);
        Player player = player(main);
        // getDuration stays unset, which is not positive, until the live window is known, and the
        // seek below is measured against that duration.
        await("the live window", () -> player.getDuration() > 0);

        View onAir = row(showing(main, "On Air"));
        String name = ((TextView) onAir.findViewById(R.id.epg_title)).getText().toString();
        // The first five characters of the time label hold the start as HH:mm, for example 18:30
        // from a label beginning 18:30.
        String from = ((TextView) onAir.findViewById(R.id.time_epg)).getText().toString().substring(0, 5);
        // Joins today's date to that time and parses the result to epoch milliseconds in the
        // default time zone.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(
                new SimpleDateFormat("yyyy-MM-dd ", Locale.ENGLISH).format(new Date()) + from).getTime();
        onAir.findViewById(R.id.linearLayout).performClick();

        long behind = player.getDuration() - player.getCurrentPosition();
        // The distance behind the live edge must equal the time since the programme began, within
        // 5 s. A programme that began 20 minutes ago should leave the player about 1 200 000 ms
        // behind.
        assertEquals(System.currentTimeMillis() - start, behind, 5000);
        TextView label = main.findViewById(R.id.liveOrDvr);
        // The label turns to DVR only once the seek has taken effect, so it is awaited rather than
        // read at once.
        await("the seek", () -> "DVR".contentEquals(label.getText()));
        assertEquals("Now Playing- " + name, ((TextView) main.findViewById(R.id.videoName)).getText().toString());

        RecyclerView strip = (RecyclerView) onAir.getParent();
        int next = strip.getChildAdapterPosition(onAir) + 1;
        // There is no following programme when the one on air is the last in the strip, so this
        // part runs only if one exists.
        if (next < strip.getAdapter().getItemCount()) {
            long position = player.getCurrentPosition();
            rowAt(strip, next).findViewById(R.id.linearLayout).performClick();
            idleFor(100);
            assertTrue(shows(main, "DVR Not Available."));
            // A refused programme must leave the position where it was, allowing 2 s for playback
            // moving on.
            assertEquals(position, player.getCurrentPosition(), 2000);
        }
    }

    @Test
    public void theQualityMenuListsTheHeightsOfTheStreamAndPinsTheOneChosen() {
        MainActivity main = tab(R.id.live_tv);
        SimpleExoPlayer player = (SimpleExoPlayer) player(main);
        // Waits until renderer 0 is the video renderer and the track selector has mapped at least
        // one video track group.
        await("the video tracks", () -> player.getRendererType(0) == C.TRACK_TYPE_VIDEO
                && player.getCurrentTrackGroups().length > 0 && ((DefaultTrackSelector) player.getTrackSelector())
                .getCurrentMappedTrackInfo().getTrackGroups(0).length > 0);
        main.findViewById(R.id.abr).performClick();
        idleFor(100);

        // The quality menu opens as a popup whose content view is a ListView of MenuItems, read
        // through Robolectric's latest popup window.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.add(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle().toString());
        }
        // Auto comes first, then the stream's heights from lowest to highest.
        assertEquals(java.util.Arrays.asList("Auto", "360p", "720p"), titles);
        // Position 2 is 720p in that list.
        items.performItemClick(null, 2, 0);
        idleFor(100);
        assertEquals("720p", ((TextView) main.findViewById(R.id.abr)).getText().toString());
        DefaultTrackSelector selector = (DefaultTrackSelector) player.getTrackSelector();
        TrackGroupArray video = selector.getCurrentMappedTrackInfo().getTrackGroups(0);
        DefaultTrackSelector.SelectionOverride pinned = selector.getParameters().getSelectionOverride(0, video);
        // The override pinned on renderer 0 must point at a track whose format height is 720, so
        // the choice reached the selector and not only the label.
        assertEquals(720, video.get(pinned.groupIndex).getFormat(pinned.tracks[0]).height);

        main.findViewById(R.id.abr).performClick();
        idleFor(100);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals("Auto", ((TextView) main.findViewById(R.id.abr)).getText().toString());
        assertFalse(selector.getParameters().hasSelectionOverride(0, video));
    }
}
