/*
 * Turns Firebase data messages into stored notification records and a system notification whose
 * tap opens the matching screen. onMessageReceived opens a Realm instance, works out the bearer
 * header from the stored profiles and hands the payload to handleDataMessage. handleDataMessage
 * rewrites the stored notification list, posts events, and then picks a target: the multi-login
 * screen, a channel in MainActivity, a news article, or a MainActivity tab. The channel and news
 * targets may need an Rx network call, whose main-thread callback builds the notification later.
 * Payload values kept in fields (message, imageUrl, channelFilter, realm, authorization) are read
 * by those callbacks, so each new message overwrites what a pending callback will see.
 */
package com.caltelix.himalayatv.modules.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.MultiLoginActivity;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.news2.NewsArticle;
import com.caltelix.himalayatv.notification.NotificationItem;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;
import com.caltelix.himalayatv.modules.main.news.NewsDetailsActivity;
import com.caltelix.himalayatv.modules.pushnotification.api.CategoryApi;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;
import com.caltelix.himalayatv.utils.UiHelper;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import timber.log.Timber;

import retrofit2.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Text of the latest payload; the asynchronous callbacks read it when they build the
     * notification.
     */
    private String message;
    private String redirect;
    /**
     * Empty means no stored or fetched channel matched item_id, and "found" means one did;
     * onMessageReceived resets it for every message.
     */
    String channelFilter = "";
    /**
     * Raw image address from the latest payload; callers pass it as "" + imageUrl, so null arrives
     * in showNotification as the text "null".
     */
    private String imageUrl;
    Realm realm;
    RemoteMessage remoteMessage;
    int userId;
    Boolean isLoggedIn;
    /**
     * Bearer header set only when the profiles mark the user logged in; otherwise it keeps
     * whatever an earlier message left, or null.
     */
    String authorization;
    MainApplication app;


    /**
     * Builds a notification that opens NewsDetailsActivity with the fetched article in the "data"
     * extra, showing "News" as its text and the article image as its picture.
     */
    private void showNewsNotification(NewsArticle article) {

        Intent serviceIntent = new Intent(this,
                NewsDetailsActivity.class);
        serviceIntent.putExtra("data", article);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        showNotification(
                PendingIntent.getActivity(this, 0,
                        serviceIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT),
                "News", "" +  article.getImage());

        AppConstants.flag = true;

    }

    /**
     * Loads the article named by the payload's "link" through the V3 CategoryApi and shows it once
     * the request completes. Only a 200 response produces a notification; other codes and errors
     * end with nothing shown.
     */
    private void fetchNewsDetails(MyFirebaseMessagingService myFirebaseMessagingService, String authorization) {

        String link=(String) remoteMessage.getData().get("link");

        CategoryApi api = ApiServiceFactory.createV3().create(CategoryApi.class);

        api.fetchByUrl(authorization, link)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<NewsArticle>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<NewsArticle> response) {
                        if(response.code()==200){

                            NewsArticle article = response.body();

                            showNewsNotification(article);

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Saves the payload as a NotificationItem, then routes on "redirect" and "item_id". Any
     * exception, including a null redirect or a non-numeric item_id or id, ends up in the catch
     * below. At that point the stored list may already have been rewritten.
     */
    private void handleDataMessage(RemoteMessage remoteMessage) {

        try {

            // Read before the insert so the copied list holds only earlier notifications.
            RealmResults<NotificationItem> notifications = UserRepository.getNotifications(realm);

            message = (String) remoteMessage.getData().get("message");
            redirect = (String) remoteMessage.getData().get("redirect");
            String item_id=(String) remoteMessage.getData().get("item_id");
            String slug=(String) remoteMessage.getData().get("category");
            String title=(String) remoteMessage.getData().get("title");
            imageUrl=(String) remoteMessage.getData().get("image");
            String is_pinned=(String) remoteMessage.getData().get("is_pinned");
            String date_time=(String) remoteMessage.getData().get("datetime");
            String id=(String) remoteMessage.getData().get("id");
            String is_new=(String) remoteMessage.getData().get("is_new");

            if(imageUrl!=null && !imageUrl.equalsIgnoreCase(""))
            {
                UiHelper.downloadBitmap(imageUrl);

            }

            // A missing item_id becomes "0", which later selects the tab-only branch.
            if(item_id==null)
                item_id="0";


            // copyFromRealm gives an unmanaged list that can be reordered freely outside a
            // transaction.
            List<NotificationItem> databaseCopy = realm.copyFromRealm(notifications);

            NotificationItem currentItem = new NotificationItem();
            currentItem.assignRedirect(redirect);
            currentItem.assignItemId(""+item_id);
            if(id !=null)
                currentItem.assignId(Integer.parseInt(""+id));

            currentItem.assignMessage(message);
            currentItem.assignImage(imageUrl);
            currentItem.assignTitle(title);
            currentItem.assignDatetime(date_time);

            // Pinned notifications go to the top of the stored list
                if(java.lang.Boolean.parseBoolean(is_pinned)) {
                    currentItem.assignPinned(true);
                    databaseCopy.add(0, currentItem);

                }
                else {
                    currentItem.assignPinned(false);
                    // Unpinned items go to index min(2, size), below up to two existing entries:
                    // with 0 stored it lands at 0, with 1 at 1, and with 5 at 2.
                    databaseCopy.add(Math.min(2, databaseCopy.size()), currentItem);
                }

            // The whole table is deleted and refilled from the copy, so the stored order matches
            // the list order built above.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(NotificationItem.class);
                    realm.insertOrUpdate(databaseCopy);
                }
            });

            EventBus.getDefault().post(currentItem);

            if (redirect.equalsIgnoreCase("multilogin")) {

                Intent navigation_intent = new Intent(this, MultiLoginActivity.class);
                // NEW_TASK is needed because the activity is started from a service context rather
                // than from an activity.
                navigation_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(navigation_intent);

            } else {

                // The application-wide counter is bumped and the application object posted so
                // subscribers can react to the new notification.
                app.userId++;
                EventBus.getDefault().post(app);

                if (!item_id.equalsIgnoreCase("0")) {

                    if (redirect.equalsIgnoreCase("channel")) {
                        Intent serviceIntent = null;

                        // A channel flagged as new can't be in the stored groups, so the list is
                        // fetched from the server instead.
                        if ("true".equalsIgnoreCase(is_new))
                            fetchChannelNews(MyFirebaseMessagingService.this, authorization,
                                    item_id, slug);

                        else {
                            // Replaces the field with a fresh default instance before the query.
                            realm = Realm.getDefaultInstance();

                            List<ChannelGroup> channelGroupList = realm.where(ChannelGroup.class)
                                    .findAll();
                            ChannelGroup chGroup = null;
                            // Any group whose slug contains "channel" qualifies; with several
                            // matches the last one in the results wins.
                            if (channelGroupList.size() != 0) {
                                for (int i = 0; i < channelGroupList.size(); i++) {

                                    if (channelGroupList.get(i).getSlug().contains("channel"))
                                        chGroup = channelGroupList.get(i);
                                }
                            }

                            if (chGroup != null) {
                                Timber.e("RealmList %s", chGroup.getItems().size());
                                int found = 0;
                                for (int i = 0; i < chGroup.getItems().size(); i++) {
                                    // A channel already present in the stored group is the one the
                                    // notification opens.
                                    if(chGroup.getItems().get(i).getId() == Integer.valueOf(item_id).intValue()){
                                        channelFilter = "found";
                                        found = i;
                                        break;
                                    }
                                }

                                // Tapping opens tab 1 scrolled to the matched channel; with no
                                // match it opens tab 1 only.
                                if (!channelFilter.equalsIgnoreCase("")) {

                                    serviceIntent = new Intent(this,
                                            MainActivity.class);
                                    serviceIntent.putExtra("position", 1);
                                    serviceIntent.putExtra("positionLive", found);

                                    serviceIntent.putExtra("slug", chGroup.getItems().get(found).getSlug());

                                    serviceIntent.putExtra("channelName", chGroup.getItems().get(found).getTitle());

                                }
                                else {
                                    serviceIntent = new Intent(this,
                                            MainActivity.class);
                                    serviceIntent.putExtra("position", 1);
                                }

                                serviceIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                showNotification(
                                        PendingIntent.getActivity(this, 0,
                                                serviceIntent,
                                                PendingIntent.FLAG_UPDATE_CURRENT),
                                        message, "" + imageUrl);

                                AppConstants.flag = true;
                            }

                            else fetchChannelNews(MyFirebaseMessagingService.this, authorization,
                                    item_id, slug);
                        }

                    }
                    else if (redirect.equalsIgnoreCase("news")) {
                        // Any other redirect with a non-zero item_id stores the item but posts no
                        // notification.
                        fetchNewsDetails(MyFirebaseMessagingService.this, authorization);

                    }

                } else {

                    Intent serviceIntent = new Intent(this,
                            MainActivity.class);
                    // With item_id "0" only a tab is chosen: channel gives 0, movie gives 1, and
                    // anything else gives 2. The redirect value is passed along as well.
                    if (redirect.equalsIgnoreCase("channel"))
                        serviceIntent.putExtra("position", 0);
                    else if (redirect.equalsIgnoreCase("movie"))
                        serviceIntent.putExtra("position", 1);
                    else
                        serviceIntent.putExtra("position", 2);

                    serviceIntent.putExtra("redirect", redirect);

                    serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    showNotification(
                            PendingIntent.getActivity(this, 0,
                                    serviceIntent,
                                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT),
                            message, "" + imageUrl);

                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Downloads the optional image synchronously, makes sure the notification channel exists on
     * Android O and later, and posts the notification under the fixed id 1. Each call therefore
     * replaces the notification shown before it.
     */
    public void showNotification(PendingIntent resultPendingIntent, String message, String imageAddress)
    {

        Bitmap picture = null;

        // The text "null" passes this check, but new URL("null") throws MalformedURLException, an
        // IOException caught below, so picture stays null.
        if(imageAddress!=null && !imageAddress.equalsIgnoreCase(""))
        {
            try {
                URL url = new URL(imageAddress);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                picture = BitmapFactory.decodeStream(input);
            } catch (IOException | NetworkOnMainThreadException e) {
                e.printStackTrace();
            }

        }

        String channelId = getString(R.string.notification_channel_id);
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating one that already exists keeps its
        // importance, while its description is reset to the current message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "TV TODAY", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(message);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, channelId);

        mBuilder.setAutoCancel(true);
        // Priority applies only below API 26; on newer versions the channel's high importance
        // takes its place.
        mBuilder.setPriority(Notification.PRIORITY_LOW);
        mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        mBuilder.setSmallIcon(R.drawable.ntv_logo);
        mBuilder.setShowWhen(true);
        mBuilder.setGroup("VNE420");
        mBuilder.setAutoCancel(true);
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setContentIntent(resultPendingIntent);
         mBuilder.setContentText(message);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        mBuilder.setStyle(bigTextStyle);


        // When a picture was decoded, this style replaces the big-text style, because only the
        // last setStyle call takes effect.
        if (picture != null) {
            mBuilder.setLargeIcon(picture);
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(picture);
            mBuilder.setStyle(bigPictureStyle);
        }

        mNotifyMgr.notify(1, mBuilder.build());
    }

    /**
     * Runs for each incoming message; Firebase calls it off the main thread, so the image download
     * in showNotification can run here.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
        realm = Realm.getDefaultInstance();
        // The returned profile is discarded here; it is fetched again below only when logged in.
        UserRepository.getCurrentUser(realm);

        channelFilter = "";

        app = (MainApplication) getApplicationContext();


        RealmResults<UserProfile> userProfileList = UserRepository.getUserProfiles(realm);

        // The flag ends up as the pending flag of the last profile in the results, since each pass
        // overwrites it. With no profiles it stays false.
        isLoggedIn = false;
        if(userProfileList.size() > 0) {
            for (int i = 0; i < userProfileList.size(); i++) {
                isLoggedIn = userProfileList.get(i).isPendingFlag();
            }
        }

        if(isLoggedIn){
            UserProfile currentUser = UserRepository.getCurrentUser(realm);
            // Assumes a current user exists whenever the flag is set; otherwise the null
            // dereference throws out of this method.
            userId = currentUser.getUserId();
            authorization =  "Bearer "+currentUser.getToken();
        }

        Timber.d("From: %s", remoteMessage.getFrom());

        // Only data payloads are handled; a message with an empty data map is logged and ignored.
        if (remoteMessage.getData().size() > 0) {
            Timber.d("Message data payload: %s", remoteMessage.getData());

                handleDataMessage(remoteMessage);
        }
    }

    /**
     * Fetches the channel list from the V1 ChannelsApi and opens the notification on the channel
     * whose id equals the given id, falling back to tab 1. The app id is read from the first
     * stored AppConfig, so one must exist on the calling thread's Realm. The token and slug
     * arguments are not sent with this request.
     */
    public void fetchChannelNews(MyFirebaseMessagingService myFirebaseMessagingService, String authToken,
                                 String id, String slug) {

        ChannelsApi api = ApiServiceFactory.createV1().create(ChannelsApi.class);

        api.fetchChannels("YOUR_API_SECRET",
                "abc-news", realm.where(AppConfig.class).findFirst().getAppId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ChannelGroup>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ChannelGroup> response) {
                        Gson gson = new Gson();
                        Timber.d("responsebody"+ String.valueOf(response.body()));
                        // Only a 200 body is searched; other codes show a toast, which works
                        // because results arrive on the main thread.
                        if (response.code() == 200) {
                            ChannelGroup channelGroup = response.body();

                            int found = 0;
                            for (int i = 0; i < channelGroup.getItems().size(); i++) {
                                // The pushed channel, when the list holds it, is the one opened.
                                if(channelGroup.getItems().get(i).getId() == Integer.valueOf(id).intValue()){
                                    channelFilter = "found";
                                    found = i;
                                    break;
                                }
                            }

                            Intent serviceIntent;
                            // channelFilter is shared with the synchronous path and reset per
                            // message, so a message arriving before this callback runs can change
                            // the branch taken.
                            if (!channelFilter.equalsIgnoreCase("")) {

                                serviceIntent = new Intent(MyFirebaseMessagingService.this,
                                        MainActivity.class);
                                serviceIntent.putExtra("position", 1);
                                serviceIntent.putExtra("positionLive", found);
                                serviceIntent.putExtra("slug", channelGroup.getItems().get(found).getSlug());
                                serviceIntent.putExtra("channelName", channelGroup.getItems().get(found).getTitle());

                            }
                            else {
                                serviceIntent = new Intent(MyFirebaseMessagingService.this,
                                        MainActivity.class);
                                serviceIntent.putExtra("position", 1);
                            }
                            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            showNotification(
                                    PendingIntent.getActivity(MyFirebaseMessagingService.this, 0,
                                            serviceIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT),
                                    message, "" + imageUrl);
                        }
                        else if (response.code() >= 401 && response.code() <= 404 || response.code() == 422) {

                            try {

                                // The error body is parsed as ApiError JSON; a missing body or bad
                                // JSON drops into the catch and shows the generic server-error
                                // toast.
                                ApiError apiErr = gson.fromJson(String.valueOf(response.errorBody().string()), ApiError.class);
                                Toast.makeText(MyFirebaseMessagingService.this, apiErr.getError(), Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {

                                e.printStackTrace();
                                Toast.makeText(MyFirebaseMessagingService.this, "Error: Internal server error", Toast.LENGTH_SHORT).show();
                            }

                        } else if (response.code() == 503 || response.code() == 500) {
                            Toast.makeText(MyFirebaseMessagingService.this, "Error: Internal server error", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyFirebaseMessagingService.this, "Error: Data could not be fetched", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
