package com.caltelix.himalayatv.testing;

import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What a test of a screen needs besides the backend stand-in: Firebase is initialised from the
 * project's settings, as its init provider does at start (Robolectric runs no providers); RxJava's
 * io work runs at once on the
 * calling thread (the main looper delivers the results), and after the test the Picasso singleton
 * that MainApplication installs is dropped, since Robolectric creates the Application again for the
 * next test in the same class loader, where Picasso.setSingletonInstance would refuse a second one.
 * The Facebook SDK is started as its init provider does, from the manifest's app id.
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

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.after();
    }
}
