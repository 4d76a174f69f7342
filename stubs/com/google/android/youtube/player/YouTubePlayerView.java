// Stand-in for com.google.android.youtube.player.YouTubePlayerView (YouTube Android Player API, not
// served): an empty view whose initialize() reports success, on the main thread as the real one does
// once its service is bound, with a player that records what it is given.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private RecordingYouTubePlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player = RecordingYouTubePlayer.initialize(this, listener);
    }

    /** The player handed to the listener (for tests); null before initialize(). */
    public RecordingYouTubePlayer getPlayer() {
        return player;
    }
}
