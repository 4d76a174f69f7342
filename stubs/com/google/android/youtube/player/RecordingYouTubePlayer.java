// Part of the stand-in for the YouTube Android Player API (not served): the player that the stand-in
// YouTubePlayerView and YouTubePlayerFragment hand out. It records the video and the settings it is
// given, for tests to read; nothing is played.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

public class RecordingYouTubePlayer implements YouTubePlayer {
    private String videoId;
    private PlayerStyle playerStyle;
    private boolean showFullscreenButton = true;
    private int fullscreenControlFlags;
    private boolean fullscreen;
    private PlayerStateChangeListener playerStateChangeListener;

    /** Reports a new player to the listener on the main thread, as the real API does once bound. */
    static RecordingYouTubePlayer initialize(final Provider provider, final OnInitializedListener listener) {
        final RecordingYouTubePlayer player = new RecordingYouTubePlayer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(provider, player, false);
            }
        });
        return player;
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        this.playerStyle = style;
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
        this.showFullscreenButton = show;
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
        this.fullscreenControlFlags = flags;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.playerStateChangeListener = listener;
    }

    public String getVideoId() {
        return videoId;
    }

    public PlayerStyle getPlayerStyle() {
        return playerStyle;
    }

    public boolean isShowFullscreenButton() {
        return showFullscreenButton;
    }

    public int getFullscreenControlFlags() {
        return fullscreenControlFlags;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }
}
