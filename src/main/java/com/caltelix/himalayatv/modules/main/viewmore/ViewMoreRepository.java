/*
 * Fetches a next page of a channel group and hands the outcome to a LiveData as a ChannelGroup:
 * its banner carries the status text, and its image carries any error message. getInstance keeps
 * one shared repository and refreshes the stored AppConfig copy on each call; loadViewMore reads
 * that copy for the app-id header. The request runs on the RxJava io scheduler and results are
 * delivered on the Android main thread, so the returned LiveData starts empty and gets its value
 * later.
 */
package com.caltelix.himalayatv.modules.main.viewmore;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ViewMoreRepository {
    final String TAG = ViewMoreRepository.class.getSimpleName();
    private ViewMoreApi api;
    private static ViewMoreRepository instance;
    /**
     * A detached copy of the first AppConfig row, replaced on each getInstance call; it is null
     * when no row exists.
     */
    private static AppConfig settings;

    private ViewMoreRepository() {
    }

    public static ViewMoreRepository getInstance() {
        if (instance == null) {
            instance = new ViewMoreRepository();
        }

        // Opens an instance and closes it in finally. copyFromRealm keeps settings readable after
        // the close, where a managed object would become invalid.
        Realm realm = Realm.getDefaultInstance();
        try {
            AppConfig config = realm.where(AppConfig.class).findFirst();
            settings = config != null ? realm.copyFromRealm(config) : null;
        } finally {
            realm.close();
        }

        return instance;
    }

    public LiveData<ChannelGroup> loadViewMore(String nextUrl) {
        // A new Retrofit object and service are built on every call.
        Retrofit retrofit = ApiServiceFactory.createV1();
        final MutableLiveData<ChannelGroup> result = new MutableLiveData<>();
        api = retrofit.create(ViewMoreApi.class);

        // settings must be non-null here; getInstance leaves it null when no AppConfig is stored.
        api
                .fetchViewMore(AppConstants.authSecret, "tv-today", settings.getAppId(), nextUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ChannelGroup>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }

            @Override
            public void onNext(Response<ChannelGroup> response) {
                ChannelGroup channelGroup;
                Gson gson = new Gson();

                timber.log.Timber.d("responsebody" + response.body(), new Object[0]);
                Log.d(TAG, "onNext: ");
                // 200 uses the parsed body. 401 to 404 and 422 parse the error body as a
                // ChannelGroup, with its message from the error field. Any other code gets a fixed message. In every case the banner is
                // the status as text, e.g. "404".
                if (response.code() == 200) {
                    channelGroup = response.body();
                    channelGroup.setBanner(String.valueOf(response.code()));
                } else if ((response.code() >= 401 && response.code() <= 404) || response.code() == 422) {
                    // The error body is read once into errorText and parsed twice: as a
                    // ChannelGroup for its fields, and as an ApiError for the message.
                    try {
                        String errorText = response.errorBody().string();
                        channelGroup = gson.fromJson(errorText, ChannelGroup.class);
                        channelGroup.setBanner(String.valueOf(response.code()));
                        channelGroup.setImage(gson.fromJson(errorText, ApiError.class).getError());


                    } catch (Exception e) {
                        // Any failure in reading or parsing, including Gson returning null for a
                        // blank body, falls back to a fixed message with the same status.
                        e.printStackTrace();

                        channelGroup = new ChannelGroup();
                        channelGroup.setBanner(String.valueOf(response.code()));
                        channelGroup.setImage("Server error or data malformed. Please contact your service provider.");
                    }
                } else {
                    channelGroup = new ChannelGroup();
                    channelGroup.setBanner(String.valueOf(response.code()));
                    channelGroup.setImage("Error: Internal server error");
                }

                result.setValue(channelGroup);
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures get a non-numeric banner, so the activity's "200" check
                // treats them as errors; ErrorMessageMapper supplies the message.
                ChannelGroup group = new ChannelGroup();
                group.setBanner("SelfErrorCode");
                ErrorMessageMapper errorMessageMapper = new ErrorMessageMapper();
                group.setImage(errorMessageMapper.errorMessageFor(e));
                result.setValue(group);
            }

            @Override
            public void onComplete() {

            }
        });

        return result;
    }

}
