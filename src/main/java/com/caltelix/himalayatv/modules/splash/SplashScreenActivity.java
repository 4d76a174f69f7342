/*
 * Runs the launch screen. On start it replaces the stored accounts with a guest account,
 * subscribes to a messaging topic, and then either handles a push redirect from the launch intent
 * or asks the presenter for the app config. MainActivity is started once, by whichever comes
 * first: a 200 ms delayed start, made only when an AppConfig is already stored, or onConfigLoaded.
 * The navigated field stops the second start. Push redirects fetch the news article, channel list
 * or movie page named by the intent extras and post a notification whose tap opens the matching
 * screen. Realm is opened in onCreate and shared by the other methods.
 */
package com.caltelix.himalayatv.modules.splash;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.ads.AdContainer;
import com.caltelix.himalayatv.model.category.Category;
import com.caltelix.himalayatv.channel.ChannelCategory;
import com.caltelix.himalayatv.channel.EpgDay;
import com.caltelix.himalayatv.channel.Link;
import com.caltelix.himalayatv.data.model.MoviePage;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;
import com.caltelix.himalayatv.modules.main.news.NewsDetailsActivity;
import com.caltelix.himalayatv.modules.pushnotification.api.CategoryApi;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.UserSession;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import com.google.gson.Gson;

