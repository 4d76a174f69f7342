/*
 * Checks the purchases screen for a user who has bought one channel package and one movie package
 * before the screen starts. Setup buys both through the API services directly, then starts the
 * activity. The tests switch tabs through tab(), which finds the page the pager shows, and read
 * titles, descriptions and movie names from it, or tap a movie package to open its sheet.
 */
package com.caltelix.himalayatv.modules.purchased;

import static com.caltelix.himalayatv.testing.Ui.dialogTexts;
import static com.caltelix.himalayatv.testing.Ui.text;
import static com.caltelix.himalayatv.testing.Ui.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.testing.Ui;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The purchases screen the host starts, for a user who bought a channel and a movie package with app credit. */
@RunWith(RobolectricTestRunner.class)
public class PurchasedItemsActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    private PurchasedItemsActivity activity;

    @Before
    public void buyAndOpen() {
        // 120 credit is seeded before the two purchases, so both weekly buys are paid for before
        // the screen opens.
        app.server().creditBalance("sita", 120);
        String auth = "Bearer " + SignIn.stored("sita", "sita1234", "normal").getToken();
        // The channel purchase uses the V3 service and the movie purchase the V4 one;
        // blockingFirst waits for each reply, so both purchases exist before the screen's first
        // load.
        ApiServiceFactory.createV3().create(MoviePackageApi.class).purchaseChannelPackage(auth, "1", "1", "week", null).blockingFirst();
        ApiServiceFactory.createV4().create(MoviePackageApi.class).purchaseMoviePackage(auth, "11", "1", "week", "package").blockingFirst();
        activity = Screens.start(PurchasedItemsActivity.class);
    }

    /** The page the tab selects (the pager's child laid out at its place; Robolectric draws no scrolling). */
    private View tab(int position) {
        // Selecting the tab moves the pager, and Screens.idle lets the page be created and laid
        // out before its children are searched.
        activity.purchasedTabs.getTabAt(position).select();
        Screens.idle();
        ViewGroup pager = activity.purchasedViewpager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is the child whose left edge equals currentItem times the pager
            // width; with a 480-wide pager, tab 1 is the child at left 480.
            if (pager.getChildAt(i).getLeft() == activity.purchasedViewpager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when no child sits at that offset, for example if the pager has not laid out its
        // pages.
        throw new AssertionError("no page shown");
    }

    @Test
    public void tabsListTheBoughtChannelAndMoviePackages() {
        assertEquals(Arrays.asList("Channels Package", "Movies Package"), Arrays.asList(tabText(0), tabText(1)));
        View channels = tab(0);
        assertEquals("Basic", text(channels, R.id.title_movie));
        // The description is matched among all the page's texts rather than by a view id.
        assertTrue(texts(channels).contains("News and kids channels"));
        View movies = tab(1);
        assertEquals("Drama Pack", text(movies, R.id.title_movie));
        assertTrue(texts(movies).containsAll(Arrays.asList("The Long Road", "Rainy Season")));
    }

    @Test
    public void tappingAMoviePackageListsItsMoviesInTheSheet() {
        // The tap goes to title_movie's parent, the row container, which opens the sheet; 100 ms
        // of idle time lets the sheet fill its movie list.
        Ui.click((View) tab(1).findViewById(R.id.title_movie).getParent());
        Screens.idleFor(100);
        assertTrue(dialogTexts().containsAll(Arrays.asList("The Long Road", "Rainy Season")));
    }

    private String tabText(int position) {
        return activity.purchasedTabs.getTabAt(position).getText().toString();
    }
}
