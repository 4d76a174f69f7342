/*
 * Drives the app's start screen under Robolectric against the AppRule server and checks the home
 * feed: the section titles and tiles it shows, the banner slider, what each banner, tile, row end
 * and search result starts, and that the feed cached in Realm is still shown when a refresh fails.
 * Each test builds the main screen through Screens.main, finds views by id or by their shown text,
 * and reads the intent the activity started from the shadow's queue of started activities.
 * Screens.close runs after every test.
 */
package com.caltelix.himalayatv.modules.main.channels.main;

import static com.caltelix.himalayatv.testing.Screens.await;
import static com.caltelix.himalayatv.testing.Screens.idleFor;
import static com.caltelix.himalayatv.testing.Screens.main;
import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.row;
import static com.caltelix.himalayatv.testing.Ui.rowAt;
import static com.caltelix.himalayatv.testing.Ui.showing;
import static com.caltelix.himalayatv.testing.Ui.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.news.NewsDetailsActivity;
import com.caltelix.himalayatv.modules.main.viewmore.ViewMoreActivity;
import com.caltelix.himalayatv.modules.main.vod.VODPlayerActivity;
import com.caltelix.himalayatv.modules.settings.WebViewAcitivity;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;

import io.realm.Realm;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashMap;
import java.util.Map;

