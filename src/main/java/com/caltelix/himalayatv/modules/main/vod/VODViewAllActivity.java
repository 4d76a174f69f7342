/*
 * Shows every video of a playlist passed in the intent as a two-column grid under a title, with a
 * banner ad and a back button, and loads more pages as the user scrolls. The scroll listener
 * decides when to ask VodViewModel for the page at playlist's next URL. observeMoreVideos then
 * merges the result into playlist and hands it back to VODItemAdapter. playlist and loadingMore
 * are the state shared by these two steps.
 */
package com.caltelix.himalayatv.modules.main.vod;

import android.os.Bundle;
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
import com.caltelix.himalayatv.adapter.vod.VODItemAdapter;
import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.model.catalog.VideoItem;
import com.caltelix.himalayatv.utils.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class VODViewAllActivity extends AppCompatActivity {

    /**
     * Views filled by VODViewAllActivity_ViewBinding during ButterKnife.bind; package-private so
     * that class can assign them.
     */
    RecyclerView moreRecylcerView;

    ImageView backMore;

    TextView txtTitle;

    ProgressBar progress_bar_more;

    LinearLayout adLinlay;

    private MainApplication app;

    private Section playlist;

    private GridLayoutManager layoutManager;

    private VODItemAdapter adapter;

    private VodViewModel vodViewModel;

    /**
     * Set while a next-page request is in flight and cleared when its result arrives, so scrolling
     * meanwhile starts no second request.
     */
    private boolean loadingMore = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_more);
        ButterKnife.bind(this);

        // The application object loads the banner ad into adLinlay.
        app = (MainApplication) getApplicationContext();
        app.loadBannerAd(this,adLinlay,MainApplication.appToken);

        // Requires the "playlist" extra; both the grid contents and the paging state come from it.
        playlist  = getIntent().getExtras().getParcelable("playlist");
        getIntent().getExtras().getParcelableArrayList("youtube_list");
        String title = getIntent().getExtras().getString("title");
        txtTitle.setText(title);
        NetworkChecker networkChecker = new NetworkChecker(this);



        backMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        moreRecylcerView.setHasFixedSize(true);
        // Two columns, scrolling vertically and not reversed.
        layoutManager = new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        moreRecylcerView.setLayoutManager(layoutManager);
        adapter = new VODItemAdapter(this, playlist, true);
        moreRecylcerView.setAdapter(adapter);

        moreRecylcerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // firstVisibleItem holds the number of attached children, visibleItemCount the
                // adapter's item count, and totalItemCount the first visible position. For
                // example, 6 children starting at position 14 of 20 gives 6 + 14 >= 20, which
                // triggers a load.
                int firstVisibleItem = layoutManager.getChildCount();
                int visibleItemCount = layoutManager.getItemCount();
                int totalItemCount = layoutManager.findFirstVisibleItemPosition();

                int limit = playlist.getLastPage();
                // currentPage is fixed at 1, so paging happens only when the playlist has more
                // than one page and a non-empty next page URL.
                int currentPage = 1;

                if (limit > currentPage && playlist.getNextPageUrl() != null
                        && !playlist.getNextPageUrl().equalsIgnoreCase("")) {

                    if (!networkChecker.isOnline()) {
                        Snackbar.make(findViewById(android.R.id.content), "No Internet Connection."
                                , Snackbar.LENGTH_SHORT).show();
                    } else {
                        if (!loadingMore) { //Don't request another page while one is still loading.
                            if (firstVisibleItem + totalItemCount >= visibleItemCount && totalItemCount >= 0) {
                                progress_bar_more.setVisibility(View.VISIBLE);
                                //load the next page via api call
                                vodViewModel = ViewModelProviders.of(VODViewAllActivity.this).get(VodViewModel.class);
                                vodViewModel.fetchNextPage(playlist.getNextPageUrl());

                                observeMoreVideos();
                            }
                        }
                    }



                }
            }
        });
    }

    /**
     * Marks a load as in flight and merges the next page into playlist when it arrives. On status
     * 200 the videos are appended and the paging fields copied, so the next scroll uses the new
     * next URL, and the adapter is given the updated playlist. Otherwise the section's short name
     * is shown. loadingMore is cleared for any result, including null.
     */
    private void observeMoreVideos() {
        loadingMore = true;
        vodViewModel.getNextPage().observe(this, new Observer<Section>() {
            @Override
            public void onChanged(Section section) {
                progress_bar_more.setVisibility(View.GONE);
                loadingMore = false;
                if (section != null) {
                    if (section.getStatusCode() == 200) {
                        List<VideoItem> itemList = new ArrayList<>();
                        itemList.addAll(section.getVideos());
                        playlist.getVideos().addAll(itemList);
                        playlist.setPrevPageUrl(section.getPrevPageUrl());
                        playlist.setNextPageUrl(section.getNextPageUrl());
                        playlist.setTotal(section.getTotal());
                        playlist.setLastPage(section.getLastPage());
                        adapter.setPlaylist(playlist);
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), section.getShortName(), Snackbar.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }
}
