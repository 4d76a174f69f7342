/*
 * Exercises the news tab and the news details screen under Robolectric against the AppRule server.
 * It covers the category tabs, paging of the first tab's list, falling back to the Realm cache
 * when the server is gone, and saving or unsaving articles from the list, the saved tab and the
 * details screen. Saved state lives in Realm as NewsArticle rows flagged saved. savedCount reads
 * that store directly, so each test checks the store as well as the views. A tab is reloaded by
 * tapping home and then the tab again.
 */
package com.caltelix.himalayatv.modules.main.news;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.news2.NewsPage;
import com.caltelix.himalayatv.testing.AppRule;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static com.caltelix.himalayatv.testing.Screens.idle;
import static com.caltelix.himalayatv.testing.Screens.next;
import static com.caltelix.himalayatv.testing.Screens.tab;
import static com.caltelix.himalayatv.testing.Ui.rowAt;
import static com.caltelix.himalayatv.testing.Ui.shows;
import static com.caltelix.himalayatv.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Rule public final AppRule app = new AppRule();

    /**
     * Returns the news list inside the pager's child at index 0, which is the page the tab opens
     * on.
     */
    private static RecyclerView firstTabList(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.view_pager_news);
        return pager.getChildAt(0).findViewById(R.id.recyclerViewNews);
    }

    /**
     * Counts NewsArticle rows with saved = true across the whole store, not only the articles of
     * the tab on screen.
     */
    private static int savedCount() {
        return Realm.getDefaultInstance().where(NewsArticle.class).equalTo("saved", true).findAll().size();
    }

    @Test
    public void newsTabShowsCategoriesAndLoadsTheNextPageAtTheBottom() {
        MainActivity main = tab(R.id.nav_news);
        TabLayout tabs = main.findViewById(R.id.tab_news);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Business", tabs.getTabAt(1).getText().toString());
        // Realm holds three NewsPage records, one for each of the three tabs.
        assertEquals(3, Realm.getDefaultInstance().where(NewsPage.class).findAll().size());
        RecyclerView list = firstTabList(main);
        // Scrolling far down reaches the bottom and brings in the next page, so the list grows to
        // six. Row 0 and row 5 show the first and last articles of the two pages.
        list.scrollBy(0, 5000);
        idle();
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Budget session opens in parliament", text(rowAt(list, 0), R.id.tvTitle));
        assertEquals("Airport expansion on schedule", text(rowAt(list, 5), R.id.tvTitle));
    }

    @Test
    public void unreachableServerKeepsTheCachedTabsAndSaysSo() {
        MainActivity main = tab(R.id.nav_news);
        // Leaving for home, stopping the server and tapping news again makes the tab reload with
        // no server. The three tabs then come from the cache, and the connection message is shown.
        main.findViewById(R.id.home).performClick();
        app.server().stop();
        main.findViewById(R.id.nav_news).performClick();
        idle();
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_news)).getTabCount());
        assertTrue(shows(main, "Couldn't connect to server. Please check your network connection."));
    }

    @Test
    public void savedMarkStoresTheArticleAndTheSavedListRemovesIt() {
        MainActivity main = tab(R.id.nav_news);
        View first = rowAt(firstTabList(main), 0);
        // Tapping imgSaved swaps the row's mark to imgUnsaved and stores the article at once,
        // since savedCount is checked with no idle in between.
        first.findViewById(R.id.imgSaved).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgUnsaved).getVisibility());
        assertEquals(1, savedCount());

        // The third bottom-navigation button opens the saved list, which is read from Realm.
        main.findViewById(R.id.btn_navigation_three).performClick();
        idle();
        RecyclerView saved = main.findViewById(R.id.recyclerSaved);
        View savedRow = rowAt(saved, 0);
        assertEquals("Budget session opens in parliament", text(savedRow, R.id.tvTitle));
        // The source line joins "By", the source name and the publish time with " ~ ".
        assertEquals("By Capital Desk ~ 2026-01-05 09:10:00", text(savedRow, R.id.tvSource));

        // Tapping imgUnsaved in the saved list clears the flag in Realm and also drops the row
        // from the adapter, so both counts reach 0.
        savedRow.findViewById(R.id.imgUnsaved).performClick();
        idle();
        assertEquals(0, savedCount());
        assertEquals(0, saved.getAdapter().getItemCount());
    }

    @Test
    public void savedMarkOutlivesAReloadOfTheTab() {
        MainActivity main = tab(R.id.nav_news);
        // Marks the second article, then reloads the tab. The mark must be restored from Realm
        // onto the same row 1.
        rowAt(firstTabList(main), 1).findViewById(R.id.imgSaved).performClick();
        main.findViewById(R.id.home).performClick();
        main.findViewById(R.id.nav_news).performClick();
        idle();
        assertEquals(1, savedCount());
        assertEquals(View.VISIBLE, rowAt(firstTabList(main), 1).findViewById(R.id.imgUnsaved).getVisibility());
    }

    @Test
    public void detailsShowSaveShareAndOpenTheFullArticle() {
        MainActivity main = tab(R.id.nav_news);
        rowAt(firstTabList(main), 0).performClick();
        NewsDetailsActivity details = next(main, NewsDetailsActivity.class);
        assertEquals("Budget session opens in parliament", text(details.getWindow().getDecorView(), R.id.tvTitledetail));
        assertEquals("Capital Desk", text(details.getWindow().getDecorView(), R.id.tvSource));

        // Save and unsave on the details screen change the same Realm flag as the list's marks, so
        // savedCount goes 1 and then 0.
        details.findViewById(R.id.imgSave).performClick();
        idle();
        assertEquals(1, savedCount());
        assertEquals(View.VISIBLE, details.findViewById(R.id.imgUnsave).getVisibility());
        details.findViewById(R.id.imgUnsave).performClick();
        idle();
        assertEquals(0, savedCount());

        // Share goes through a chooser, so the ACTION_SEND intent is the one wrapped in the
        // chooser's EXTRA_INTENT. It carries the article's server URL as text and its title as
        // subject.
        details.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.url() + "/news/n-1001", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Budget session opens in parliament", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // The link button opens that same article URL in the in-app web view, which is checked
        // through the shadow's last loaded URL.
        details.findViewById(R.id.btnLink).performClick();
        WebViewAcitivity web = next(details, WebViewAcitivity.class);
        WebView page = web.findViewById(R.id.webView1);
        assertEquals(app.url() + "/news/n-1001", shadowOf(page).getLastLoadedUrl());
    }
}
