/*
 * Starts SingleVideoPlayActivity through Screens.start with a videoId extra. Through the recording
 * player that its YouTubePlayerView returns, it checks that this id is loaded full screen in the
 * default style. With no active network, it checks that the snackbar's action starts
 * SplashScreenActivity and finishes the player screen.
 */
package com.caltelix.himalayatv.modules.tvshows;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.google.android.youtube.player.RecordingYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleVideoPlayTest {
    @Rule public final AppRule app = new AppRule();

    /**
     * Screens.start records the controller and lets 1000 ms of main-looper time pass, so the
     * player's setup has run before the checks.
     */
    private static SingleVideoPlayActivity start(String videoId) {
        return Screens.start(SingleVideoPlayActivity.class, new Intent().putExtra("videoId", videoId));
    }

    @Test
    public void playsTheGivenVideoFullScreen() {
        SingleVideoPlayActivity screen = start("trvl0000003");
        RecordingYouTubePlayer player = ((YouTubePlayerView) screen.findViewById(R.id.youtube_view)).getPlayer();
        assertEquals("trvl0000003", player.getVideoId());
        assertTrue(player.isFullscreen());
        assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, player.getPlayerStyle());
    }

    @Test
    public void offlineRetryRestartsTheApp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is set before the screen starts, so the screen sees itself as
        // offline when it is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        SingleVideoPlayActivity screen = start("trvl0000003");
        // The action button of the Snackbar the offline screen shows, found by the material
        // library's id.
        View retry = screen.findViewById(com.google.android.material.R.id.snackbar_action);
        retry.performClick();
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The retry both starts the splash and finishes the player screen, so the app starts over
        // from the splash.
        assertTrue(screen.isFinishing());
    }
}