/** The home feed (banner, rows, tiles) and the home search, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Provides the server the screens fetch from. Tests change its state between screens, such as
     * maintenance mode, and build expected URLs from url().
     */
    @Rule public final AppRule app = new AppRule();

    @After
    public void leaveTheApp() {
        Screens.close();
    }

    /**
     * Takes the next intent off the activity's queue of started activities, so each call uses up
     * one. It reads a click's intent only if nothing else was started after that click.
     */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheFeedOfTheServerAndKeepsItWhenARefreshFails() {
        MainActivity main = main();

        for (String shown : new String[]{"Live Channels", "Latest News", "TV Shows", "News 24", "Valley News",
                "National team wins the series", "Comedy Nights"}) {
            assertTrue(shown, shows(main, shown));
        }
        // The slider holds four banners: a channel, a show, an article and an ad, as the banner
        // test taps them.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recycler_sliders)).getAdapter().getItemCount());
        ChannelGroupList cached = Realm.getDefaultInstance().where(ChannelGroupList.class).findFirst();
        assertEquals(4, cached.getGroups().size());

        // The first main() fetched and cached the groups. With maintenance on, the second main()'s
        // refresh fails, so "News 24" can only come from that Realm cache, shown next to the
        // server's error text.
        app.server().setMaintenance(true);
        MainActivity again = main();
        assertTrue(shows(again, "News 24"));
        assertTrue(shows(again, "Error: Internal server error"));
    }

    @Test
    public void onAWiredConnectionTheFeedIsFetched() {
        // Reports an active wired (Ethernet) network instead of the default one, and the feed must
        // still be fetched.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = main();
        assertTrue(shows(main, "News 24"));
        assertTrue(shows(main, "Comedy Nights"));
    }

    @Test
    public void bannerTapsOpenTheScreenOfTheirType() {
        MainActivity main = main();
        RecyclerView slider = main.findViewById(R.id.recycler_sliders);
        // Waits until the slider has moved at least once, meaning its first attached child is past
        // adapter position 0, before any banner is tapped.
        await("the slider's turn", () -> slider.getChildAdapterPosition(slider.getChildAt(0)) > 0);

        Map<String, Intent> opened = new HashMap<>();
        // Taps every banner in adapter order and keys each started intent by that banner's own
        // title, so the checks below don't depend on the order the server lists banners in.
        for (int i = 0; i < slider.getAdapter().getItemCount(); i++) {
            View banner = rowAt(slider, i);
            banner.performClick();
            opened.put(((TextView) banner.findViewById(R.id.text_title_banner)).getText().toString(), next(main));
        }

        // A channel banner reopens MainActivity at position 1 with the channel's slug, rather than
        // opening a separate player screen.
        Intent channel = opened.get("News 24");
        assertEquals(MainActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(1, channel.getIntExtra("position", 0));
        assertEquals("news-24", channel.getStringExtra("slug"));
        assertEquals("PL-comedy-201", opened.get("Comedy Nights").getStringExtra("playlist_id"));
        assertEquals(VODPlayerActivity.class.getName(), opened.get("Comedy Nights").getComponent().getClassName());
        Intent news = opened.get("Budget session opens in parliament");
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("Budget session opens in parliament", ((NewsArticle) news.getParcelableExtra("data")).getTitle());
        // An ad banner opens the in-app web view on a server page, so the expected URL is built
        // from app.url().
        Intent ad = opened.get("Watch on every screen");
        assertEquals(WebViewAcitivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(app.url() + "/api/v1/about-us", ad.getStringExtra("url"));
    }

    @Test
    public void tilesOpenTheLiveChannelOrTheArticle() {
        MainActivity main = main();

        // A live tile also reopens MainActivity at position 1. Besides the slug, it carries the
        // channel's index within its group (2) and its name.
        click(row(showing(main, "Music Max")));
        Intent live = next(main);
        assertEquals(MainActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(1, live.getIntExtra("position", 0));
        assertEquals("music-max", live.getStringExtra("slug"));
        assertEquals(2, live.getIntExtra("positionLive", 0));
        assertEquals("Music Max", live.getStringExtra("channelName"));

        click(row(showing(main, "National team wins the series")));
        Intent article = next(main);
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("National team wins the series", ((NewsArticle) article.getParcelableExtra("data")).getTitle());
    }

    @Test
    public void aRowLoadsItsNextPageAtItsEndAndMoreOpensTheWholeSection() {
        MainActivity main = main();
        // Goes from the section's title view two parents up to the whole section row, then down to
        // that row's horizontal list.
        RecyclerView newsRow = (RecyclerView) ((View) showing(main, "Latest News").getParent().getParent())
                .findViewById(R.id.horizontal_recycler_view);
        assertEquals(4, newsRow.getAdapter().getItemCount());

        // Binding the fourth and last tile and then scrolling past it reaches the row's end. After
        // 1.5 s idle, the next page of four is appended: 4 + 4 = 8.
        rowAt(newsRow, 3);
        newsRow.scrollBy(500, 0);
        idleFor(1500);
        assertEquals(8, newsRow.getAdapter().getItemCount());

        ((View) showing(main, "Latest News").getParent()).findViewById(R.id.more_button).performClick();
        Intent more = next(main);
        assertEquals(ViewMoreActivity.class.getName(), more.getComponent().getClassName());
        ChannelGroup section = more.getParcelableExtra("homeData");
        assertEquals("news", section.getSlug());
    }

    @Test
    public void searchListsMatchesAndOpensTheTappedOne() {
        MainActivity main = main();
        EditText query = main.findViewById(androidx.appcompat.R.id.search_src_text);
        query.setText("music");
        idleFor(1100);

        // The one query "music" matches both a channel and a show, so the list mixes the two
        // kinds: row 0 opens the live channel and row 1 opens the show's playlist by id.
        assertTrue(shows(main, "Music Max"));
        assertTrue(shows(main, "Music Sessions"));
        RecyclerView results = main.findViewById(R.id.search_listview);
        assertEquals(2, results.getAdapter().getItemCount());

        rowAt(results, 0).findViewById(R.id.fm_name).performClick();
        Intent channel = next(main);
        assertEquals("music-max", channel.getStringExtra("slug"));
        assertEquals(1, channel.getIntExtra("position", 0));
        rowAt(results, 1).findViewById(R.id.fm_name).performClick();
        Intent playlist = next(main);
        assertEquals(VODPlayerActivity.class.getName(), playlist.getComponent().getClassName());
        assertEquals("204", playlist.getStringExtra("playlist_id"));
        // The server is not in maintenance here, so no error text may appear.
        assertFalse(shows(main, "Error: Internal server error"));
    }
}
