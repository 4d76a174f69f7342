package com.caltelix.himalayatv.modules.main.channels.main;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.channel2.ChannelGroup;
import com.caltelix.himalayatv.channel2.ChannelGroupList;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import d.b.d.e_2;

import e.a.i_2;

import io.realm.Realm;

import j.r;

/**
 * Runs the channel and home-data requests for a ChannelsListView and stores each successful result
 * in Realm before handing it to the view.
 */
public class ChannelPresenter implements ChannelsApi.ErrorPresenter {

    ChannelsApi.ChannelsListView view;
    Realm realm;
    private AppConfig user;

    public ChannelPresenter(ChannelsApi.ChannelsListView view)
    {
        this.view = view;
        // This Realm instance belongs to the thread that builds the presenter. The async
        // transactions below are handed their own instance in execute.
        realm = Realm.getDefaultInstance();
        // The AppConfig is read once here, so both requests send the app id stored at construction
        // time, not a later one.
        user = realm.c(AppConfig.class).b();

    }



    @Override
    public void showError(final String tag) {
        // The channel request goes through the V1 service, while the home-data request below uses
        // V2.
        ApiServiceFactory.createV1().a(ChannelsApi.class)
                .getChannels("YOUR_API_SECRET","abc-news",user.getAppId())
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<ChannelGroup>>() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(final r<ChannelGroup> response) {
                        // A new parser is made for each response. Only the 401/402/403/404/422
                        // branch uses it.
                        e_2 gson = new e_2();

                        k.a.a_2.a("responsebody" + response.a(), new Object[0]);

                        switch (response.b()) {
                            case 200:

                                // The store runs asynchronously. The view is called from both the
                                // success and the error callback, so the list is shown even when
                                // storing fails.
                                realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {

                                        // Use the transaction's own realm argument, which shadows
                                        // the field. Realm instances must not be used across
                                        // threads.
                                        realm.b(response.a());

                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        view.showChannelList(response.a());
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        view.showChannelList(response.a());
                                    }
                                });
                                break;
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            // These values share one path: the body is parsed into ApiError and
                            // its message is shown. If parsing throws, the fixed
                            // internal-server-error text is shown instead, so the view always gets
                            // a message.
                            case 422:

                                try {
                                    ApiError apiError = gson.a(response.c().p(), ApiError.class);
                                    view.showError(apiError.getError());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    view.showError("Error: Internal server error");
                                }
                                break;
                            case 503:
                            // 500 and 503 skip parsing and show the fixed text directly.
                            case 500:
                                view.showError("Error: Internal server error");
                                break;
                            default:
                                // Any value not listed above lands here with a generic message.
                                view.showError("Error: Data could not be fetched");
                                break;
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        // Failures raised by the request itself are turned into text by
                        // ErrorMessageMapper.
                        String errorMessage = new ErrorMessageMapper().errorMessageFor(e);
                        view.showError(errorMessage);
                    }
                });
    }

    @Override
    public void showErrorWithTitle(String title, String tag)
    {
        // Home-data request. Its response handling matches showError apart from the steps inside
        // the transaction, so a change to one switch usually belongs in both.
        ApiServiceFactory.createV2().a(ChannelsApi.class)
                .getHomeData("YOUR_API_SECRET","abc-news",user.getAppId())
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<ChannelGroupList>>() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(final r<ChannelGroupList> response) {
                        e_2 gson = new e_2();

                        switch (response.b()) {
                            case 200:

                                // As with channels, the view gets the data from both callbacks, so
                                // the screen is filled even when the store fails.
                                realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {

                                        realm.a(ChannelGroup.class);
                                        realm.a(ChannelGroupList.class);
                                        realm.b(response.a());

                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        view.showHomeData(response.a());
                                    }
                                }, new Realm.Transaction.OnError() {
                                    @Override
                                    public void onError(Throwable error) {
                                        view.showHomeData(response.a());

                                    }
                                });

                                break;
                            case 401:
                            case 402:
                            case 403:
                            case 404:
                            case 422:

                                try {
                                    ApiError apiError = gson.a(response.c().p(), ApiError.class);
                                    view.showError(apiError.getError());
                                }catch (Exception e){
                                    e.printStackTrace();
                                    view.showError("Error: Internal server error");
                                }
                                break;
                            case 503:
                            case 500:
                                view.showError("Error: Internal server error");
                                break;
                            default:
                                view.showError("Error: Data could not be fetched");
                                break;
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        String errorMessage = new ErrorMessageMapper().errorMessageFor(e);
                        view.showError(errorMessage);
                    }
                });
    }
}
