package com.caltelix.himalayatv.testing;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each shown Snackbar reachable until the test ends (AppRule drops them). Material's
 * SnackbarManager holds a Snackbar queued behind the one on screen only weakly, so a garbage
 * collection before the first one is dismissed would drop the second unseen, now and then.
 * Registered for all tests in robolectric.properties.
 */
@Implements(value = BaseTransientBottomBar.class, isInAndroidSdk = false)
public class ShadowSnackbar {

    static final List<BaseTransientBottomBar<?>> SHOWN = new ArrayList<>();

    @RealObject
    private BaseTransientBottomBar<?> real;

    @Implementation
    protected void show() {
        SHOWN.add(real);
        reflector(Bar.class, real).show();
    }

    @ForType(BaseTransientBottomBar.class)
    interface Bar {
        @Direct
        void show();
    }
}
