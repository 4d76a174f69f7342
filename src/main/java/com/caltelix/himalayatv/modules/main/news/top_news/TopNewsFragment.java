package com.caltelix.himalayatv.modules.main.news.top_news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.news.NewsAdapter;
import com.caltelix.himalayatv.data.balance.BalanceContract;
import com.caltelix.himalayatv.model.audio.Volume;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.news2.NewsArticleRecord;
import com.caltelix.himalayatv.news2.NewsPage;
import com.caltelix.himalayatv.modules.main.news.NewsContract;
import com.caltelix.himalayatv.modules.main.news.NewsPresenter;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import i.a.a.c_2;

import io.realm.i0;
import io.realm.w;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the articles of the page passed in the "newsListData" argument and asks for the next page
 * whenever the list is scrolled to its end.
 */
public class TopNewsFragment extends Fragment implements NewsContract.NewsView, NewsContract.NewsCallbackMarker,
        BalanceContract.BalanceListener, AppBarLayout.d_2 {

    RecyclerView recyclerView;
    ProgressBar progressBar;

    NewsAdapter adapter;
    private w realm;
    NewsPage newsListData;
    List<NewsArticle> newsList;
    NewsPresenter presenter;
    LinearLayoutManager layoutManager;
    NetworkChecker networkUtil;


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newsitem_one, container, false);
        ButterKnife.a(this, rootView);
        networkUtil = new NetworkChecker(h());
        realm = w.z();


        UserRepository.init(realm);
        MainApplication application = (MainApplication) h().getApplicationContext();

        newsListData = m().getParcelable("newsListData");

        // Without a "newsListData" parcelable, no layout manager, adapter or scroll listener is
        // set, so the list stays empty.
        if (newsListData != null) {
            c_2.c().c(this);
            newsList = newsListData.getArticles();

            layoutManager = new LinearLayoutManager(h(), RecyclerView.VERTICAL, false);
            layoutManager.a(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.j();

            adapter = new NewsAdapter(h(), newsList, realm);
            recyclerView.setAdapter(adapter);

            progressBar.setVisibility(View.GONE);

            // The next-page listener is added only if the device is online when the view is built.
            // Coming online later adds nothing.
            if (networkUtil.isOnline()) {
                presenter = new NewsPresenter(this);

                // Load the next page once the list is scrolled to the bottom
                recyclerView.a(new RecyclerView.t() {
                    @Override
                    public void a(RecyclerView recyclerView, int dx, int dy) {
                        super.a(recyclerView, dx, dy);

                        // This check runs on every scroll event while the end is reached. The same
                        // next page can be asked for again until onItemLoaded replaces
                        // newsListData.
                        if (!recyclerView.canScrollVertically(1)) {
                            // A null or empty next-page URL means the last page has been reached.
                            if (newsListData.getNextPage() != null && !newsListData.getNextPage().equalsIgnoreCase("")) {
                                progressBar.setVisibility(View.VISIBLE);
                                presenter.fetchNextPage(newsListData.getNextPage());
                            }

                        }
                    }
                });

            }
        }
        return rootView;
    }

    @Override
    public void a(AppBarLayout appBarLayout, int verticalOffset) {

    }

    @Override
    public void onVolumeChanged(Volume volume) {
        c_2.c().a(volume);
    }

    /**
     * Copies each article of the page into a NewsArticleRecord. Inserting at index i keeps the
     * page order.
     */
    private void populateNews(final NewsPage newsList) {
        realm.a(new w.b_2() {
            @Override
            public void a(w realm) {
                List<NewsArticle> articles = newsList.getArticles();
                List<NewsArticleRecord> articleRecords = new ArrayList<>();

                for (int i = 0; i < articles.size(); i++) {
                    NewsArticleRecord rec = new NewsArticleRecord();
                    rec.setDescription(articles.get(i).getDescription());
                    rec.setGuid(articles.get(i).getDescription());
                    rec.setImage(articles.get(i).getImage());
                    rec.setLink(articles.get(i).getLink());
                    rec.setPublishedDate(articles.get(i).getPublishedDate());
                    rec.setSaved(articles.get(i).isSaved());
                    rec.setSource(articles.get(i).getSource());
                    rec.setTitle(articles.get(i).getTitle());

                    articleRecords.add(i, rec);

                }

                realm.a(articleRecords);
            }
        });

        progressBar.setVisibility(View.GONE);

        // Passes the field this.newsList, not the NewsPage parameter that shadows its name.
        adapter.setNews(this.newsList);


    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onItemLoaded(NewsPage page) {
        // Replacing newsListData moves the scroll listener on to the following page's URL.
        newsListData = page;

        try {
            realm.a(new w.b_2() {
                @Override
                public void a(w realm) {
                    // New articles are appended, so earlier pages stay in the list.
                    newsList.addAll(page.getArticles());
                }
            });
            progressBar.setVisibility(View.GONE);
            adapter.setNews(newsList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(String message) {
        // A failure while building the snackbar is only printed. The progress bar is hidden either
        // way.
        try {
            Snackbar snackbar = Snackbar.a(h().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.a("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.GONE);
                    // Retry asks for categories page 1, not the next page that failed.
                    presenter.fetchCategories(1);
                }
            });
            snackbar.k();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onListLoaded(List<NewsPage> page) {
        // Only the first page is used. An empty list throws IndexOutOfBoundsException here.
        newsListData = page.get(0);
        populateNews(page.get(0));

        newsList.addAll(page.get(0).getArticles());
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void f0() {
        super.f0();
        k.a.a_2.a("Destroy method", new Object[0]);
    }

    @Override
    public void h0() {
        super.h0();
        c_2.c().d(this);
    }

    @Override
    public void i0() {
        super.i0();
        // Clear the cached articles once more than 350 are stored and the network is available
        realm.a(new w.b_2() {
            @Override
            public void a(w realm) {
                i0<NewsArticle> articles = realm.c(NewsArticle.class).a();
                if (networkUtil.isOnline() && articles.size() > 350) {
                    articles.a();
                }
            }
        });
    }

    @Override
    public void j0() {
        super.j0();
    }

    @Override
    public void k0() {
        super.k0();
    }
}
