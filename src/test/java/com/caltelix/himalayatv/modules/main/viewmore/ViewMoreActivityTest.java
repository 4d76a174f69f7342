/*
 * Reaches a home section's full list the way a user does: main screen, then the section's More
 * button, then the ViewMoreActivity that Screens.next hands back. It then checks the title, the
 * paging as the list is scrolled, and that the back button finishes the screen. Screens.close runs
 * after the test.
 */
package com.caltelix.himalayatv.modules.main.viewmore;

import static com.caltelix.himalayatv.testing.Screens.idleFor;
import static com.caltelix.himalayatv.testing.Screens.main;
import static com.caltelix.himalayatv.testing.Screens.next;
import static com.caltelix.himalayatv.testing.Ui.rowAt;
import static com.caltelix.himalayatv.testing.Ui.showing;
import static com.caltelix.himalayatv.testing.Ui.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The whole of one home section, as the section's "More" opens it, paged on scroll. */
@RunWith(RobolectricTestRunner.class)
public class ViewMoreActivityTest {
    @Rule public final AppRule app = new AppRule();

    @After
    public void leaveTheApp() {
        Screens.close();
    }

    @Test
    public void listsTheSectionAndLoadsTheNextPageAtTheEnd() {
        MainActivity main = main();
        ((View) showing(main, "Latest News").getParent()).findViewById(R.id.more_button).performClick();
        ViewMoreActivity more = next(main, ViewMoreActivity.class);

        assertEquals("Latest News", ((android.widget.TextView) more.findViewById(R.id.title_more)).getText().toString());
        assertTrue(shows(more, "National team wins the series"));
        RecyclerView list = more.findViewById(R.id.more_recyclerview);
        // the first page (4 articles) leaves the screen unfilled, so the second one follows at once
        assertEquals(8, list.getAdapter().getItemCount());

        // Binding row 7, the last row of the two pages loaded so far, and then scrolling far down
        // hits the end. The 1.5 s idle leaves time for the remaining page loads.
        rowAt(list, 7);
        list.scrollBy(0, 5000);
        idleFor(1500);
        // pages 3 and 4 (the last: 14 articles in all), each once
        assertEquals(14, list.getAdapter().getItemCount());

        // Back finishes this activity rather than starting another screen.
        more.findViewById(R.id.back_btn).performClick();
        assertTrue(more.isFinishing());
    }
}
