// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube Android Player
// API, not served). The stand-in player always initialises, so only SUCCESS exists: it is no error
// and has no error dialog.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return null;
    }
}
