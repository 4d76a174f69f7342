package com.caltelix.himalayatv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as Android would, under Robolectric, against the backend stand-in. Not part of the
 * normal test run (surefire excludes it); run it with
 * <pre>
 *   mvn -q test -Dtest=AppLauncher
 *   mvn -q test -Dtest=AppLauncher -Dstart=com.caltelix.himalayatv.modules.splash.SplashScreenActivity \
 *       -Dextra.redirect=channel -Dextra.message=Hello     (int:N gives an int extra, e.g. -Dextra.position=int:1)
 *   mvn -q test -Dtest=AppLauncher -Dlogin=sita:sita1234 \
 *       -Dstart=com.caltelix.himalayatv.modules.package_new_design.PackageNewDesignActivity
 * </pre>
 * AppRule starts the stand-in (api.server), initialises Firebase as its provider would and runs RxJava's
 * io work at once. The manifest's launcher activity (or -Dstart, after a launch, or after a log-in on
 * the login screen with -Dlogin=user:password) is launched; each activity the app then
 * starts is built with the intent it was started with. Each screen's texts are printed and its PNG saved
 * under target/screens/, with the notifications the app has posted; then each tab of the last screen's
 * bottom navigation is opened the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    private static final java.util.Set<Notification> SHOWN = new java.util.HashSet<>();

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName() + ", backend stand-in at " + app.url());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String start = System.getProperty("start");
        if (start == null) {
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            start = found.get(0).activityInfo.name;
        } else {
            intent = new Intent();
            // The app was used before: its start stored the config and the guest, or a log-in the user.
            String login = System.getProperty("login");
            if (login != null) SignIn.mainAs(login.split(":", 2)[0], login.split(":", 2)[1]);
            else Screens.splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        }
        intent.setClassName(context, start);
        for (Map.Entry<Object, Object> p : System.getProperties().entrySet()) {
            String key = p.getKey().toString(), value = p.getValue().toString();
            if (!key.startsWith("extra.")) continue;
            if (value.startsWith("int:")) intent.putExtra(key.substring(6), Integer.parseInt(value.substring(4)));
            else intent.putExtra(key.substring(6), value);
        }
        Activity activity = null;
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            System.out.println("\n== Screen " + screen + ": " + text(intent));
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), Screens.parcelled(intent)).setup().get();
            show(activity, screen + "-" + activity.getClass().getSimpleName());
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) System.out.println("(this screen starts no other activity)");
        }
        // The last screen's bottom navigation, if it has one: each tab as a user's tap opens it.
        BottomNavigationView tabs = activity == null ? null : find(activity.getWindow().getDecorView());
        for (int i = 0; tabs != null && i < tabs.getMenu().size(); i++) {
            MenuItem item = tabs.getMenu().getItem(i);
            System.out.println("\n== Tab " + item.getTitle() + " of " + activity.getClass().getSimpleName());
            tabs.findViewById(item.getItemId()).performClick();
            show(activity, "tab-" + (i + 1) + "-" + item.getTitle().toString().replaceAll("\\W+", ""));
        }
    }

    /** Lets the screen's work finish, prints its views and the posted notifications, saves its PNG. */
    private static void show(Activity activity, String name) throws Exception {
        for (int i = 0; i < 10; i++) {
            Screens.idleFor(300);
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        describe(root, 0, texts);
        System.out.print(texts);
        File png = new File("target/screens/" + name + ".png");
        save(root, png);
        System.out.println("Screenshot: " + png.getPath());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Application.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (!SHOWN.add(n)) continue;
            System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " -> opens "
                    + (n.contentIntent == null ? null : text(shadowOf(n.contentIntent).getSavedIntent())));
        }
    }

    /** The intent's target and extras. */
    private static String text(Intent intent) {
        StringBuilder sb = new StringBuilder(intent.getComponent().getShortClassName());
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) sb.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        }
        return sb.toString();
    }

    private static BottomNavigationView find(View v) {
        if (v instanceof BottomNavigationView) return (BottomNavigationView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BottomNavigationView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Visible views with their id name and text, indented by depth. */
    private static void describe(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String line = v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            try {
                line += " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException unnamed) {
                line += " #" + v.getId();
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) line += " \"" + ((TextView) v).getText() + "\"";
        sb.append("  ".repeat(depth)).append(line).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), depth + 1, sb);
        }
    }

    private static void save(View root, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