import io.reactivex.Observer;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit2.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity implements SplashApi.SplashView,
        ChannelsApi.ChannelsViewCallbacks {
    TextView versionTxt;
    ProgressBar progress_splash;
    Boolean isInternetAvailable;
    /**
     * Created in onCreate before handleRedirect runs, because handleRedirect may call fetchConfig
     * on it.
     */
    SplashPresenter splashPresenter;
    String appVersion;
    /**
     * Read from the launch intent's redirect extra in onCreate; null means an ordinary launch with
     * no push to handle.
     */
    private String redirectTarget;
    /**
     * The push text shown in every notification built here. handleRedirect sets it before any
     * fetch starts, so the later async callbacks see it.
     */
    private String pushMessage;
    /**
     * Set by whichever start of MainActivity runs first (the delayed start in onCreate or
     * onConfigLoaded), so the other one does not start it a second time.
     */
    private boolean navigated = false;
    private MainApplication app;
    /**
     * Looks up the pushed article by the link value and posts its notification only on HTTP 200;
     * other codes and transport failures end silently.
     */
    private void fetchNewsForPush(Context context, String deviceId, String Id) {
        ApiServiceFactory.createV3().create(CategoryApi.class)
                .fetchByUrl(deviceId, Id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<NewsArticle>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<NewsArticle> response) {

                        if (response.code() == 200) {
                            NewsArticle article = response.body();
                            openNewsDetails(article);

                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    private void openNewsDetails(NewsArticle data) {
        Intent intent = new Intent(SplashScreenActivity.this, NewsDetailsActivity.class);
        intent.putExtra("data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes an existing pending intent for this target
        // take the new article's extras, and FLAG_ONE_SHOT lets it fire once. A null image becomes
        // the text "null", which fails URL parsing and leaves the notification text-only.
        showNotification(PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT), pushMessage + "", data.getImage() + "");
        AppConstants.flag = true;
    }
    /**
     * The notification opens the live tab on the pushed channel; its stream is named by the slug of
     * the stored channel with the same id, as a pushed channel opens from the messaging service.
     */
    private void openChannel(com.caltelix.himalayatv.channel.Channel channel) {
        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
        intent.putExtra("position", 1);
        intent.putExtra("channelName", channel.getName());
        // Scans every stored group. If several items share the id, the last one's slug wins,
        // because putExtra overwrites; with no match, no slug extra is added.
        for (com.caltelix.himalayatv.channel2.ChannelGroup group : realm.where(com.caltelix.himalayatv.channel2.ChannelGroup.class).findAll())
            for (com.caltelix.himalayatv.channel2.Channel item : group.getItems())
                if (item.getId() == channel.getId()) intent.putExtra("slug", item.getSlug());
        // NEW_TASK with CLEAR_TASK makes the tap replace the whole existing task, so back does not
        // return to an older stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showNotification(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT), pushMessage + "", channel.getLogo() + "");
    }
    /**
     * The notification plays the pushed movie's video (a YouTube id) in the single-video player.
     */
    private void openMovie(com.caltelix.himalayatv.data.model.Movie movie) {
        Intent intent = new Intent(SplashScreenActivity.this, com.caltelix.himalayatv.modules.tvshows.SingleVideoPlayActivity.class);
        intent.putExtra("videoId", movie.getTrailer());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        showNotification(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT), pushMessage + "", movie.getLogo() + "");
    }
    /**
     * Writes a fixed guest profile in a synchronous transaction. insertOrUpdate replaces a stored
     * object that has the same primary key instead of throwing, so repeated launches do not fail
     * here.
     */
    public static void insertGuestUser(Realm realm, final Context context) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                UserProfile account = new UserProfile();
                account.setEmail("guest@mail.example");
                account.setFirstName("Guest");
                account.setLastName("");
                account.setUsername("guest@mail.example");
                account.setTelephone("");
                account.setUserId(1);
                account.setBalance(0f);
                account.setToken("");
                account.setAvatar("");
                account.setPremium(false);
                account.setPendingFlag(false);
                account.setNotification(0);
                account.setExtraInfo(AppConstants.guestUser);
                realm.insertOrUpdate(account);
            }
        });
    }

    /** Same as insertGuestUser(Realm, Context). */
    public static void setupSession(Realm realm, final Context context) {
        insertGuestUser(realm, context);
    }
    /**
     * Reads the push extras and picks a route. When online with a target and neither an item id
     * nor a category, it either fetches a news article by link or posts a notification that opens
     * MainActivity. With an id or a category, only the channel and movie targets fetch their item.
     * Offline, it falls back to fetching the config.
     */
    private void handleRedirect() {
        String id = null, category = null, link = null;
        // A missing extras bundle throws on the first read. The catch then leaves id, category and
        // link null, and pushMessage keeps its earlier value.
        try {
            pushMessage = getIntent().getExtras().getString("message");
            id = getIntent().getExtras().getString("item_id");
            category = getIntent().getExtras().getString("category");
            link = getIntent().getExtras().getString("link");
        } catch (Exception e) {
            e.printStackTrace();
        }

            // isInternetAvailable must be assigned before this runs, as onCreate does, because
            // unboxing a null Boolean throws.
            if (isInternetAvailable && redirectTarget != null) {
                // Example: redirect=news with only link set takes the news path; redirect=movie
                // with item_id and category set calls fetchMovie.
                if (id == null && category == null) {
                    if (redirectTarget.equalsIgnoreCase("news")) {
                        fetchNewsForPush(this, deviceId, link);
                    }
                    else {
                        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                        if (redirectTarget.equalsIgnoreCase("channel")) {
                            // MainActivity receives position 0 for channel and 1 for any other
                            // target, together with the target name as the redirect extra.
                            intent.putExtra("position", 0);
                        } else {
                            intent.putExtra("position", 1);
                        }
                        intent.putExtra("redirect", redirectTarget);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        showNotification(PendingIntent.getActivity(this, 0, intent,
                                PendingIntent.FLAG_ONE_SHOT), pushMessage,"asdfasdf");
                    }

                } else {
                    // The target comparison ignores case, so "Channel" and "CHANNEL" both match;
                    // any other target with ids present does nothing.
                    if (redirectTarget.equalsIgnoreCase("channel")) {
                        fetchChannels(this, deviceId, id, category);
                    } else if (redirectTarget.equalsIgnoreCase("movie")) {

                        fetchMovie(this, deviceId, id, category);
                    }

                }

        } else {
            // Without a connection no notification is built, and the normal config load runs
            // instead.
            splashPresenter.fetchConfig("android", appVersion);
        }
    }
    /**
     * Downloads the image synchronously on the calling thread before building the notification.
     * Any IOException, including a malformed URL, or a download refused on the main thread leaves the
     * notification text-only.
     */
    public void showNotification(PendingIntent intent, String message, String url) {

        Bitmap myBitmap = null;

        try {
            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
        } catch (IOException | android.os.NetworkOnMainThreadException e) {
            e.printStackTrace();
        }

        // The channel id comes from a string resource, so every notification posted here shares
        // one channel.
        String CHANNEL_ID = getString(R.string.notification_channel_id);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only on Android 8.0 and later. Creating one whose id already
        // exists is permitted, so this can run for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Live Stream", importance);
            mChannel.setDescription(message);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);

            mNotificationManager.createNotificationChannel(mChannel);
        }
        // setOngoing(true) stops the notification from being swiped away, while auto-cancel
        // removes it when tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(getResources().getColor(R.color.colorPrimary))
                .setOngoing(true)
                .setSmallIcon(R.drawable.ntv_logo)
                .setChannelId(CHANNEL_ID)
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(intent)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        // A decoded image switches the style from big text to a big picture, replacing the style
        // set above.
        if (myBitmap != null) {
            mBuilder.setLargeIcon(myBitmap);
            mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(myBitmap));

        }
        // The fixed id 1 makes each new notification replace the previous one, so only the latest
        // push stays visible.
        mNotificationManager.notify(1, mBuilder.build());

    }
    /**
     * Loads the channel categories, then on 200 passes them with the pushed ids to
     * fetchCategoryChannels. Client errors show the server's message as a toast, and transport
     * failures are only logged.
     */
    public void fetchChannels(Context context, String deviceId, String channelId, String categoryId) {
        ApiServiceFactory.createV3().create(CategoryApi.class)
                .getChannelCategories(deviceId, "channels")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<ChannelCategory>>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<ChannelCategory>> response) {
                        Gson gson = new Gson();
                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        if (response.code() == 200) {
                            fetchCategoryChannels(context, deviceId, channelId, categoryId, response.body());

                        } else if (response.code() >= 401 && response.code() <= 404 || response.code() == 422) {
                            try {
                                // An error body that cannot be parsed, or an empty one, ends in
                                // the catch with the generic toast.
                                ApiError apiError = gson.fromJson(response.errorBody().string(), ApiError.class);
                                Toast.makeText(context, apiError.getError(), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Error: Internal server error", Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.code() == 503 || response.code() == 500) {
                            Toast.makeText(context, "Error: Internal server error", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Error: Data could not be fetched", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * On 200 the channel whose id was pushed is found in the category, and a notification that opens
     * it is posted.
     */
    public void fetchCategoryChannels(Context context, String deviceId, String postId, String categoryId,List<ChannelCategory> categories) {
        ApiServiceFactory.createV3().create(CategoryApi.class)
                .getChannelsOfCategory(deviceId, categoryId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Category>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Category> response) {
                        Gson gson = new Gson();
                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        if (response.code() == 200) {

                            for(int i =0;i<categories.size();i++){
                                categories.get(i).getId();
                                Integer.parseInt(categoryId);

                            }
                            // Runs only when postId is set, and postId must parse as an int or
                            // parseInt throws. Each channel whose id equals it posts a
                            // notification, and a later match replaces an earlier one under the
                            // same notification id.
                            for(int i =0;postId != null && i<response.body().getChannels().size();i++){
                                response.body().getChannels().get(i).getId();
                                Integer.parseInt(postId);
                                if (response.body().getChannels().get(i).getId() == Integer.parseInt(postId))
                                    openChannel(response.body().getChannels().get(i));
                            }
                            AppConstants.flag = true;

                        } else if (response.code() >= 401 && response.code() <= 404 || response.code() == 422
                                || response.code() == 500) {
                            String errorBody = null;
                            try {
                                errorBody = response.errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "Error: Internal server error", Toast.LENGTH_SHORT).show();
                                // Returning after the toast skips parsing a body that could not be
                                // read.
                                return;
                            }
                            ApiError apiError = gson.fromJson(errorBody, ApiError.class);
                            Toast.makeText(context, apiError.getError(), Toast.LENGTH_SHORT).show();
                        } else if (response.code() == 503) {
                            Toast.makeText(context, "Error: Internal server error", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Error: Data could not be fetched", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Starts the ad request, then starts MainActivity unless the delayed start already ran, and
     * finally posts the config on the default EventBus. Because the post is not sticky, only
     * subscribers already registered receive it.
     */
    @Override
    public void onConfigLoaded(AppConfig config) {
        // loadAppConfig reads the first stored AppConfig for its app id, so a config must already
        // be in Realm when this is called.
        loadAppConfig();

        if (!navigated) {
            navigated = true;
            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(config);
    }

    @Override
    public void showChannels(List<EpgDay> epgDays) {

    }

    @Override
    public void showChannelDetail(Link channel) {

    }
    /**
     * Requests page "1" of movies in categoryId and compares each entry's id with postId, ignoring
     * case; the matching movie's notification is posted; a null postId matches none of the page's
     * entries.
     */
    public void fetchMovie(Context context, String deviceId, String postId, String categoryId) {
        ApiServiceFactory.createV3().create(CategoryApi.class)
                .getMoviesByCategory(deviceId, categoryId, "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<MoviePage>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<MoviePage> response) {
                        Gson gson = new Gson();

                        timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                        if (response.code() == 200) {
                            // Every entry is compared, so several matches post several
                            // notifications, each replacing the previous one.
                            for(int i =0;i<response.body().getMovieList().size();i++){
                                String id =response.body().getMovieList().get(i).getUniqueIdValue();
                                if(postId != null && postId.equalsIgnoreCase(id)) {
                                    openMovie(response.body().getMovieList().get(i));

                                }

                            }
                            AppConstants.flag = true;

                        } else if (response.code() >= 401 && response.code() <= 404 || response.code() == 422
                                || response.code() == 500) {
                            String errorBody = null;
                            try {
                                errorBody = response.errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ApiError apiError = gson.fromJson(errorBody, ApiError.class);
                            Toast.makeText(context, apiError.getError(), Toast.LENGTH_SHORT).show();
                        } else if (response.code() == 503) {
                            Toast.makeText(context, "Error: Internal server error", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Error: Data could not be fetched", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    public void showError(String error) {

    }
    @Override
    public void showMessage(String message) {

    }
    /**
     * Clears every stored user through UserRepository, whatever data is passed in.
     */
    @Override
    public void onVersionChecked(String data) {
        UserRepository.clearUsers(realm);
        Boolean uid = false;
    }
    /**
     * Opened in onCreate and used later by openChannel, loadAppConfig and onVersionChecked, so it
     * must be set before any of them runs.
     */
    Realm realm;
    String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Must run before any use of versionTxt or progress_splash, because binding is what fills
        // them in.
        ButterKnife.bind(this);
        // Draws content behind a transparent status bar on Android 5.0 and later, where
        // setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        realm = Realm.getDefaultInstance();

        app = (MainApplication) getApplicationContext();
        // Checked once, here; handleRedirect relies on this snapshot rather than checking again.
        isInternetAvailable = new NetworkChecker(this).isOnline();
        // The accounts found are deleted in one transaction, and then the guest is written, so
        // every launch ends with a fresh guest record.
        RealmResults accounts = UserRepository.findUsers(realm);
        if (accounts != null && accounts.size() > 0) {

            realm.executeTransaction(new Realm.Transaction(){
                @Override
                public void execute(Realm realm) {
                    accounts.deleteAllFromRealm();

                }
            });

        }
        // As after a logout, the guest takes the place of the cleared accounts.
        insertGuestUser(realm, this);
        // Subscribing to the topic lets topic-wide pushes reach this device.
        String topic = UserSession.appIdentifierFor(null);
        FirebaseMessaging.getInstance().subscribeToTopic(topic);

        timber.log.Timber.e("firebase token"+ FirebaseInstanceId.getInstance().getToken());
        // A config stored by an earlier run allows leaving after 200 ms without waiting for the
        // network. With no stored config, only onConfigLoaded starts MainActivity.
        AppConfig config = realm.where(AppConfig.class).findFirst();
        if(config!=null){
            new android.os.Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            if (navigated) return;
                            navigated = true;
                            Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    },
                    200);
        }
        splashPresenter = new SplashPresenter(SplashScreenActivity.this);
        progress_splash.setVisibility(View.VISIBLE);
        try {
            // A failed package lookup leaves appVersion null: the version label stays untouched,
            // and null is sent as the version in fetchConfig.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (versionTxt != null) {
            if (appVersion != null) {
                versionTxt.setText("Version " + appVersion);
            }
        }
        try {
            // With no extras the catch leaves redirectTarget null, so the normal config load runs.
            redirectTarget = getIntent().getExtras().getString("redirect");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: a launch carrying redirect=movie goes to handleRedirect, while a launch without
        // extras fetches the config.
        if (redirectTarget != null) {
            handleRedirect();
        } else {
            splashPresenter.fetchConfig("android", appVersion);
        }
    }
    /**
     * Requests the ad container for the stored app id and posts it as a sticky EventBus event, so
     * subscribers that register later still receive the latest one. Non-200 codes are only logged,
     * and transport failures are only printed.
     */
    public void loadAppConfig(){
        ApiServiceFactory.createV1().create(ChannelsApi.class)
                .fetchAds("YOUR_API_KEY", "YOUR_APP_ID",
                        ((AppConfig)realm.where(AppConfig.class).findFirst()).getAppId()
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())

                .subscribe(new Observer<Response<AdContainer>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<AdContainer> response) {
                        // The response is forwarded whether or not reading the ad unit throws.
                        if (response.code() == 200) {
                            try {
                                response.body().getAd().getAdUnit();
                            } catch (Exception e) {
                                e.printStackTrace();
                                org.greenrobot.eventbus.EventBus.getDefault().postSticky(response.body());
                                return;
                            }
                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(response.body());
                        } else {
                            timber.log.Timber.d("Error occured" + response.message(), new Object[0]);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores that the product guide has been seen: a single enabled FlagModel.
     */
    public static void markProductGuideSeen(Realm realm, android.app.Activity activity) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting every FlagModel first, inside the same transaction, keeps exactly one
                // enabled flag stored however often this runs.
                realm.delete(com.caltelix.himalayatv.model.FlagModel.class);
                com.caltelix.himalayatv.model.FlagModel flag = new com.caltelix.himalayatv.model.FlagModel();
                flag.realmSet$enabled(true);
                realm.copyToRealm(flag);
            }
        });
    }
}
