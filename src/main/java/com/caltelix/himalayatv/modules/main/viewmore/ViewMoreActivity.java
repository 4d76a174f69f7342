/*
 * Shows the full list of one channel group passed in the intent: a one-column news list when its
 * slug is "news", and a two-column channel grid otherwise. Further pages load when the list is
 * scrolled to its end. Each next page is fetched through ViewMoreViewModel, whose LiveData is
 * observed here, and a successful response replaces homeData, so its next page URL drives the
 * following request. News items become NewsArticle objects kept in newsItems, while channel pages
 * go to HomeAdapter.addItems. The Realm instance opened in onCreate is closed in onDestroy.
 */
package com.caltelix.himalayatv.modules.main.viewmore;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.adapters.HomeAdapter;
import com.caltelix.himalayatv.news.NewsAdapter;
import com.caltelix.himalayatv.channel2.Channel;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.channel.ChannelPrograms;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class ViewMoreActivity extends AppCompatActivity {

    RecyclerView moreRecylcerView;

    ImageView backMore;

    TextView txtTitle;

    ProgressBar progress_bar_more;

    String listType;

    LinearLayout adLinlay;

    /**
     * Grid columns: 2 by default, set to 1 for the news slug before its layout manager is made.
     */
    int spanCount;
    Realm realm;
    ChannelGroup homeData;
    HomeAdapter viewMoreAdapter;
    NewsAdapter newsAdapter;
    /**
     * Collects the articles of every loaded news page; the adapter is given this same list.
     */
    List<NewsArticle> newsItems = new ArrayList<>();
    private MainApplication app;
    /**
     * True while a next-page request is pending; the scroll listener sets it and the observer
     * clears it on any response.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_more);
        ButterKnife.bind(this);

        // The extras must hold a ChannelGroup under "homeData"; missing extras or a missing entry
        // throw here or on the next use.
        homeData = (ChannelGroup) getIntent().getExtras().get("homeData");
        realm = Realm.getDefaultInstance();

        txtTitle.setText(homeData.getName());
        homeData.getTotalPage().intValue();
        listType = homeData.getSlug();
        spanCount = 2;

        ArrayList<Channel> channels = new ArrayList<>();
        channels.addAll(homeData.getItems());

        ChannelPrograms programs = realm.where(ChannelPrograms.class).findFirst();

        app = (MainApplication) getApplicationContext();
        // The banner ad loads only for a logged-in user, into the bottom ad layout.
        if (app.isLoggedIn()) {
            app.loadBannerAd(this, adLinlay, MainApplication.appToken);
        }

        if (homeData.getSlug().equalsIgnoreCase("news")) {
            spanCount = 1;
            channels.clear();
            channels.addAll(homeData.getItems());

            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);

            // Each Channel is copied field by field into a new NewsArticle; any field not copied,
            // such as the saved flag, keeps its NewsArticle default.
            for (int i = 0; i < channels.size(); i++) {
                NewsArticle newsArticle = new NewsArticle();
                newsArticle.setCategory(channels.get(i).getCategory());
                newsArticle.setDescription(channels.get(i).getDescription());
                newsArticle.setGuid(channels.get(i).getGuid());
                newsArticle.setImage(channels.get(i).getImage());
                newsArticle.setLink(channels.get(i).getLink());
                newsArticle.setPublishedDate(channels.get(i).getPublishedDate());
                newsArticle.setTitle(channels.get(i).getTitle());
                newsArticle.setSource(channels.get(i).getSource());

                newsItems.add(newsArticle);
            }

            newsAdapter = new NewsAdapter(this, newsItems, realm);
            moreRecylcerView.setHasFixedSize(true);
            moreRecylcerView.setLayoutManager(gridLayoutManager);
            moreRecylcerView.setAdapter(newsAdapter);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);

            viewMoreAdapter = new HomeAdapter(this, channels, 2);
            moreRecylcerView.setHasFixedSize(true);
            moreRecylcerView.setLayoutManager(gridLayoutManager);
            moreRecylcerView.setAdapter(viewMoreAdapter);
            listType = listType + "s";
        }

        moreRecylcerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scroll events keep firing at the end; this stops a second request for the same
                // URL.
                if (loadingMore) return;
                if (!recyclerView.canScrollVertically(1)) {
                    // A null or empty next page URL means there are no more pages to request.
                    if (homeData.getNextPageUrl() != null && !homeData.getNextPageUrl().equalsIgnoreCase("")) {
                        loadingMore = true;
                        progress_bar_more.setVisibility(View.VISIBLE);

                        // ViewModelProviders returns the same ViewMoreViewModel for this activity
                        // each time. load replaces its result LiveData, so observeViewMore must
                        // run after load to watch the new one.
                        ViewMoreViewModel viewModel = ViewModelProviders.of(ViewMoreActivity.this).get(ViewMoreViewModel.class);
                        viewModel.load(homeData.getNextPageUrl());
                        observeViewMore(viewModel);
                    }

                }
            }
        });

        backMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            // Closes the instance opened in onCreate, which the news adapter was also given.
            realm.close();
        }
    }

    private void observeViewMore(ViewMoreViewModel viewModel) {
        viewModel.getResult().observe(this, new Observer<ChannelGroup>() {
            @Override
            public void onChanged(ChannelGroup response) {
                // Cleared on every response, success or error, so scrolling can request again.
                loadingMore = false;

                // Hides the progress bar 1000 ms later, through a Handler on the calling thread's
                // looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progress_bar_more.setVisibility(View.GONE);
                    }
                }, 1000);

                // The repository puts the HTTP status as text in the banner. Only "200" counts as
                // success; any other value, including the repository's own transport error code,
                // shows the message it stored in the image field.
                if (response.getBanner().equalsIgnoreCase("200")) {
                    homeData = response;
                    ArrayList<Channel> channels = new ArrayList<>();
                    channels.addAll(homeData.getItems());

                    // The new page's slug chooses the adapter. A news page is added to newsItems
                    // and the whole collected list goes to setNews, while a channel page passes
                    // only its new items to addItems.
                    if (homeData.getSlug().equalsIgnoreCase("news")) {
                        for (int i = 0; i < homeData.getItems().size(); i++) {
                            NewsArticle newsArticle = new NewsArticle();
                            newsArticle.setCategory(homeData.getItems().get(i).getCategory());
                            newsArticle.setDescription(homeData.getItems().get(i).getDescription());
                            newsArticle.setGuid(homeData.getItems().get(i).getGuid());
                            newsArticle.setImage(homeData.getItems().get(i).getImage());
                            newsArticle.setLink(homeData.getItems().get(i).getLink());
                            newsArticle.setPublishedDate(homeData.getItems().get(i).getPublishedDate());
                            newsArticle.setTitle(homeData.getItems().get(i).getTitle());
                            newsArticle.setSource(homeData.getItems().get(i).getSource());

                            newsItems.add(newsArticle);
                        }

                        newsAdapter.setNews(newsItems);
                    } else {
                        viewMoreAdapter.addItems(channels);
                    }

                } else {
                    // Concatenating "" turns a null image into the text "null" instead of failing.
                    Snackbar.make(findViewById(android.R.id.content), response.getImage() + "", Snackbar.LENGTH_SHORT).show();
                }

            }
        });
    }
}
