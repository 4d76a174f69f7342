package com.caltelix.himalayatv.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.pushnotification.MyFirebaseMessagingService;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts screens as Android does (the launcher intent, then each started intent, handed over
 * parcelled), hands the app what the system does (a push, a notification tap) and runs the main looper.
 */
public final class Screens {

    /** The screens started here in the running test, to be closed after it (see close). */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Screens() {
    }

    /** Runs the main looper's due work (no time passes). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given milliseconds pass on the main looper, running the work that falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (up to 10 s) for work of other threads, e.g. the player's, running the main looper meanwhile. */
    public static void await(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); idleFor(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Stops and destroys the screens a test started, as leaving the app does, and releases their
     * players, so that nothing of theirs (the banner slider's timer, a player's threads) runs on into
     * the next test. Call it from an @After method.
     */
    public static void close() {
        for (ActivityController<?> screen : STARTED) {
            View video = screen.get().findViewById(com.caltelix.abctvnepal.R.id.videoView1);
            screen.pause().stop().destroy();
            if (video instanceof PlayerView && ((PlayerView) video).getPlayer() != null) {
                ((PlayerView) video).getPlayer().release();
            }
        }
        STARTED.clear();
        idle();
    }

    /** Another screen covers this one (it pauses) while {@code meanwhile} runs, then it comes back (it resumes), as Android drives it. */
    public static void coverAndReturn(Activity screen, Runnable meanwhile) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == screen) {
                controller.pause();
                meanwhile.run();
                controller.resume();
            }
        }
        idle();
    }

    /** Builds the screen with the intent (null: the default one) and lets its first second pass. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        if (!STARTED.isEmpty() && STARTED.get(0).get().getApplication() != RuntimeEnvironment.getApplication()) {
            STARTED.clear(); // an earlier test's screens, which it did not close (AppRule stopped them)
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        STARTED.add(controller);
        T started = controller.setup().get();
        idleFor(1000); // network results, the splash's 200 ms start
        return started;
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    public static SplashScreenActivity splash(Intent intent) {
        return start(SplashScreenActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
    }

    /** The launcher's start: Splash fetches the config, then Main is built with the intent Splash started. */
    public static MainActivity main() {
        return next(splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)), MainActivity.class);
    }

    /** The app's start, then a tap on the bottom navigation item. */
    public static MainActivity tab(int itemId) {
        MainActivity main = main();
        Ui.click(main, itemId);
        return main;
    }

    /** Builds the activity that {@code from} (a screen or a service) started last, with its intent, as Android would. */
    public static <T extends Activity> T next(ContextWrapper from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, parcelled(intent));
    }

    /** The class name of the next activity the given one started, or null. */
    public static String nextStarted(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The intent as the started screen gets it: Android hands it over parcelled, the extras arrive as copies. */
    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The intent that a tap on the posted system notification sends (the app always posts under id 1). */
    public static Intent notificationTap() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(1);
        assertNotNull("no notification posted", posted);
        return parcelled(shadowOf(posted.contentIntent).getSavedIntent());
    }

    /** FCM hands the app's messaging service a data message, as the host does when a push arrives. */
    public static MyFirebaseMessagingService push(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        for (int i = 0; i + 1 < keyValues.length; i += 2) message.addData(keyValues[i], keyValues[i + 1]);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message.build());
        idleFor(1000);
        return service;
    }
}
