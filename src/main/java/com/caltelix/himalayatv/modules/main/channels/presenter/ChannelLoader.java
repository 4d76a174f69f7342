package com.caltelix.himalayatv.modules.main.channels.presenter;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.channel.EpgDay;
import com.caltelix.himalayatv.channel.Link;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.modules.main.channels.ChannelsApi;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import d.b.d.e_2;

import e.a.i_2;

import io.realm.w;

import j.r;

import k.a.a_2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Runs the channel requests and maps each response.b() value or failure to a call on view. Each
 * outcome ends in at most one view call.
 */
public class ChannelLoader implements ChannelsApi.PresenterActions {
    w realm;
    private AppConfig appConfig;
    ChannelsApi.PresenterView view;


    /**
     * appConfig is read once here and later supplies the app id for loadChannelDetail.
     */
    public ChannelLoader(ChannelsApi.PresenterView view) {
        this.view = view;
        realm = w.z();
        appConfig = realm.c(AppConfig.class).b();

    }

    @Override
    public void loadChannels(String url) {

        ApiServiceFactory.createV3().a(ChannelsApi.class)
                .fetchUrl(url)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<List<EpgDay>>>() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<List<EpgDay>> response) {
                        e_2 gson = new e_2();
                        a_2.a("responsebody" + String.valueOf(response.a()));
                        if (response.b() == 200) {
                            view.showChannels(response.a());

                        } else if ((response.b() >= 401 && response.b() <= 404) || response.b() == 422) {
                            try {
                                ApiError bodyError = gson.a(response.c().p(), ApiError.class);
                                view.showMessage(bodyError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showMessage("Error: Internal server error");
                            }
                        } else if (response.b() == 503 || response.b() == 500) {
                            view.showMessage("Error: Internal server error");
                        } else {
                            view.showMessage("Error: Data could not be fetched");
                        }
                    }


                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        if (e instanceof j.i_2) {
                            view.showMessage("No Internet Connection.");
                        } else if (e instanceof UnknownHostException) {
                            view.showMessage("Couldn't connect to server.");
                        } else if (e instanceof SocketTimeoutException) {
                            view.showMessage("Connection timed out.");
                        } else if (e instanceof ConnectException) {
                            view.showMessage("Couldn't connect to server. Please check your network connection.");
                        } else {
                            view.showMessage("Internal Server Error.");
                        }
                    }
                });
    }

    @Override
    public void loadChannelDetail(String apiKey, int appId, String type, String slug) {
        ApiServiceFactory.createV1().a(ChannelsApi.class)
                .fetchHomeDetail("YOUR_API_KEY", "example-app", appConfig.getAppId(), type, slug)
                .b(e.a.s.b_2.a())
                .a(e.a.m.b.a_2.a())
                .c(e.a.s.b_2.a())
                .a(new i_2<r<Link>>() {
                    @Override
                    public void a() {

                    }

                    @Override
                    public void a(e.a.n.b_2 d) {

                    }

                    @Override
                    public void a(r<Link> response) {
                        e_2 gson = new e_2();
                        a_2.a("responsebody" + String.valueOf(response.a()));
                        if (response.b() == 200) {
                            view.showChannelDetail(response.a());

                        } else if ((response.b() >= 402 && response.b() <= 404) || response.b() == 500) {
                            try {
                                ApiError bodyError = gson.a(response.c().p(), ApiError.class);
                                view.showError(bodyError.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        // 422 and 400/401 are passed on as marker strings instead of messages
                        } else if (response.b() == 422) {
                            view.showError("noterror");
                        } else if (response.b() == 400 || response.b() == 401) {
                            view.showError("cleardata");
                        } else if (response.b() == 503) {
                            view.showError("Error: Internal server error");
                        } else {
                            view.showError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void a(Throwable e) {
                        e.printStackTrace();
                        // Failure text here comes from ErrorMessageMapper, not from the inline
                        // mapping used in loadChannels.
                        String error = new ErrorMessageMapper().errorMessageFor(e);
                        view.showError(error);
                    }
                });
    }
}
