/*
 * Plays one video full screen in the YouTube player, with the video id read from the launching
 * intent's "videoId" extra. onCreate sets up the window, samples network status once and starts
 * player initialization. The player then calls back onInitializationSuccess or
 * onInitializationFailure. onResume shows a persistent offline notice with a Retry action that
 * opens the splash screen, and onPause stores the current time on the application object.
 */
package com.caltelix.himalayatv.modules.tvshows;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.NetworkChecker;

/**
 * Extends YouTubeBaseActivity because YouTubePlayerView needs its hosting activity to be one.
 */
public class SingleVideoPlayActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    YouTubePlayerView playerView;

    String videoId;

    /**
     * Set once in onCreate, so every later resume reuses that reading even if connectivity has
     * changed since.
     */
    Boolean networkAvailable;

    private MainApplication app;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

        // Recoverable errors get the library's own error dialog, opened with request code 1; other
        // errors only show a short snackbar.
        if (result.isUserRecoverableError())
        {
            result.getErrorDialog(this, 1).show();

        } else
            {
            Snackbar.make(findViewById(android.R.id.content), "Initialization failure.",Snackbar.LENGTH_SHORT).show();


        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youtubePlayer,
                  boolean wasRestored) {
        // A restored player keeps its previous video and state, so the video is loaded and styled
        // only on a fresh initialization.
        if (!wasRestored) {
            youtubePlayer.loadVideo(videoId);
            youtubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            youtubePlayer.setShowFullscreenButton(true);
            youtubePlayer.setFullscreenControlFlags(5);
            youtubePlayer.setFullscreen(true);

        }

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_single_video_play);
        app = (MainApplication) getApplicationContext();
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        networkAvailable = new NetworkChecker(this).isOnline();

        playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        videoId = getIntent().getStringExtra("videoId");

        // Initialization is asynchronous; videoId is read before this call, so it is already set
        // when onInitializationSuccess loads it.
        playerView.initialize(getString(R.string.youtube_api_key_android), this);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Records the pause time on the application object each time the activity leaves the
        // foreground.
        app.setStartTime(System.currentTimeMillis());
        timber.log.Timber.d("onPause: "+app.getStartTime(), new Object[0]);
    }

    @Override
    protected void onResume() {
        super.onResume();
         /*checking network status*/
        if (!networkAvailable) {
            // LENGTH_INDEFINITE keeps the notice on screen until Retry is tapped or it is
            // dismissed in code.
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No Internet Connection!",Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry sends the user to the splash screen and finishes this activity rather
                    // than retrying playback in place.
                    Intent i = new Intent(SingleVideoPlayActivity.this,SplashScreenActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                    startActivity(i);
                    finish();
                }
            });

            snackbar.show();
        }
    }
}
