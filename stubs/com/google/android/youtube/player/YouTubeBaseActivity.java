// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API, not
// served): the Activity that hosts a YouTubePlayerView. The stand-in view needs no lifecycle calls.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
