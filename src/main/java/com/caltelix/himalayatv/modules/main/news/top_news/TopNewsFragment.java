/*
 * Shows one tab's page of news articles taken from the fragment arguments, and loads further pages
 * when the list is scrolled to its end. onCreateView reads the NewsPage parcelable and builds a
 * NewsAdapter over its article list. When online, it also creates a NewsPresenter and a scroll
 * listener that asks it for the next page URL. Results come back through the NewsApi callbacks
 * onItemLoaded, onListLoaded, onError and onError2; these append articles, clear loadingNextPage
 * and update the adapter. The Realm instance is opened per view and used for transactions; on
 * detach it prunes unsaved articles and is then closed.
 */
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
import com.caltelix.himalayatv.data.balance.BalanceApi;
import com.caltelix.himalayatv.model.audio.Volume;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.news2.NewsArticleRecord;
import com.caltelix.himalayatv.news2.NewsPage;
import com.caltelix.himalayatv.modules.main.news.NewsApi;
import com.caltelix.himalayatv.modules.main.news.NewsPresenter;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class TopNewsFragment extends Fragment implements NewsApi.NewsView, NewsApi.NewsCallbackMarker,
        BalanceApi.BalanceListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Both views are assigned by TopNewsFragment_ViewBinding.
     */
    RecyclerView recyclerView;
    ProgressBar progressBar;

    NewsAdapter adapter;
    private Realm realm;
    /**
     * The page whose getNextPage URL the scroll listener and the Retry action request. Each
     * successful page replaces it, so the next request follows the newest page's link.
     */
    NewsPage newsListData;
    /**
     * The same list object the adapter holds; onItemLoaded and onListLoaded append loaded articles
     * to it.
     */
    List<NewsArticle> newsList;
    NewsPresenter presenter;
    LinearLayoutManager layoutManager;
    NetworkChecker networkUtil;
    /**
     * True from sending a next-page request until onItemLoaded, onError or onError2 clears it; the
     * scroll listener returns early while it is set.
     */
    private boolean loadingNextPage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newsitem_one, container, false);
        ButterKnife.bind(this, rootView);
        networkUtil = new NetworkChecker(getActivity());
        // a view built again (back navigation, tab switching) opens its own instance
        if (realm != null) realm.close();
        realm = Realm.getDefaultInstance();


        // Must come after the open above, so UserRepository receives the instance this view uses.
        UserRepository.init(realm);
        MainApplication application = (MainApplication) getActivity().getApplicationContext();

        // The arguments bundle must exist. Without a "newsListData" page, everything below is
        // skipped: no adapter, presenter or EventBus registration.
        newsListData = getArguments().getParcelable("newsListData");

        if (newsListData != null) {
            // Registration happens only on the path that sets adapter, which onArticleChanged
            // needs.
            EventBus.getDefault().register(this);
            newsList = newsListData.getArticles();

            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            // Starts from no scroll listeners, so at most one next-page listener is attached
            // below.
            recyclerView.clearOnScrollListeners();

            // The adapter shares newsList, so articles appended to it appear after setNews or a
            // redraw.
            adapter = new NewsAdapter(getActivity(), newsList, realm);
            recyclerView.setAdapter(adapter);

            progressBar.setVisibility(View.GONE);

            // If offline when the view is built, no presenter or listener exists, so this view
            // never loads more pages, even after the network returns.
            if (networkUtil.isOnline()) {
                presenter = new NewsPresenter(this);

                // Load the next page once the list is scrolled to the bottom
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // This check runs on every scroll event while the end is reached. The same
                        // next page is not asked for again while a request for it is pending.
                        if (loadingNextPage) return;
                        // canScrollVertically(1) is false once the list cannot move further down,
                        // which means the bottom is reached.
                        if (!recyclerView.canScrollVertically(1)) {
                            // A null or empty next page URL (compared case-insensitively) means
                            // there are no more pages, so nothing is requested.
                            if (newsListData.getNextPage() != null && !newsListData.getNextPage().equalsIgnoreCase("")) {
                                progressBar.setVisibility(View.VISIBLE);
                                loadingNextPage = true;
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
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    /**
     * Receives the article another screen saved or unsaved, and redraws the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleChanged(NewsArticle article) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the Volume to the EventBus subscribers for that type; onSuccess routes here.
     */
    public void onVolumeChanged(Volume volume) {
        EventBus.getDefault().post(volume);
    }

    /**
     * Copies each article of the page into a new NewsArticleRecord and inserts them all in one
     * synchronous Realm transaction, which rolls back if the block throws. It then hides the
     * progress bar and gives the adapter the newsList field, not the page's list.
     */
    private void populateNews(final NewsPage newsList) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                List<NewsArticle> articles = newsList.getArticles();
                List<NewsArticleRecord> articleRecords = new ArrayList<>();

                for (int i = 0; i < articles.size(); i++) {
                    NewsArticleRecord rec = new NewsArticleRecord();
                    rec.setDescription(articles.get(i).getDescription());
                    rec.setGuid(articles.get(i).getGuid());
                    rec.setImage(articles.get(i).getImage());
                    rec.setLink(articles.get(i).getLink());
                    rec.setPublishedDate(articles.get(i).getPublishedDate());
                    rec.setSaved(articles.get(i).isSaved());
                    rec.setSource(articles.get(i).getSource());
                    rec.setTitle(articles.get(i).getTitle());

                    // Inserting at index i is the same as appending, since the list grows by one
                    // on each pass.
                    articleRecords.add(i, rec);

                }

                realm.insert(articleRecords);
            }
        });

        progressBar.setVisibility(View.GONE);

        // this.newsList is the field; the parameter of the same name is the page.
        adapter.setNews(this.newsList);


    }

    @Override
    public void onError(String message) {
        // Only clears the flag, so the next scroll to the bottom can ask again.
        loadingNextPage = false;
    }

    @Override
    public void onItemLoaded(NewsPage page) {
        // Replacing newsListData first means the next request uses this page's next URL; a page
        // without one stops further loading.
        newsListData = page;
        loadingNextPage = false;

        try {
            // Any exception in the append or the adapter update is only printed and does not reach
            // the caller.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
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
        try {
            // getActivity() returns null once the fragment is detached. The exception that follows
            // is caught here, and the flag is still cleared below.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.GONE);
                    // Retry asks again for the next page that failed.
                    loadingNextPage = true;
                    // Uses the URL of the failed request, because newsListData is replaced only on
                    // success.
                    presenter.fetchNextPage(newsListData.getNextPage());
                }
            });
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the Snackbar showed, so a later scroll can request again.
        progressBar.setVisibility(View.GONE);
        loadingNextPage = false;
    }

    @Override
    public void onListLoaded(List<NewsPage> page) {
        // Only this tab's page is used, the one at its "tabPos" argument.
        newsListData = page.get(getArguments().getInt("tabPos"));
        // A "tabPos" outside the list throws IndexOutOfBoundsException. newsList exists only if a
        // page was passed in the arguments.
        newsList.addAll(page.get(getArguments().getInt("tabPos")).getArticles());

        populateNews(page.get(getArguments().getInt("tabPos")));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timber.log.Timber.d("Destroy method", new Object[0]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the cached articles once more than 350 are stored and the network is available
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only unsaved articles count toward the limit, and only they are deleted. For
                // example, online with 351 unsaved rows all 351 go; with 350, or offline, none do.
                RealmResults<NewsArticle> articles = realm.where(NewsArticle.class).equalTo("saved", false).findAll();
                if (networkUtil.isOnline() && articles.size() > 350) {
                    articles.deleteAllFromRealm();
                }
            }
        });
        // Closed only after the pruning transaction, which needs the instance open.
        realm.close();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // The listeners call the handlers above under their own names.
    @Override
    public void onSuccess(Volume volume) {
        onVolumeChanged(volume);
    }
}
