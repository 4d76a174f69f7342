/*
 * Starts the movie package list as a stored user with seeded credit, taps the second row to open
 * its purchase dialog, and checks what the list and dialog show before and after the confirm.
 * tapWeeklyPackage is the shared setup, and both tests rely on its tap having already opened the
 * dialog that dialog() returns.
 */
package com.caltelix.himalayatv.modules.package_new_design.movies;

import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.dialog;
import static com.caltelix.himalayatv.testing.Ui.dialogTexts;
import static com.caltelix.himalayatv.testing.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.testing.AppRule;
import com.caltelix.himalayatv.testing.Screens;
import com.caltelix.himalayatv.testing.SignIn;
import com.caltelix.himalayatv.testing.Ui;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The movie package list the host starts: its rows and movies, and a package bought with app credit. */
@RunWith(RobolectricTestRunner.class)
public class MoviesPackageActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    private MoviesPackageActivity activity;

    /** The list of a user stored with this much credit; taps the second package (the weekly one). */
    private RecyclerView tapWeeklyPackage(float credit) {
        app.server().creditBalance("sita", credit);
        SignIn.stored("sita", "sita1234", "normal");
        activity = Screens.start(MoviesPackageActivity.class);
        RecyclerView list = activity.findViewById(R.id.subscription_recycler);
        // Row index 1 is the weekly package, and touching it opens the purchase dialog the tests
        // confirm.
        Ui.touch(Ui.rowAt(list, 1));
        return list;
    }

    @Test
    public void listsThePackagesAndCreditBuysOne() {
        RecyclerView list = tapWeeklyPackage(100);
        View row = Ui.rowAt(list, 0);
        assertEquals("Drama Pack", text(row, R.id.text_pack));
        assertEquals("15", text(row, R.id.pg_price));
        assertEquals(" / Day", text(row, R.id.pg_text));
        // The dialog lists the tapped package's details, not those of row 0 shown in the list
        // above.
        assertTrue(dialogTexts().containsAll(Arrays.asList("Comedy Pack", "Weekly Pack", "60", "Expires in 1 Week")));

        // 100 credit against the 60 weekly price is enough, so the confirm buys it and row 1's
        // subscribe label becomes Bought.
        click(dialog().findViewById(R.id.copun_confirm));
        assertEquals("You have bought Comedy Pack.", Ui.snackbar(Ui.root(activity)));
        assertEquals("Bought", text(Ui.rowAt(list, 1), R.id.subscribe_package));

        // btn_view_channel is found on the activity, and the movie dialog gets 100 ms of idle time
        // before its texts are read.
        click(activity, R.id.btn_view_channel);
        Screens.idleFor(100);
        assertTrue(dialogTexts().containsAll(Arrays.asList("The Long Road", "Rainy Season")));
    }

    @Test
    public void withoutEnoughCreditThePurchaseIsRefused() {
        // 50 credit is 10 short of the 60 weekly price, so the confirm is refused and row 1's
        // subscribe label stays hidden.
        RecyclerView list = tapWeeklyPackage(50);
        click(dialog().findViewById(R.id.copun_confirm));

        assertTrue(dialogTexts().contains("You don't have enough balance. Please recharge your balance."));
        assertEquals(View.INVISIBLE, Ui.rowAt(list, 1).findViewById(R.id.subscribe_package).getVisibility());
    }
}
