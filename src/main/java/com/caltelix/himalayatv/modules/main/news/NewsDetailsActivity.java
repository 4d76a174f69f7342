/*
 * Shows one news article passed in through the launching intent, with a header image, HTML
 * description, share and open-link buttons, and a toggle that saves or unsaves the article in
 * Realm. Views are bound through ButterKnife before any of them is touched, and the save and
 * unsave icons get their click handlers from that binding. Alongside the article it loads native
 * ads from com.facebook.ads and, for logged-in users, a banner ad through MainApplication. Save
 * state changes are written in async Realm transactions and announced on the default EventBus.
 */
package com.caltelix.himalayatv.modules.main.news;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.utils.UiHelper;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsActivity extends AppCompatActivity{
    /**
     * Reopened in onCreate and closed in onDestroy; the save and unsave methods start their
     * transactions on it.
     */
    Realm realm;
    AppBarLayout appBarLayout;

    CollapsingToolbarLayout collapsingToolbarLayout;

    TextView categoryNews;

    ImageView imageView;

    TextView titleNews;

    Toolbar toolbarNews;

    TextView sourceNews;

    TextView datePublished;

    ImageView shareImage;
    ImageView backImage;

    TextView description;

    Button btnLink;


    ImageView imgSave;

    ImageView imgUnsave;

    CoordinatorLayout linearLayoutNews;

    /**
     * Parceled copy from the intent, not a Realm-managed object, so setters on it change nothing
     * in the database until insertOrUpdate writes it.
     */
    NewsArticle newsItem;


    FrameLayout adFrame;

    LinearLayout adLinlay;

    ImageView nitvAdImageView;

    private MainApplication app;
    NativeAdsManager nativeAdsManager;


    //Ad Scripts

    LinearLayout adsMainLayout;

    MediaView adIconView;

    TextView adTitleView;

    TextView adBodyView;

    LinearLayout adChoicesView;

    TextView adSocialContextView;

    TextView adSponsoredView;

    Button adCallToAction;

    MediaView adMediaView;

    /**
     * Fills the native ad views and registers the call-to-action button and media view as the
     * clickable areas; a null ad leaves the ad layout untouched.
     */
    private void showNativeAd(Ad ad) {


        NativeAd adNative = (NativeAd) ad;

        if (adNative != null){



            adsMainLayout.setVisibility(View.VISIBLE);
            adTitleView.setText(adNative.getAdvertiserName());
            adBodyView.setText(adNative.getAdBodyText());
            adSocialContextView.setText(adNative.getAdSocialContext());
            adSponsoredView.setText(adNative.getSponsoredTranslation());
            adCallToAction.setText(adNative.getAdCallToAction());

            List<View> clickables = new ArrayList<>();
            clickables.add(adCallToAction);
            clickables.add(adMediaView);

            adNative.registerViewForInteraction(getWindow().getDecorView(),adMediaView,adIconView,clickables);
        }




    }

    /**
     * true shows the unsave icon, meaning the article is already saved; false or any failure shows
     * the save icon.
     */
    public void showSaveState(boolean b) {
        try {
            if (b) {

                imgUnsave.setVisibility(View.VISIBLE);
                imgSave.setVisibility(View.GONE);



            } else {

                imgUnsave.setVisibility(View.GONE);
                imgSave.setVisibility(View.VISIBLE);

            }
        }catch (Exception e){
            e.printStackTrace();
            imgUnsave.setVisibility(View.GONE);
            imgSave.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // Must run right after setContentView: it fills every view field through
        // NewsDetailsActivity_ViewBinding, and all later code depends on them.
        ButterKnife.bind(this);

        realm = Realm.getDefaultInstance();
        app = (MainApplication) getApplicationContext();

        nativeAdsManager = new NativeAdsManager(NewsDetailsActivity.this, app.getNativeAdPlacementId(),5);
        nativeAdsManager.loadAds();

        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Takes two ads from the pool: the first is kept in the static
                // MainApplication.nativeAd, the second is shown on this screen.
                MainApplication.nativeAd = nativeAdsManager.nextNativeAd();
                showNativeAd(nativeAdsManager.nextNativeAd());

            }

            @Override
            public void onAdError(AdError adError) {
                Log.d("haancha", "onAdError: "+adError.getErrorMessage());
            }
        });

        // The banner goes into the bottom container only for logged-in users, using the app-wide
        // token.
        if(app.isLoggedIn()){
            app.loadBannerAd(NewsDetailsActivity.this, adLinlay,MainApplication.appToken);
        }

        // Closes the instance opened above and takes a new one, which the save, unsave and
        // onDestroy code later use.
        realm.close();
        realm = Realm.getDefaultInstance();

        // The launching intent must carry the article under the key data; showSaveState and the
        // text fields below read it at once.
        newsItem = getIntent().getParcelableExtra("data");

        showSaveState(newsItem.isSaved());

        // An empty image string skips loading, leaving the header image as laid out; the same
        // placeholder covers both loading and a failed load.
        if (!newsItem.getImage().equals("")){
            Picasso.get()

                    .load(newsItem.getImage())
                    .error(R.drawable.placeholder_news_banner)
                    .placeholder(R.drawable.placeholder_news_banner)
                    .into(imageView);

        }

        titleNews.setText(newsItem.getTitle());
        sourceNews.setText(newsItem.getSource());
        newsItem.getPublishedDate().split(":");

        datePublished.setText(newsItem.getPublishedDate());



        // On Android N and later the HTML is rendered; older versions get the text with tags
        // stripped.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            description.setText(UiHelper.convertHtml(newsItem.getDescription()));
        } else {
            description.setText(UiHelper.stripHtmlTags(newsItem.getDescription()));
        }

        // Shares the article title as subject and its link as text through a system chooser.
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                //Add data to the intent, the receiving app will decide
                //what to do with it.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, newsItem.getTitle());
                shareIntent.putExtra(Intent.EXTRA_TEXT, newsItem.getLink());

                startActivity(Intent.createChooser(shareIntent, "Share link!"));
            }
        });
        // Opens the article link in WebViewAcitivity, passed under the key url.
        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),WebViewAcitivity.class);
                intent.putExtra("url",newsItem.getLink());
                startActivity(intent);
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        adFrame.setVisibility(View.VISIBLE);

    }

    /**
     * Called from the save icon's listener in the binding. execute runs on a background thread
     * with its own Realm, writes the article with saved set and posts it on EventBus before the
     * commit; on success the icons swap, on failure only a snackbar appears.
     */
    public void onSaveClick() {

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                if (newsItem != null){
                    newsItem.setSaved(true);
                    realm.insertOrUpdate(newsItem);
                    org.greenrobot.eventbus.EventBus.getDefault().post(newsItem);
                }


            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Snackbar.make(findViewById(android.R.id.content), "Saved !!", Snackbar.LENGTH_SHORT).show();
                imgSave.setVisibility(View.GONE);
                imgUnsave.setVisibility(View.VISIBLE);

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Snackbar.make(findViewById(android.R.id.content), "Error Occured !!", Snackbar.LENGTH_SHORT).show();

            }
        });



    }

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the bundle after the superclass has filled it, so no view or fragment state is
        // carried into a recreated activity; the article is read from the intent again.
        outState.clear();
    }

    /**
     * Reverse of onSaveClick, and it also marks the article as read before writing and posting it.
     */
    public void onUnSaveClick() {

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (newsItem != null){
                    newsItem.setSaved(false);
                    newsItem.setRead(true);
                    realm.insertOrUpdate(newsItem);
                    org.greenrobot.eventbus.EventBus.getDefault().post(newsItem);
                }

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Snackbar.make(findViewById(android.R.id.content), "Removed from Saved News !!", Snackbar.LENGTH_SHORT).show();
                imgUnsave.setVisibility(View.GONE);
                imgSave.setVisibility(View.VISIBLE);

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Snackbar.make(findViewById(android.R.id.content), "Error", Snackbar.LENGTH_SHORT).show();

            }
        });



    }




}
