/*
 * Shows news categories as swipeable tabs, first from pages cached in Realm and then from the
 * network through NewsPresenter, which answers with onListLoaded or onError2. Pull-to-refresh
 * repeats the fetch, or reshows the last list when offline. A notification badge is kept in step
 * through EventBus, which carries the MainApplication instance in both directions. A saved-news
 * screen can be placed in a container over the tabs. The EventBus registration and the Realm
 * instance opened in onCreateView are released in onDestroyView, so those calls must stay paired.
 */
package com.caltelix.himalayatv.modules.main.news;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.news2.NewsPage;
import com.caltelix.himalayatv.modules.main.news.saved_news.SavedNewsFragment;
import com.caltelix.himalayatv.modules.main.news.top_news.TopNewsFragment;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.UiHelper;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class NewsFragment extends Fragment implements NewsApi.NewsView {

    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;

    @BindView(R.id.btn_navigation_three)
    ImageView btn_navigation_three;
    @BindView(R.id.view_pager_news)
    ViewPager viewpager;
    /**
     * Created in onCreateView and checked again by the refresh listener on every swipe.
     */
    NetworkChecker networkHelper;
    private MainApplication app;
    Realm realm;

    /**
     * Stays null when the screen opens offline; the refresh listener creates it on the first
     * online swipe.
     */
    NewsPresenter presenter;

    @BindView(R.id.news_progress)
    ProgressBar newsProgressBar;
    @BindView(R.id.number_notification)
    TextView notificationNumber;
    @BindView(R.id.frame_notificaion_news)
    FrameLayout frameNotification;
    @BindView(R.id.tab_news)
    TabLayout tabLayout;

    @BindView(R.id.news_back)
    ImageView imageViewBack;
    @BindView(R.id.ham_menu)
    ImageView menulogo;
    @BindView(R.id.news_title)
    TextView newsTitle;

    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout pullToRefresh;

    /**
     * Holds the Realm results at first and is replaced by the network list in onListLoaded; an
     * offline refresh redraws whichever one is current.
     */
    private List<NewsPage> newsList;
    /**
     * Set by the first swipe and not cleared afterwards, so every later showNews call also stops
     * the refresh spinner.
     */
    private boolean refreshing = false;


    /**
     * Uses the activity's fragment manager, not the child manager, to put the fragment into
     * fragment_container.
     */
    private void showFragment(Fragment fragment_) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment_);
        fragmentTransaction.commit();
    }


    /**
     * Builds a new adapter on each call, so the tabs are rebuilt from the given list's category
     * names rather than merged with the old ones.
     */
    private void showNews(List<NewsPage> newsList) {
        // turn off loading bar and refreshing view.
        if (refreshing) {
            pullToRefresh.setRefreshing(false);
        }
        newsProgressBar.setVisibility(View.GONE);

        // show the tabs after set the adapter with the data as tabs and pagers.
        tabLayout.setVisibility(View.VISIBLE);
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), newsList);
        viewpager.setAdapter(tabPagerAdapter);
        // Keeps two pages on each side of the current one alive; on tab 0 of five, tabs 1 and 2
        // are also created.
        viewpager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewpager);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the secure-window flag on the host activity, so this screen can be captured while
        // it is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        View rootview = inflater.inflate(R.layout.activity_news, container, false);
        ButterKnife.bind(this, rootview);
        app = ((MainApplication) getActivity().getApplicationContext());
        realm = Realm.getDefaultInstance();
        UserRepository.prepare(realm);

        newsProgressBar.setVisibility(View.VISIBLE);
        // Registers onBadgeChanged; onDestroyView unregisters, and a second register without it
        // makes EventBus throw.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);


        // app.userId is used as the badge count: 0 hides the badge and 3 shows "3".
        if (app.userId == 0)
            notificationNumber.setVisibility(View.GONE);
        else {
            notificationNumber.setText("" + app.userId);
            notificationNumber.setVisibility(View.VISIBLE);
        }

        networkHelper = new NetworkChecker(getActivity());


        // Loads the pages kept by the last successful fetch, which NewsRepository replaces on each
        // 200 response.
        newsList = realm.where(NewsPage.class).findAll();


        // Shows cached tabs at once so the screen has content while the network request runs; a
        // later onListLoaded replaces the adapter.
        if (newsList != null && newsList.size() > 0) {
            showNews(newsList);
        }
        if (networkHelper.isOnline()) {
            // there's internet connection
            presenter = new NewsPresenter(this);
            presenter.fetchCategories(1);
        } else {
            // there's no internet connection
            Snackbar snackbar = UiHelper.createCustomSnackbar(getActivity(), getActivity().findViewById(android.R.id.content), getString(R.string.no_internet_message));
            snackbar.show();
            // No presenter callback will arrive in this branch, so the progress bar has to be
            // hidden here.
            newsProgressBar.setVisibility(View.GONE);
        }

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;

                if (networkHelper.isOnline()) {
                    // there's internet connection
                    if (presenter == null) {
                        presenter = new NewsPresenter(NewsFragment.this);
                    }
                    presenter.fetchCategories(1);

                } else {
                    // there's no internet connection
                    //set stored data into tabs
                    if (refreshing) {
                        pullToRefresh.setRefreshing(false);
                    }
                    // Rebuilds the tabs from the current list so an offline swipe still ends with
                    // content showing.
                    showNews(newsList);
                    // Any failure while building the snackbar is caught, so the refresh handler
                    // cannot crash the screen.
                    try {
                        Snackbar snackbar = UiHelper.createCustomSnackbar(getActivity(), getActivity().findViewById(android.R.id.content), getString(R.string.no_internet_message));
                        snackbar.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NotificationActivity.class);
                // Clears the count, then posts the application so every subscriber, including
                // onBadgeChanged here, redraws the badge before the notification screen opens.
                notificationNumber.setVisibility(View.GONE);
                app.userId = 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(app);
                startActivity(intent);
            }
        });


        // Shows saved news in the container over the tabs and switches the header to back-button
        // mode.
        btn_navigation_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    btn_navigation_three.setSelected(true);
                    SavedNewsFragment savedNewsFragment = SavedNewsFragment.newInstance();
                    newsProgressBar.setVisibility(View.GONE);
                    imageViewBack.setVisibility(View.VISIBLE);
                    menulogo.setVisibility(View.GONE);
                    newsTitle.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    showFragment(savedNewsFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Hides the container and restores the header; the saved-news fragment stays in the
        // container until the next click replaces it.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    frameLayout.setVisibility(View.GONE);
                    imageViewBack.setVisibility(View.GONE);
                    menulogo.setVisibility(View.VISIBLE);
                    newsTitle.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return rootview;

    }

    /**
     * Left empty because this fragment only calls fetchCategories, so no single page is ever
     * forwarded here.
     */
    @Override
    public void onItemLoaded(NewsPage newsPage) {

    }

    /**
     * Receives the application whenever its unread count (userId) changes, and redraws the badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBadgeChanged(MainApplication app) {
        // Runs on the main thread because of ThreadMode.MAIN, so the views can be updated
        // directly.
        notificationNumber.setText("" + app.userId);
        notificationNumber.setVisibility(app.userId == 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Reports the error but keeps whatever tabs are already shown, cached or earlier network ones.
     */
    @Override
    public void onError2(String errorText) {

        try {
            Snackbar snackbar = UiHelper.createCustomSnackbar(getActivity(), getActivity().findViewById(android.R.id.content), errorText);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike showNews, this stops the spinner whether or not a refresh was running.
        pullToRefresh.setRefreshing(false);
        newsProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onListLoaded(List<NewsPage> newsPageList) {

        // Stored so that a later offline refresh redraws this network list rather than the Realm
        // results.
        this.newsList = newsPageList;

        showNews(newsList);

    }


    @Override
    public void onDestroyView() {
        // Unregisters first so no badge event reaches this fragment after its views and Realm are
        // gone.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroyView();


    }


    /**
     * Gives each NewsPage its own TopNewsFragment page, titled with the page's category.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        List<NewsPage> items;

        private TabPagerAdapter(FragmentManager fm, List<NewsPage> newspages) {
            super(fm);
            items = newspages;
        }

        @Override
        public int getCount() {
            // Returns 0 when items is null or fails, so the pager shows no pages instead of
            // crashing.
            try {
                return items.size();
            } catch (Exception e) {
                return 0;
            }

        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the ViewPager drop and recreate every page whenever the data set changes.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).getCategory();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Saved page state that fails to restore is logged instead of thrown.
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                Log.e("TAG", "Error Restore State of Fragment : " + e.getMessage(), e);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its NewsPage as a Parcelable under "newsListData" and its index
            // under "tabPos".
            Fragment newsFragment = new TopNewsFragment();
            Bundle data_ = new Bundle();
            data_.putParcelable("newsListData", items.get(position));
            data_.putInt("tabPos", position);
            newsFragment.setArguments(data_);
            return newsFragment;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the current time in milliseconds on the application each time this screen
        // resumes.
        app.setStartTime(System.currentTimeMillis());

    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the activity to portrait whenever this fragment pauses, and the setting stays for
        // whatever the activity shows next.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
