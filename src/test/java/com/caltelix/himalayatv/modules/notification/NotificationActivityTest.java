/*
 * Opens the notification list from the main screen's More tab and bell, then checks the server's
 * notifications, where a tap leads, paging at the list's end, and the message shown when a fetch
 * is refused. A tap can open a live channel or a show, resolved from what earlier screens stored.
 * For that reason each test first opens the TV-shows tab or the main screen and only then the
 * list.
 */
package com.caltelix.himalayatv.modules.notification;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.rowAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.vod.VODPlayerActivity;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /** Main (its home tab stores the channel groups), the More tab, the bell. */
    private static NotificationActivity openList(MainActivity main) {
        click(main, R.id.menu);
        click(main, R.id.frame_notificaion);
        return Screens.next(main, NotificationActivity.class);
    }

    /**
     * Reads the title text of the row that rowAt returns for the given position.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) rowAt(list, position).findViewById(R.id.notificaition_title)).getText().toString();
    }

    @Test
    public void listShowsTheServersNotificationsAndATapOpensTheChannelOrTheShow() {
        MainActivity main = Screens.tab(R.id.nav_tvshows); // the TV-shows tab stores the shows a notification may name
        NotificationActivity list = openList(main);
        RecyclerView rows = list.findViewById(R.id.recycler_notification);

        // The first page holds ten notifications, with a pinned one at the top.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals("Prime Debate tonight", title(rows, 0));
        assertEquals(View.VISIBLE, rowAt(rows, 0).findViewById(R.id.pinned).getVisibility());

        rowAt(rows, 3).findViewById(R.id.relative_content).performClick(); // "Series win", channel 106
        Intent live = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), live.getComponent().getClassName());
        // A channel notification reopens MainActivity at position 1 with the channel's slug and
        // name, the same way a home tile does.
        assertEquals(1, live.getIntExtra("position", 0));
        assertEquals("sports-arena", live.getStringExtra("slug"));
        assertEquals("Sports Arena", live.getStringExtra("channelName"));

        rowAt(rows, 1).findViewById(R.id.relative_content).performClick(); // "New episode", show 201
        Intent show = shadowOf(list).getNextStartedActivity();
        assertEquals(VODPlayerActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("PL-comedy-201", show.getStringExtra("playlist_id"));
    }

    @Test
    public void scrollingToTheEndFetchesTheNextPage() {
        MainActivity main = Screens.main();
        // The first opening is finished at once and the list is opened again. Only the second
        // screen's list is checked.
        openList(main).finish();
        RecyclerView rows = openList(main).findViewById(R.id.recycler_notification);

        // Reaching row 9, the last of the first ten, fetches the next page of two, so row 11
        // exists and the count is 10 + 2 = 12.
        rowAt(rows, 9);
        rowAt(rows, 11);

        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals("Welcome", title(rows, 11));
    }

    @Test
    public void refusedFetchShowsTheServersMessage() {
        MainActivity main = Screens.main();
        // Maintenance is on before the bell is tapped, so the list's first fetch is refused. The
        // empty-state view shows, and the snackbar carries the server's maintenance message.
        app.server().setMaintenance(true);

        NotificationActivity list = openList(main);

        assertEquals(View.VISIBLE, list.findViewById(R.id.no_notification).getVisibility());
        TextView snackbar = list.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(snackbar.getText().toString().contains("under maintenance"));
    }
}
