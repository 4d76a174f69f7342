package com.caltelix.himalayatv.modules.main.viewmore;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import d.b.d.e_2;

import e.a.i_2;

import io.realm.w;

import j.r;
import j.s;

/**
 * Singleton that fetches further ChannelGroup pages. Every outcome, failures included, is reported
 * as a ChannelGroup whose banner holds a status.
 */
public class ViewMoreRepository {
    final String TAG = ViewMoreRepository.class.getSimpleName();
    private ViewMoreApi api;
    private static ViewMoreRepository instance;
    private static AppConfig settings;

    private ViewMoreRepository() {
    }

    public static ViewMoreRepository getInstance() {
        if (instance == null) {
            instance = new ViewMoreRepository();
        }

        // Runs on every call, not only when the instance is first created.
        settings = w.z().c(AppConfig.class).b();

        return instance;
    }

    public LiveData<ChannelGroup> loadViewMore(String nextUrl) {
        s retrofit = ApiServiceFactory.createV1();
        final q<ChannelGroup> result = new q<>();
        // A new api object is built for each load and overwrites the previous one.
        api = retrofit.a(ViewMoreApi.class);

        // settings must be non-null here, since getAppId is called on it. getInstance sets it
        // before any load through the view model.
        api
                .fetchViewMore(AppConstants.authSecret, "tv-today", settings.getAppId(), nextUrl)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a()).a(new i_2<r<ChannelGroup>>() {
            @Override
            public void a(e.a.n.b_2 disposable) {

            }

            @Override
            public void a(r<ChannelGroup> response) {
                ChannelGroup channelGroup;
                e_2 gson = new e_2();

                k.a.a_2.a("responsebody" + response.a(), new Object[0]);
                Log.d(TAG, "onNext: ");
                // 200 uses the parsed body. 401 to 404 and 422 parse the error body as a
                // ChannelGroup. Any other code gets a fixed message. In every case the banner is
                // the status as text, e.g. "404".
                if (response.b() == 200) {
                    channelGroup = response.a();
                    channelGroup.setBanner(String.valueOf(response.b()));
                } else if ((response.b() >= 401 && response.b() <= 404) || response.b() == 422) {
                    try {
                        channelGroup = gson.a(response.c().p(), ChannelGroup.class);
                        channelGroup.setBanner(String.valueOf(response.b()));
                        channelGroup.setImage(channelGroup.getImage());


                    } catch (Exception e) {
                        // If the error body cannot be parsed, a fixed message is used and the
                        // status is kept.
                        e.printStackTrace();

                        channelGroup = new ChannelGroup();
                        channelGroup.setBanner(String.valueOf(response.b()));
                        channelGroup.setImage("Server error or data malformed. Please contact your service provider.");
                    }
                } else {
                    channelGroup = new ChannelGroup();
                    channelGroup.setBanner(String.valueOf(response.b()));
                    channelGroup.setImage("Error: Internal server error");
                }

                // Each request delivers exactly one value, into the LiveData created for that
                // request.
                result.b(channelGroup);
            }

            @Override
            public void a(Throwable e) {
                ChannelGroup group = new ChannelGroup();
                // "SelfErrorCode" never equals "200", so the activity shows the mapped error
                // message.
                group.setBanner("SelfErrorCode");
                ErrorMessageMapper errorMessageMapper = new ErrorMessageMapper();
                group.setImage(errorMessageMapper.errorMessageFor(e));
                result.b(group);
            }

            @Override
            public void a() {

            }
        });

        return result;
    }

}
