package com.caltelix.himalayatv.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.ads.AdContainer;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.news.NewsDetailsActivity;
import com.caltelix.himalayatv.modules.tvshows.SingleVideoPlayActivity;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.Ui;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Returns the first stored AppConfig, or null while none is stored; Realm keeps it across the
     * launches in one test.
     */
    private static AppConfig storedConfig() {
        return Realm.getDefaultInstance().where(AppConfig.class).findFirst();
    }

    @Test
    public void launchShowsTheVersionStoresTheConfigAndStartsMain() {
        // The default bus is process-wide and keeps sticky events, so a stale AdContainer is
        // dropped first. That way the check below sees only one posted by this launch.
        EventBus.getDefault().removeAllStickyEvents();
        SplashScreenActivity splash = Screens.splash(new Intent(Intent.ACTION_MAIN));

        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        assertNotNull(storedConfig());
        assertNotNull("the ads answer is handed on", EventBus.getDefault().getStickyEvent(AdContainer.class));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // getNextStartedActivity takes the intent from the queue, so a second null shows
        // MainActivity was started only once.
        assertNull("Main is started once", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedConfigKeepsTheSplashUntilAStoredConfigLetsMainStart() {
        app.server().setMaintenance(true);

        SplashScreenActivity refused = Screens.splash(new Intent(Intent.ACTION_MAIN));
        // A refused config leaves the splash open: not finishing, nothing stored, nothing started.
        assertFalse(refused.isFinishing());
        assertNull(storedConfig());
        assertNull(shadowOf(refused).getNextStartedActivity());

        app.server().setMaintenance(false);
        Screens.splash(new Intent(Intent.ACTION_MAIN));
        app.server().setMaintenance(true);
        // One good launch stored a config, so this refused launch falls back to it and still
        // starts MainActivity.
        SplashScreenActivity cached = Screens.splash(new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), shadowOf(cached).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedNewsPushFetchesTheArticleAndPostsANotificationThatOpensIt() {
        Screens.splash(new Intent().putExtra("redirect", "news").putExtra("message", "Budget session opens")
                .putExtra("link", "news/n-1001"));

        Intent open = Screens.notificationTap();
        assertEquals(NewsDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The link "news/n-1001" leads to the article whose guid is "n-1001".
        assertEquals("n-1001", ((NewsArticle) open.getParcelableExtra("data")).getGuid());
        NewsDetailsActivity article = Robolectric.buildActivity(NewsDetailsActivity.class, open).setup().get();
        // The page shows the fetched article's title, which is longer than the push message.
        assertTrue(Ui.shows(article, "Budget session opens in parliament"));

        // a later push, while the first one's notification was not tapped, opens its own article
        Screens.splash(new Intent().putExtra("redirect", "news").putExtra("message", "New highway")
                .putExtra("link", "news/n-1002"));
        // The second push replaces the notification that notificationTap reads, so a tap now opens
        // the second article.
        assertEquals("n-1002", ((NewsArticle) Screens.notificationTap().getParcelableExtra("data")).getGuid());
    }

    @Test
    public void tappedPushNamingAChannelOrAMoviePostsANotificationThatOpensIt() {
        // The earlier launch stores the home feed, from which item_id "102" is resolved to
        // position 1 with the channel's slug and name.
        Screens.main(); // the app was used before: its home feed names the channels' streams
        Screens.splash(new Intent().putExtra("redirect", "channel").putExtra("message", "Live now")
                .putExtra("item_id", "102").putExtra("category", "1"));
        Intent channel = Screens.notificationTap();
        assertEquals(MainActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(1, channel.getIntExtra("position", -1));
        assertEquals("valley-news", channel.getStringExtra("slug"));
        assertEquals("Valley News", channel.getStringExtra("channelName"));

        Screens.splash(new Intent().putExtra("redirect", "movie").putExtra("message", "New film")
                .putExtra("item_id", "mv-503").putExtra("category", "2"));
        Intent movie = Screens.notificationTap();
        assertEquals(SingleVideoPlayActivity.class.getName(), movie.getComponent().getClassName());
        // The player is handed a videoId that differs from the pushed item_id, so the id passes
        // through a lookup rather than being copied.
        assertEquals("mvtr0000503", movie.getStringExtra("videoId"));
    }

    @Test
    public void tappedPushForAChannelPostsANotificationThatOpensTheHomeTab() {
        // Without an item_id, the tap opens MainActivity at position 0.
        Screens.splash(new Intent().putExtra("redirect", "channel").putExtra("message", "Live now"));

        Intent open = Screens.notificationTap();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("position", -1));
    }
}
