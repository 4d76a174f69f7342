/*
 * Shows the articles stored in Realm whose saved flag is true as a vertical list, and shows a
 * placeholder text when there are none. onCreateView binds the views, registers with EventBus,
 * opens this fragment's Realm instance and runs the query. It then hands the resulting list object
 * to SavedNewsAdapter. Each resume, and each NewsArticle event, only asks the adapter to redraw
 * from that same result. onDestroyView undoes the registration and closes the instance.
 */
package com.caltelix.himalayatv.modules.main.news.saved_news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.news.SavedNewsAdapter;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.utils.AppConstants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.List;

public class SavedNewsFragment extends Fragment {

    public static SavedNewsFragment newInstance() {
        return new SavedNewsFragment();
    }

    /**
     * Created in onCreateView, and used by onResume and onArticleChanged, so both need the view to
     * have been built first.
     */
    SavedNewsAdapter adapter;
    List<NewsArticle> savedNews;
    RecyclerView savedRecyclerView;
    TextView txtNullData;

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
     * Opened in onCreateView and closed in onDestroyView; the query result in savedNews belongs to
     * this instance.
     */
    Realm realm;

    public SavedNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_item_three, container, false);

        // Must run before txtNullData or savedRecyclerView are touched below, since they stay null
        // until bound.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        realm = Realm.getDefaultInstance();

        // The "saved" string must match the field name in the NewsArticle model, or the query
        // matches nothing.
        RealmQuery<NewsArticle> savedRealmQuery = realm.where(NewsArticle.class);
        savedRealmQuery.equalTo("saved", true);
        savedNews = savedRealmQuery.findAll();

        // An empty result shows the placeholder, and any other result hides it; a null result
        // would also take the else branch.
        if (savedNews != null && savedNews.size() == 0) {
            txtNullData.setVisibility(View.VISIBLE);
        } else {
            new NativeAd(getActivity(), AppConstants.FB_TEST_PLACEMENT_ID);
            txtNullData.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        savedRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets the very list object returned by findAll, so a later
        // notifyDataSetChanged redraws from it.
        adapter = new SavedNewsAdapter(getActivity(), savedNews);
        savedRecyclerView.setAdapter(adapter);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return, so saves changed on another screen while this one was paused show up.
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the article saved or unsaved on another screen or row, and redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArticleChanged(NewsArticle article) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lifecycle logging only; onDestroy, onDetach and onStop hold no cleanup.
        timber.log.Timber.d("onDestroy", new Object[0]);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        timber.log.Timber.d("onDetach", new Object[0]);
    }

    @Override
    public void onStop() {
        super.onStop();

        timber.log.Timber.d("onStop", new Object[0]);
    }

    @Override
    public void onDestroyView() {
        // Paired with the EventBus.getDefault().register(this) call made while the view is built, and done before
        // super.onDestroyView().
        EventBus.getDefault().unregister(this);
        // Closes the instance opened in onCreateView after the unregister, so no event handler
        // runs once it is closed.
        realm.close();
        super.onDestroyView();
    }
}
