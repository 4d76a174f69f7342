// Stand-in for com.google.android.youtube.player.YouTubePlayerFragment (YouTube Android Player API, not
// served): a platform Fragment showing an empty YouTubePlayerView; initialize() reports success with a
// player that records what it is given.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private RecordingYouTubePlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new YouTubePlayerView(getActivity());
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
