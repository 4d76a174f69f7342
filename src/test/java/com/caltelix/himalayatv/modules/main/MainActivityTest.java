/*
 * Checks MainActivity's shell: the bottom navigation swapping fragments in the fragment_place
 * container, the rules for the back button, and the work done at start on data left in Realm. The
 * shown helper reads whichever fragment currently fills that container, so each click is followed
 * by an instanceof check for the expected tab. The start test seeds a watch-time record and a
 * topic record in the default Realm before the screen is created. It then checks that the server
 * received the watch time and that both tables were emptied.
 */
package com.caltelix.himalayatv.modules.main;

import static com.caltelix.himalayatv.testing.Screens.idle;
import static com.caltelix.himalayatv.testing.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.parcel.ChannelView;
import com.caltelix.himalayatv.model.parcel.TimeRange;
import com.caltelix.himalayatv.modules.main.channels.LiveChannelPlayingFragment;
import com.caltelix.himalayatv.modules.main.channels.main.ChannelFragment;
import com.caltelix.himalayatv.modules.main.vod.VODFragment;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.utils.NotificationTopic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Looks the fragment up by container id, so it returns whatever is placed there now, or null
     * if nothing is.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
    }

    @Test
    public void bottomNavigationSwitchesTabsAndBackOnHomeAsksBeforeExit() {
        MainActivity main = Screens.main();
        assertTrue(shown(main) instanceof ChannelFragment);

        click(main, R.id.nav_tvshows);
        assertTrue(shown(main) instanceof VODFragment);
        click(main, R.id.menu);
        assertTrue(shown(main) instanceof MoreFragment);
        click(main, R.id.live_tv);
        assertTrue(shown(main) instanceof LiveChannelPlayingFragment);
        click(main, R.id.home);
        assertTrue(shown(main) instanceof ChannelFragment);

        // Back on any tab other than Home switches to Home instead of leaving, and idle lets the
        // fragment change run before the check.
        click(main, R.id.menu);
        main.onBackPressed();
        idle();
        assertTrue("Back on another tab returns Home", shown(main) instanceof ChannelFragment);

        // Back on Home asks first: it opens an exit dialog, and only its positive button finishes
        // the activity.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startUploadsStoredWatchTimeAndDropsTheStoredTopic() throws Exception {
        // Realm must be initialised before getDefaultInstance, because the seeding runs before any
        // screen has started.
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        NotificationTopic topic = new NotificationTopic();
        // setAccessible lets the test write the topic field directly on an unmanaged object.
        java.lang.reflect.Field name = NotificationTopic.class.getDeclaredField("topic");
        name.setAccessible(true);
        name.set(topic, "tvtoday_android_old");
        ChannelView view = new ChannelView();
        view.setChannelId(2);
        // A view time of 95 seconds matches the range from 18:00:00 to 18:01:35, which is 1 min 35
        // s, and the server must later report exactly 95 for channel 2.
        view.setViewTime(95);
        TimeRange range = new TimeRange();
        range.setStart("2026-01-05 18:00:00");
        range.setEnd("2026-01-05 18:01:35");
        RealmList<TimeRange> ranges = new RealmList<>();
        ranges.add(range);
        view.setViewRanges(ranges);
        // copyToRealm needs a write transaction. Both objects are stored before the screen starts
        // so that its start-up finds them.
        realm.executeTransaction(r -> {
            r.copyToRealm(view);
            r.copyToRealm(topic);
        });

        Screens.main();

        assertEquals(95, app.server().viewTime(2));
        // Both tables must be empty once the screen is up, so the uploaded view is not kept and
        // neither is the old topic.
        assertEquals(0, realm.where(ChannelView.class).findAll().size());
        assertEquals(0, realm.where(NotificationTopic.class).findAll().size());
    }
}
