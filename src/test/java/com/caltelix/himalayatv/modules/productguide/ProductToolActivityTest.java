/*
 * Pages through the product guide with its next and previous buttons, then taps skip. Along the
 * way it checks the pager index, the next button's visibility on the last page, the activity
 * started by skip and the flag stored in the default Realm.
 */
package com.caltelix.himalayatv.modules.productguide;

import static com.caltelix.himalayatv.testing.Screens.nextStarted;
import static com.caltelix.himalayatv.testing.Ui.click;
import static com.caltelix.himalayatv.testing.Ui.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.FlagModel;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.testing.AppRule;

import io.realm.Realm;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductToolActivityTest {
    @Rule public final AppRule app = new AppRule();

    @Test
    public void pagesThroughTheGuideAndSkipMarksItSeen() {
        ProductToolActivity a = Robolectric.buildActivity(ProductToolActivity.class).setup().get();
        View screen = root(a);
        ViewPager pager = screen.findViewById(R.id.production_toll_slider);
        // Five next taps from page 0 end on index 5, where the next button is gone, marking it as
        // the last page.
        for (int i = 0; i < 5; i++) {
            click(screen, R.id.img_next);
        }
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.GONE, screen.findViewById(R.id.img_next).getVisibility());
        // Previous steps back one page, from 5 to 4.
        click(screen, R.id.img_previous);
        assertEquals(4, pager.getCurrentItem());
        click(screen, R.id.txt_skip);
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        // findFirst reads the first stored FlagModel, so this relies on the skip being the only
        // writer of one in this test.
        assertTrue(Realm.getDefaultInstance().where(FlagModel.class).findFirst().realmGet$enabled());
    }
}
