/*
 * Tests the More tab: the titles and order of its menu, what each row launches, and the badge on
 * the notification bell. Rows are checked by position, so the title array and the page slugs must
 * keep the same order as the menu. Rows 0 to 2 open the store listing, a share chooser and the
 * contact screen. Rows 3 to 5 each open the web screen on a page path. The bell test drives the
 * unread count through the application's userId field and through pushes, and checks the badge
 * text and visibility after each step.
 */
package com.caltelix.himalayatv.modules.main;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.rowAt;
import static com.caltelix.himalayatv.testing.Ui.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.modules.contactus.ContactUs;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.modules.settings.WebViewAcitivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void menuRowsOpenRateShareContactAndTheThreePagesInTheWebScreen() {
        MainActivity main = Screens.tab(R.id.menu);
        RecyclerView list = main.findViewById(R.id.menu_list);
        // Order matters: each title's index is the row position that the later touches use.
        String[] titles = {"Rate us", "Share", "Contact us", "Privacy policy", "Terms and conditions", "About us"};
        for (int row = 0; row < titles.length; row++) {
            assertEquals(titles[row], ((TextView) rowAt(list, row).findViewById(R.id.menu_title)).getText().toString());
        }

        touch(rowAt(list, 0)); // the menu reacts to touches, not to clicks
        // The rate row opens a market: link with the app's package id.
        assertEquals("market://details?id=com.caltelix.abctvnepal", shadowOf(main).getNextStartedActivity().getDataString());
        touch(rowAt(list, 1));
        // Share goes through a chooser, so the share intent itself sits in the chooser's
        // EXTRA_INTENT extra.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.caltelix.abctvnepal"));
        touch(rowAt(list, 2));
        assertEquals(ContactUs.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String[] pages = {"privacy-policy", "terms-conditions", "about-us"};
        // Row 3 + i pairs with pages[i]: row 3 opens the privacy-policy path, row 4 the terms page
        // and row 5 about-us. Each loaded URL must contain /api/v1/<page>?app=.
        for (int i = 0; i < pages.length; i++) {
            touch(rowAt(list, 3 + i));
            // Each touch starts a new web screen, which is taken from main's started activities
            // before the next row is touched.
            WebViewAcitivity web = Screens.next(main, WebViewAcitivity.class);
            WebView view = web.findViewById(R.id.webView1);
            assertTrue(shadowOf(view).getLastLoadedUrl().contains("/api/v1/" + pages[i] + "?app="));
        }
    }

    @Test
    public void bellShowsTheUnreadCountAndOpensTheNotificationList() {
        MainActivity main = Screens.main();
        MainApplication application = (MainApplication) main.getApplication();
        // The badge shows the application's userId value, so setting it to 3 before opening the
        // tab should make the badge read 3.
        application.userId = 3;
        click(main, R.id.menu);
        TextView badge = main.findViewById(R.id.number_notification);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Opening the list hides the badge and resets the count to 0, and the list screen must be
        // the activity started.
        click(main, R.id.frame_notificaion);

        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, application.userId);
        Screens.next(main, NotificationActivity.class);

        // A push while the list is open shows on return; the badge follows the next push too.
        Screens.coverAndReturn(main, () -> Screens.push("redirect", "channel", "message", "Live now"));
        // The one push received while the list covered main takes the count from 0 to 1, and the
        // next push takes it to 2.
        assertEquals("1", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        Screens.push("redirect", "channel", "message", "Live now");
        assertEquals("2", badge.getText().toString());
    }
}
