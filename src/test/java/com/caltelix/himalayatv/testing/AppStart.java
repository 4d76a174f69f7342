package com.caltelix.himalayatv.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.pushnotification.MyFirebaseMessagingService;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;

import com.google.firebase.messaging.RemoteMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts screens as Android does (the launcher intent, then each started intent) and idles the main looper. */
public final class AppStart {
    private AppStart() {
    }

    /** Runs posted and delayed main-thread work (network results, the splash's 200 ms start). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The launcher's start: Splash fetches the config, then Main is built with the intent Splash started. */
    public static MainActivity main() {
        return next(splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)), MainActivity.class);
    }

    public static SplashScreenActivity splash(Intent intent) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class)).setup().get();
        idle();
        return splash;
    }

    /** Builds the activity that {@code from} started last, with its intent, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, parcelled(intent)).setup().get();
        idle();
        return activity;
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
        idle();
        return service;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }
}
