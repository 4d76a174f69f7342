// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, not served):
// the members the app calls. The player that a Provider hands out (RecordingYouTubePlayer) records the
// video and the settings it is given; nothing is played or rendered.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);

    void setFullscreenControlFlags(int flags);

    void setFullscreen(boolean fullscreen);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    enum PlayerStyle {
        DEFAULT
    }

    enum ErrorReason {
    }
}
