/*
 * Runs a six-slide guide in a ViewPager with a dot indicator, previous and next arrows, and a skip
 * label. Page callbacks show or hide the arrows and use reachedLastPage to track whether the user
 * has settled on the last slide. Swiping again from there, or tapping skip, passes the activity's
 * Realm to SplashScreenActivity.markProductGuideSeen, starts MainActivity and finishes. The Realm
 * is opened in onCreate and closed in onDestroy, so every listener can use it while the activity
 * lives.
 */
package com.caltelix.himalayatv.modules.productguide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.slider.ImagePagerAdapter;

import io.realm.Realm;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class ProductToolActivity extends AppCompatActivity {

    ViewPager productionToolSlider;
    CircleIndicator indicator;
    ImageView imgPrevious;
    ImageView imgNext;
    TextView txtSkip;
    Realm realm;

    ImagePagerAdapter sliderAdapter;

    /**
     * Set by an onPageScrolled call at index 5. It is cleared by a call at any other index, or by
     * selecting a page other than the last. While it is set, the next onPageScrolled call at index
     * 5 leaves the guide.
     */
    boolean reachedLastPage = false;

    /**
     * Gives the index i pages away from the current one; for example, -1 from page 3 gives 2. The
     * arrows that call it are hidden at the two ends of the guide.
     */
    private int offsetPosition(int i){
        return productionToolSlider.getCurrentItem() + i;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with Realm.getDefaultInstance in onCreate; each instance obtained that way has to
        // be closed once.
        realm.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finishAffinity also finishes the activities below this
        // one in the task that share its affinity, so back does not return to them.
        finishAffinity();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before any listener can run, since both exit paths hand this instance to
        // markProductGuideSeen.
        realm = Realm.getDefaultInstance();
        setContentView(R.layout.activity_product_tool);
        ButterKnife.bind(this);

        //Guide slide images
        ArrayList<Integer> sliderImage = new ArrayList<>();
        // The order added here is the slide order; index 5, the sixth drawable, is the last page
        // that the listeners test for.
        sliderImage.add(R.drawable.artboard);
        sliderImage.add(R.drawable.artboard2);
        sliderImage.add(R.drawable.artboard3);
        sliderImage.add(R.drawable.artboard4);
        sliderImage.add(R.drawable.artboard5);
        sliderImage.add(R.drawable.artboard6);

        //Light status and navigation bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white_top));
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white_top));
            getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //Adapter for sliders
        sliderAdapter = new ImagePagerAdapter(this, sliderImage);
        productionToolSlider.setAdapter(sliderAdapter);
        // The indicator is given the pager after the adapter is set, so the six pages are already
        // there for it to draw dots for.
        indicator.setViewPager(productionToolSlider);
        // A limit of 8 exceeds the five neighbours that any of the six pages can have, so every
        // slide stays loaded once it has been created.
        productionToolSlider.setOffscreenPageLimit(8);
        // Hidden by hand for the first page, because the listener only updates it when the
        // selection changes.
        imgPrevious.setVisibility(View.GONE);

        productionToolSlider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Swiping on past the last page opens the main screen
                if (position != 5) {
                    reachedLastPage = false;
                }

                // The flag is tested before it is set, so a first call at index 5 only arms it.
                // Leaving takes a second call at index 5, with no call at another index in
                // between.
                if (reachedLastPage){
                    SplashScreenActivity.markProductGuideSeen(realm, ProductToolActivity.this);

                    Intent i = new Intent(ProductToolActivity.this, MainActivity.class);
                    // MainActivity receives position 0 on both this path and the skip path.
                    i.putExtra("position", 0);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }

                if (position == 5){
                    reachedLastPage = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                ViewPager viewPager = productionToolSlider;

                // With six images, getCount() - 1 is 5, so the next arrow is hidden only on the
                // sixth slide. Any other selection also clears reachedLastPage.
                if (position == viewPager.getAdapter().getCount() -1){
                    imgNext.setVisibility(View.GONE);
                }else {
                    reachedLastPage = false;
                    imgNext.setVisibility(View.VISIBLE);
                }

                txtSkip.setText("SKIP TO CONTINUE");

                // The previous arrow shows on every page except index 0.
                if (position == 0){
                    imgPrevious.setVisibility(View.GONE);
                }else {
                    imgPrevious.setVisibility(View.VISIBLE);
                }
            }
        });

        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productionToolSlider.setCurrentItem(offsetPosition(+1), true);
            }
        });

        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productionToolSlider.setCurrentItem(offsetPosition(-1), true);
            }
        });

        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as a swipe past the last slide: hand the Realm to the splash screen's
                // helper, open MainActivity with position 0, then finish this activity.
                SplashScreenActivity.markProductGuideSeen(realm, ProductToolActivity.this);

                Intent i = new Intent(ProductToolActivity.this, MainActivity.class);
                i.putExtra("position", 0);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
    }
}
