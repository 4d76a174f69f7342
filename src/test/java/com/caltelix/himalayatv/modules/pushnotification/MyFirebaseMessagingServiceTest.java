/*
 * Delivers pushes to the messaging service through Screens.push, given as alternating key and
 * value strings, and checks where each kind of redirect leads. Depending on the kind, that is a
 * stored notification and badge, the intent behind the posted notification, or an activity the
 * service starts. Screens.notificationTap returns the intent of the latest notification, so tests
 * that push twice check that the second push opens its own target. Some tests start MainActivity
 * first so there is a screen to show the badge on.
 */
package com.caltelix.himalayatv.modules.pushnotification;

import static com.caltelix.himalayatv.testing.Screens.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MultiLoginActivity;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.channels.LiveChannelPlayingFragment;
import com.caltelix.himalayatv.modules.main.news.NewsDetailsActivity;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.notification.NotificationItem;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void channelPushIsStoredRaisesTheBadgeAndItsNotificationOpensTheChannel() {
        // MainActivity is opened on the menu tab so the notification badge exists when the push
        // arrives.
        MainActivity main = Screens.tab(R.id.menu);

        push("id", "21", "redirect", "channel", "item_id", "104", "title", "Kids World",
                "message", "Cartoons all morning", "datetime", "2026-01-05 08:00:00", "is_pinned", "false", "is_new", "false");

        // The channel push is stored as a NotificationItem in the default Realm, and findFirst
        // gets it because it is the only one.
        NotificationItem stored = Realm.getDefaultInstance().where(NotificationItem.class).findFirst();
        assertEquals("Cartoons all morning", stored.readMessage());
        TextView badge = main.findViewById(R.id.number_notification);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One unread push gives the badge a count of 1.
        assertEquals("1", badge.getText().toString());
        Intent open = Screens.notificationTap();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // A channel push with an item id opens MainActivity at position 1, and the slug comes from
        // the title: Kids World becomes kids-world.
        assertEquals(1, open.getIntExtra("position", 0));
        assertEquals("kids-world", open.getStringExtra("slug"));
        // Starting MainActivity with that intent places the live channel player in fragment_place.
        MainActivity opened = Screens.start(MainActivity.class, open);
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof LiveChannelPlayingFragment);
    }

    @Test
    public void newsPushFetchesTheArticleAndItsNotificationOpensIt() {
        Screens.main();

        // A news push carries a link, and the article's guid is expected to be the part after
        // news/, here n-1001.
        push("id", "22", "redirect", "news", "item_id", "1001", "link", "news/n-1001", "message", "Budget");

        Intent open = Screens.notificationTap();
        assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The article arrives as a parcelable NewsArticle extra named data.
        assertEquals("n-1001", ((NewsArticle) open.getParcelableExtra("data")).getGuid());

        // a later push, while the first one's notification was not tapped, opens its own article
        push("id", "24", "redirect", "news", "item_id", "1002", "link", "news/n-1002", "message", "Highway");
        assertEquals("n-1002", ((NewsArticle) Screens.notificationTap().getParcelableExtra("data")).getGuid());
    }

    @Test
    public void aPushNamingNoItemOpensTheTabOfItsKindEvenAfterAnUntappedOne() {
        push("id", "25", "redirect", "channel", "item_id", "0", "message", "New channels");
        // A channel push with item id 0 opens position 0, not the position 1 that a channel item
        // opens.
        assertEquals(0, Screens.notificationTap().getIntExtra("position", -1));

        push("id", "26", "redirect", "movie", "item_id", "0", "message", "New movies");
        Intent open = Screens.notificationTap();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // A movie push with item id 0 opens MainActivity at position 1, even though the channel
        // notification before it was never tapped.
        assertEquals(1, open.getIntExtra("position", -1));
    }

    @Test
    public void multiloginPushOpensTheMultiLoginScreen() {
        // push returns the service instance, so its shadow can report the activity it started.
        MyFirebaseMessagingService service = push("id", "23", "redirect", "multilogin", "message", "Logged in elsewhere");

        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(MultiLoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
