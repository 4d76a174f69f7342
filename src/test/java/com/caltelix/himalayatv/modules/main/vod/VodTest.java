/*
 * Covers the TV-shows tab and the video player. It checks that section rows and their video grids
 * page on scroll, that the Realm-cached catalogue is shown offline, the retry row and snackbar
 * after a server error, the view-all screen, and which video the player is given. The player is
 * read from the fragment in R.id.youtube_view as a RecordingYouTubePlayer, so tests compare its
 * getVideoId with the expected video. Re-entering a tab is done by tapping home and then the tab.
 */
package com.caltelix.himalayatv.modules.main.vod;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.catalog.Collection;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Ui;
import com.google.android.youtube.player.RecordingYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static com.caltelix.himalayatv.testing.Screens.idle;
import static com.caltelix.himalayatv.testing.Screens.next;
import static com.caltelix.himalayatv.testing.Screens.start;
import static com.caltelix.himalayatv.testing.Screens.tab;
import static com.caltelix.himalayatv.testing.Ui.rowAt;
import static com.caltelix.himalayatv.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VodTest {
    @Rule public final AppRule app = new AppRule();

    /**
     * Uses the activity's framework fragment manager because the player fragment is an
     * android.app.Fragment.
     */
    private static RecordingYouTubePlayer player(VODPlayerActivity screen) {
        return ((YouTubePlayerFragment) screen.getFragmentManager().findFragmentById(R.id.youtube_view)).getPlayer();
    }

    /** The horizontal grid of videos in the first section row. */
    private static RecyclerView firstRowVideos(MainActivity main) {
        return rowAt(main.findViewById(R.id.recycler_view), 0).findViewById(R.id.horizontal_recycler_view);
    }

    @Test
    public void tvShowsTabListsCachesAndPagesTheSections() {
        MainActivity main = tab(R.id.nav_tvshows);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertEquals("Comedy Nights", text(rowAt(list, 0), R.id.title));
        // After the first page, one Collection is cached in Realm.
        assertEquals(1, Realm.getDefaultInstance().where(Collection.class).findAll().size());
        // Scrolling to the bottom loads further sections, so the list grows to four, with "Music
        // Sessions" last.
        list.scrollBy(0, 10000);
        idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Music Sessions", text(rowAt(list, 3), R.id.title));

        RecyclerView videos = firstRowVideos(main);
        assertEquals("Episode 1: Opening Night", text(rowAt(videos, 0), R.id.vod_name));
        // Scrolling the first row's grid sideways to its end pages its videos up to six.
        videos.scrollBy(10000, 0);
        idle();
        assertEquals(6, videos.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheTabShowsTheCatalogueFetchedLast() {
        MainActivity main = tab(R.id.nav_tvshows);
        // The rename comes after the first visit, so only the second visit, still online, fetches
        // and caches the new title. With no active network, the third visit can show "Comedy
        // Nights Live" only from that cache.
        app.server().renameShow(201, "Comedy Nights Live");
        Ui.click(main, R.id.home);
        Ui.click(main, R.id.nav_tvshows);
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Ui.click(main, R.id.home);
        Ui.click(main, R.id.nav_tvshows);
        assertEquals("Comedy Nights Live", text(rowAt(main.findViewById(R.id.recycler_view), 0), R.id.title));
    }

    @Test
    public void serverErrorShowsTheRetryRowAndTheSnackbarRetryLoads() {
        MainActivity main = tab(R.id.home);
        // Maintenance is turned on before the first tap on TV shows, so that first fetch fails and
        // the retry row shows the server's maintenance message.
        app.server().setMaintenance(true);
        main.findViewById(R.id.nav_tvshows).performClick();
        idle();
        View retry = main.findViewById(R.id.retry_loading);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(text(retry, R.id.retry_text).startsWith("The service is under maintenance."));
        // Maintenance is lifted before the snackbar action is tapped, so its retry succeeds and
        // the first section appears.
        app.server().setMaintenance(false);
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        assertEquals("Comedy Nights", text(rowAt(main.findViewById(R.id.recycler_view), 0), R.id.title));
    }

    @Test
    public void viewAllShowsTheSectionAndPagesIt() {
        MainActivity main = tab(R.id.nav_tvshows);
        // The first section's More button opens the view-all screen, whose grid pages on scroll
        // from its first episode to six.
        rowAt(main.findViewById(R.id.recycler_view), 0).findViewById(R.id.more_button).performClick();
        VODViewAllActivity all = next(main, VODViewAllActivity.class);
        assertEquals("Comedy Nights", text(all.getWindow().getDecorView(), R.id.title_more));
        RecyclerView grid = all.findViewById(R.id.more_recyclerview);
        assertEquals("Episode 1: Opening Night", text(rowAt(grid, 0), R.id.vod_name));
        grid.scrollBy(0, 10000);
        idle();
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("Episode 6: Finale", text(rowAt(grid, 5), R.id.vod_name));
    }

    @Test
    public void tappedVideoPlaysAndTheListSwitchesVideos() {
        MainActivity main = tab(R.id.nav_tvshows);
        rowAt(firstRowVideos(main), 1).performClick();
        VODPlayerActivity screen = next(main, VODPlayerActivity.class);
        assertEquals("cmdy0000002", player(screen).getVideoId());
        ListView videos = screen.findViewById(R.id.videoListView);
        assertEquals(6, videos.getAdapter().getCount());
        // Item click at position 3 picks the fourth video in the list, and the player switches to
        // its id.
        videos.performItemClick(null, 3, 3);
        assertEquals("cmdy0000004", player(screen).getVideoId());
    }

    @Test
    public void playlistByIdPlaysItsFirstVideoAndAnUnknownIdSaysSo() {
        tab(R.id.home);
        // Started directly with only a playlist_id extra: the player looks the playlist up, plays
        // its first video and lists its four videos.
        VODPlayerActivity screen = start(VODPlayerActivity.class, new Intent().putExtra("playlist_id", "202"));
        assertEquals("cook0000001", player(screen).getVideoId());
        assertEquals(4, ((ListView) screen.findViewById(R.id.videoListView)).getAdapter().getCount());

        // An unknown id only produces a toast. The screen stays open and does not finish.
        VODPlayerActivity unknown = start(VODPlayerActivity.class, new Intent().putExtra("playlist_id", "999"));
        assertEquals("Playlist not found.", ShadowToast.getTextOfLatestToast());
        assertFalse(unknown.isFinishing());
    }
}
