/*
 * Plays the videos of a playlist in an embedded YouTube player above a list of those videos, and
 * adds further pages to the list as the user scrolls to its end. onCreate can take two routes.
 * With a playlist ID and a connection, fetchPlaylist loads the playlist through VodApi. With a
 * video ID, the playlist, its videos and the tapped position come from intent extras. Both routes
 * then play the current item, attach a PlaylistAdapter and a click handler, and call
 * setupScrollListener. playlist, videoList, currentIndex and loadingMore are shared by the click,
 * scroll and paging callbacks, which all run on the main thread.
 */
package com.caltelix.himalayatv.modules.main.vod;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.gson.Gson;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.adapter.vod.PlaylistAdapter;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.ErrorMessageResponse;
import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.model.catalog.VideoItem;
import com.caltelix.himalayatv.utils.NetworkChecker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class VODPlayerActivity extends AppCompatActivity {

    /**
     * Filled by VODPlayerActivity_ViewBinding when ButterKnife.bind runs in onCreate;
     * package-private so that class can assign it.
     */
    ListView listView;

    ProgressBar progressBar;

    /**
     * Taken from the "playlist_id" extra; when it is non-null and the device is online, the
     * playlist is fetched from the server.
     */
    private String playlistId;

    /**
     * Starts as the "video_id" extra and is overwritten with the ID of each item the user taps.
     */
    private String videoId;

    private YouTubePlayerFragment youtubeFragment;

    /**
     * Null until the YouTube fragment finishes initializing; playVideo uses that null to choose
     * between initializing the fragment and just loading a video.
     */
    private YouTubePlayer youTubePlayer;

    private NetworkChecker networkUtils;

    /**
     * Holds the paging state (next page URL, last page) that the scroll listener reads and
     * observeMoreVideos updates, so it must be set before the first scroll callback runs.
     */
    private Section playlist;

    /**
     * Position of the playing item in videoList; also passed to PlaylistAdapter as the row
     * selected at start.
     */
    private int currentIndex;

    private List<VideoItem> videoList;

    private PlaylistAdapter adapter;

    private VodViewModel vodViewModel;

    /**
     * True from the moment a next-page request is issued until its result arrives, so scroll
     * events in between do not start a second request.
     */
    private boolean loadingMore = false;

    /**
     * Captured in onSubscribe so onDestroy can cancel the playlist request.
     */
    private Disposable playlistDisposable;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches the player to fullscreen and portrait switches it back; the null
        // checks cover a rotation that happens before the player exists.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(true);
            }
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps onNext and onError from running against this activity's views after it
        // is destroyed; the field is null when no playlist fetch was started.
        if (playlistDisposable != null) {
            playlistDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_player_activity);

        // Must come before listView or progressBar are used below.
        ButterKnife.bind(this);

        //get playlist ID
        playlistId = getIntent().getStringExtra("playlist_id");

        videoId = getIntent().getStringExtra("video_id");

        networkUtils = new NetworkChecker(this);

        youtubeFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_view);


        // When offline, nothing is fetched on this route.
        if (playlistId != null && networkUtils.isOnline()) {
            progressBar.setVisibility(View.VISIBLE);
            fetchPlaylist(playlistId);
        }

        // This route makes no server call: the playlist, its loaded videos and the starting
        // position all come from the intent extras.
        if (videoId != null) {
            progressBar.setVisibility(View.GONE);
            playVideo(videoId);
            playlist = getIntent().getParcelableExtra("playlist");
            videoList = getIntent().getParcelableArrayListExtra("list");
            currentIndex = getIntent().getIntExtra("position",0);

            // Runs 200 ms later, so the scroll to currentIndex happens after the adapter set below
            // is attached to the list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(currentIndex);
                }
            },200);

            //adapter
            adapter = new PlaylistAdapter(VODPlayerActivity.this, videoList,currentIndex);
            listView.setAdapter(adapter);
            // Tapping a row makes it current, plays its video and moves the adapter's highlight; i
            // indexes videoList, which observeMoreVideos repoints when a page is added.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    currentIndex = i;
                    videoId = videoList.get(i).getVideoId();
                    playVideo(videoId);
                    adapter.setSelectedPosition(i);
                }
            });

            // The scroll listener reads playlist, so it is attached only after playlist has been
            // set from the extras.
            setupScrollListener();

        }
    }

    /**
     * Subscribes to the view model's next-page LiveData and merges each result into playlist.
     * loadingMore is raised here and cleared when any result arrives, including a null or failed
     * one, so the scroll listener can request again. On status 200 the new videos are appended and
     * the paging fields are copied, so the scroll listener's next check uses the new next URL. Any
     * other status shows the section's short name in a snackbar.
     */
    private void observeMoreVideos() {
        loadingMore = true;
        vodViewModel.getNextPage().observe(this, new Observer<Section>() {
            @Override
            public void onChanged(Section section) {
                progressBar.setVisibility(View.GONE);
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
                        // videoList is repointed at the grown list so that taps on rows past the
                        // first page resolve to the right item.
                        videoList = playlist.getVideos();
                        adapter.setVideos(videoList);
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), section.getShortName(), Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Requests the next page when the last row is on screen, more pages exist, the device is
     * online and no request is in flight.
     */
    private void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override public void onScroll(AbsListView absListView, int i, int visible_item_count,
                                           int total_item_count) {

                int limit = playlist.getLastPage();
                // currentPage is fixed at 1, so the test passes only for a playlist with more than
                // one page and a non-empty next URL; for example lastPage 3 with a next URL
                // passes, while lastPage 1 never does.
                int currentPage = 1;

                if (limit > currentPage && playlist.getNextPageUrl() != null
                        && !playlist.getNextPageUrl().equalsIgnoreCase("")) {

                    if (!networkUtils.isOnline()) {
                        Snackbar.make(findViewById(android.R.id.content), "No Internet Connection."
                                , Snackbar.LENGTH_SHORT).show();
                    } else {
                        if (!loadingMore) { //Don't request another page while one is still loading.
                            // i is the first visible position. With i = 15 and 5 rows visible out
                            // of 20, the sum reaches 20, so the last row is on screen and a page
                            // is requested.
                            if (visible_item_count + i >= total_item_count && i >= 0) {
                                progressBar.setVisibility(View.VISIBLE);
                                // ViewModelProviders returns the same VodViewModel instance for
                                // this activity on each call.
                                vodViewModel = ViewModelProviders.of(VODPlayerActivity.this)
                                        .get(VodViewModel.class);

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
     * Loads the playlist with the given id and, on success, plays its first video and builds the
     * list. The app-id header comes from the first AppConfig row in Realm, read synchronously
     * while the request is built, so the Realm can be closed at the end while the request still
     * runs. Work runs on the io scheduler and results arrive on the main thread, since onNext
     * touches views. Most non-200 responses show an error and leave the activity.
     */
    private void fetchPlaylist(String id) {

        VodApi vodApi = ApiServiceFactory.createV1().create(VodApi.class);

        Realm mRealm = Realm.getDefaultInstance();
        // Requires an AppConfig row to exist; findFirst returns null when there is none.
        AppConfig appConfig = mRealm.where(AppConfig.class).findFirst();

        vodApi.getPlaylist("API_KEY_PLACEHOLDER", "abc-news", appConfig.getAppId(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<Response<Section>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        playlistDisposable = disposable;
                    }

                    @Override
                    public void onNext(Response<Section> sectionResponse) {
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        // Because the call is typed as Response<Section>, non-2xx statuses arrive
                        // here as values and not through onError.
                        if (sectionResponse.code() == 200) {
                            if (sectionResponse.body() == null) {
                                return;
                            }
                            playlist = sectionResponse.body();
                            videoList = sectionResponse.body().getItems();
                            //play the first video
                            currentIndex = 0;
                            // A playlist with no items is not shown: the user gets a toast and the
                            // activity is closed.
                            if (videoList == null || videoList.size() == 0) {
                                Toast.makeText(VODPlayerActivity.this, "No Videos found in this playlist",
                                        Toast.LENGTH_SHORT).show();
                                onBackPressed();
                                return;
                            }
                            playVideo(videoList.get(currentIndex).getVideoId());

                            //adapter
                            adapter = new PlaylistAdapter(VODPlayerActivity.this, videoList,currentIndex);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    currentIndex = i;
                                    videoId = videoList.get(i).getVideoId();
                                    playVideo(videoId);
                                    adapter.setSelectedPosition(i);
                                }
                            });

                            setupScrollListener();
                        } else {
                            //if any message return by server
                            if (sectionResponse.headers().get("message") != null) {
                                Toast.makeText(VODPlayerActivity.this, sectionResponse.headers().get("message"),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                            switch (sectionResponse.code()) {
                                case 404:
                                    Toast.makeText(VODPlayerActivity.this, "[404]Error: Not Found",
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                case 500:
                                    Toast.makeText(VODPlayerActivity.this, "[500]Error: Internal server error",
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    // Any other status is read from the error body as a JSON
                                    // ErrorMessageResponse. If parsing throws, a generic text with
                                    // the code is shown instead, for example "[403]Response
                                    // Exception".
                                    try {
                                        ErrorMessageResponse errorObj = gson.fromJson(sectionResponse.errorBody().charStream(),
                                                ErrorMessageResponse.class);

                                        Toast.makeText(VODPlayerActivity.this, "[" + sectionResponse.code() + "]" +
                                                errorObj.getError(), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        Toast.makeText(VODPlayerActivity.this, "[" + sectionResponse.code() + "]" +
                                                        "Response Exception",
                                                Toast.LENGTH_SHORT).show();
                                    }
                            }
                            // Reached for every non-200 status that has no message header.
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or conversion failures only hide the spinner and show a toast;
                        // the activity stays open.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(VODPlayerActivity.this, "Unable to load playlist",
                                Toast.LENGTH_SHORT).show();
                    }
                });
        // The appId value was already placed in the request arguments, so closing the Realm here
        // does not affect the running call.
        mRealm.close();
    }

    /**
     * Plays videoId in the embedded player and initializes the YouTube fragment with the Android
     * API key on first use. youTubePlayer stays null until onInitializationSuccess runs, so the
     * first video is loaded from inside that callback; later calls load the video directly.
     */
    private void playVideo(String videoId) {
        if (youTubePlayer == null) {
            youtubeFragment.initialize(getString(R.string.youtube_api_key_android), new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                    youTubePlayer = player;
                    youTubePlayer.loadVideo(videoId);

                    // Every callback of this listener is empty, so playback events trigger nothing
                    // here.
                    youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override public void onAdStarted() {
                        }

                        @Override public void onLoading() {
                        }

                        @Override public void onVideoEnded() {
                        }

                        @Override public void onVideoStarted() {
                        }

                        @Override public void onLoaded(String loadedVideoId) {
                        }

                        @Override public void onError(YouTubePlayer.ErrorReason errorReason) {
                        }
                    });
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
                    error.isUserRecoverableError();
                    // Initialization failure is only reported in a toast showing the result's
                    // text, and no video plays.
                    Toast.makeText(VODPlayerActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            youTubePlayer.loadVideo(videoId);
        }
    }
}
