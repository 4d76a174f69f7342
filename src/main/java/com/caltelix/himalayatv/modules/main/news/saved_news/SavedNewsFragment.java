package com.caltelix.himalayatv.modules.main.news.saved_news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.d_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.news.SavedNewsAdapter;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.utils.AppConstants;

import i.a.a.c_2;

import io.realm.RealmQuery;
import io.realm.w;

import java.util.List;

/**
 * Lists the articles whose "saved" field is true, and shows a placeholder text instead when there
 * are none.
 */
public class SavedNewsFragment extends d_2 {

    public static SavedNewsFragment newInstance() {
        return new SavedNewsFragment();
    }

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

    w realm;

    public SavedNewsFragment() {
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout has to provide recyclerSaved and textSaved. The binding class fills the
        // fragment's fields from those ids.
        View rootView = inflater.inflate(R.layout.fragment_news_item_three, container, false);

        ButterKnife.a(this, rootView);
        c_2.c().c(this);
        realm = w.z();

        // Only stored articles with "saved" equal to true are selected. The resulting list is
        // handed straight to the adapter below.
        RealmQuery<NewsArticle> savedRealmQuery = realm.c(NewsArticle.class);
        savedRealmQuery.a("saved", true);
        savedNews = savedRealmQuery.a();

        // Only an empty, non-null list shows the placeholder. A null list takes the else branch,
        // which hides it.
        if (savedNews != null && savedNews.size() == 0) {
            txtNullData.setVisibility(View.VISIBLE);
        } else {
            new NativeAd(h(), AppConstants.FB_TEST_PLACEMENT_ID);
            txtNullData.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(h(), RecyclerView.VERTICAL, false);
        layoutManager.a(true);
        savedRecyclerView.setLayoutManager(layoutManager);

        adapter = new SavedNewsAdapter(h(), savedNews);
        savedRecyclerView.setAdapter(adapter);


        return rootView;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void k0() {
        super.k0();
        adapter.c();
    }

    @Override
    public void f0() {
        super.f0();
        k.a.a_2.a("onDestroy", new Object[0]);
    }

    @Override
    public void i0() {
        super.i0();
        k.a.a_2.a("onDetach", new Object[0]);
    }

    @Override
    public void m0() {
        super.m0();

        k.a.a_2.a("onStop", new Object[0]);
    }

    @Override
    public void h0() {
        // Paired with the c_2.c().c(this) call made while the view is built, and done before
        // super.h0().
        c_2.c().d(this);
        super.h0();
    }
}
