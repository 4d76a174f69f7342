// Stand-in for pl.droidsonroids.casty.Casty (Casty, a Chromecast helper; not served here). Only the
// members the app calls. No cast device is ever found, so the mini controller never appears.
package pl.droidsonroids.casty;

import android.app.Activity;

public class Casty {

    public static Casty create(Activity activity) {
        return new Casty();
    }

    /** The mini controller shows only while a cast session runs, and none ever starts here. */
    public Casty withMiniController() {
        return this;
    }
}
