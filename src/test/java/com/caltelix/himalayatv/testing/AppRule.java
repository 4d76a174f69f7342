package com.caltelix.himalayatv.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What a test of a screen needs besides the backend stand-in: Firebase is initialised from the
 * project's settings, as its init provider does at start (Robolectric runs no providers); RxJava's
 * io work runs at once on the
 * calling thread (the main looper delivers the results), and after the test the Picasso singleton
 * that MainApplication installs is dropped, since Robolectric creates the Application again for the
 * next test in the same class loader, where Picasso.setSingletonInstance would refuse a second one.
 * The Facebook SDK is started as its init provider does, from the manifest's app id. Screens the
 * test left running are stopped after it, and the Snackbar queue is dropped like Picasso, with the
 * Snackbars that ShadowSnackbar kept.
 * <pre>
 * &#64;Rule public final AppRule app = new AppRule();
 * </pre>
 */
public class AppRule extends BackendRule {

    @Override
    protected void before() throws Throwable {
        super.before();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        com.facebook.FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    private static void stopScrolls(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).stopScroll();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    protected void after() {
        // Screens a test left running are stopped, as leaving the app does, and their lists' scrolls
        // ended: the home tab's banner timer (ChannelFragment, cancelled in onStop) has its list
        // scrolled every 3 s, and an animation left running would go on in later tests.
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.DESTROYED}) {
            for (Activity screen : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                try {
                    if (stage == Stage.RESUMED) {
                        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
                    }
                    if (stage != Stage.STOPPED && stage != Stage.DESTROYED) {
                        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
                    }
                    stopScrolls(screen.getWindow().getDecorView());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        RxJavaPlugins.reset();
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            // Snackbars are queued by a process-wide manager: one left showing (its timeout was
            // dropped with this test's looper) would hold back every Snackbar of later tests.
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
            ShadowSnackbar.SHOWN.clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.after();
    }
}
