/*
 * Builds SettingsActivity on its own, where only the ABOUT tab is shown, and checks that its
 * number_notification badge follows MainApplication.userId. The badge shows the value as text, and
 * hides once 0 is set and the application object is posted on the default EventBus.
 */
package com.caltelix.himalayatv.modules.settings;

import static com.caltelix.himalayatv.testing.Screens.idle;
import static com.caltelix.himalayatv.testing.Ui.root;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.testing.AppRule;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void showsTheAboutTabAndFollowsTheUnreadCount() {
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // Set before the activity is built, because the badge already shows "2" right after setup.
        application.userId = 2;
        View screen = root(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        TabLayout tabs = screen.findViewById(R.id.tabs_settings);
        assertEquals(1, tabs.getTabCount());
        assertEquals("ABOUT", tabs.getTabAt(0).getText().toString());
        TextView badge = screen.findViewById(R.id.number_notification);
        assertEquals("2", badge.getText().toString());
        application.userId = 0;
        EventBus.getDefault().post(application);
        // Runs the work the post left on the main looper before the badge's visibility is read.
        idle();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
