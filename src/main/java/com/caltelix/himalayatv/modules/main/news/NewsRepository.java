/*
 * Runs the two Retrofit news requests on the IO scheduler and delivers their results to the
 * listener on the main thread. requestCategories loads the category pages from a fixed address; on
 * a 200 it replaces every cached NewsPage in Realm and then reports the pages. requestNextPage
 * loads one page from the address it is given and reports it without caching. Both turn other
 * responses into one failure message in the same order: a "message" header first, then fixed texts
 * for 404 and 500, then the error parsed from the error body. Transport failures are turned into
 * text by ErrorMessageMapper.
 */
package com.caltelix.himalayatv.modules.main.news;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.caltelix.himalayatv.api.ApiConfig;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ErrorMessageResponse;
import com.caltelix.himalayatv.news2.NewsPage;
import com.caltelix.himalayatv.news2.NewsPageList;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.realm.Realm;

import retrofit2.Response;
import retrofit2.Retrofit;

public class NewsRepository implements NewsApi.NewsRequestListener {

    NewsApi.NewsResultListener listener;
    /**
     * A Realm instance must be used on the thread that opened it; the constructor runs where the
     * presenter is built, and results come back on the main thread.
     */
    Realm realm;


    public NewsRepository(NewsApi.NewsResultListener listener) {
        this.listener = listener;
        realm = Realm.getDefaultInstance();
    }


    @Override
    public void requestCategories(int catId) {


        Retrofit retrofit = ApiServiceFactory.createV3();
        timber.log.Timber.d("base url %s", ApiServiceFactory.getCurrentBaseUrl());

        // subscribeOn moves the HTTP call to the IO pool; observeOn brings onNext and onError to
        // the main thread, where Realm and the views are used.
        retrofit
                .create(NewsApi.class)
                .getCategories(new ApiConfig("https://portal.example/wp-json/api/v2/catposts/").getBaseUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<NewsPageList>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<NewsPageList> newsPageListResponse) {

                        Gson gson = new Gson();
                        // Only exactly 200 counts as success; a 201 without a message header falls
                        // through to the error-body branch.
                        if (newsPageListResponse.code() == 200) {
                            // replace the stored pages with the fresh ones
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(@NonNull Realm realm) {
                                    // Clears every cached page in its own transaction before the
                                    // new ones are saved, so categories the server dropped do not
                                    // remain.
                                    realm.delete(NewsPage.class);
                                }
                            });
                            RealmUserStore.saveNewsPages(newsPageListResponse.body().getPages(), realm);
                            // The listener receives the list from the response body.
                            listener.onCategoriesReady(newsPageListResponse.body().getPages());
                            return;
                        } else if (newsPageListResponse.headers().get("message") != null) {
                            // for when "message" header is present
                            listener.onFailure(newsPageListResponse.headers().get("message"));

                        } else if (newsPageListResponse.code() == 404) {
                            // for when server 404s
                            listener.onFailure("[404]Error: " + "Not Found");

                        }  else if (newsPageListResponse.code() == 500) {
                            // for when server 500s
                            listener.onFailure("[500]Error: " + "Internal server error");

                        } else {
                            // for other un checked errors
                            try {
                                // Any failure here, such as a missing or unparseable error body,
                                // falls back to the catch branch; a 403 with an unreadable body
                                // gives "[403]Response Exception".
                                ErrorMessageResponse errorMessageResponse = gson.fromJson(
                                        newsPageListResponse.errorBody().string(),
                                        ErrorMessageResponse.class);
                                // The code and the error text are joined without a space, for
                                // example "[401]" followed by the server's error text.
                                listener.onFailure("[" + newsPageListResponse.code() + "]"+ errorMessageResponse.getError());
                                return;

                            } catch (Exception e) {
                                listener.onFailure("[" + newsPageListResponse.code() + "]" + "Response Exception");
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Reached when no HTTP response arrives or the response cannot be
                        // converted.
                        String msg = new ErrorMessageMapper().errorMessageFor(e);
                        listener.onFailure(msg);

                    }
                });

    }

    /**
     * Uses the same response handling as requestCategories but does not touch Realm.
     */
    @Override
    public void requestNextPage(String url) {

        Retrofit retrofit = ApiServiceFactory.createV3();
        timber.log.Timber.d("paginated %s", url);

        retrofit
                .create(NewsApi.class)
                .getNewsPage(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<NewsPage>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<NewsPage> newsPageResponse) {

                        Gson gson = new Gson();
                        // The body is passed on unchanged as one page.
                        if (newsPageResponse.code() == 200) {
                            // ok case

                            listener.onNewsItemReady((newsPageResponse.body()));
                            return;
                        } else if (newsPageResponse.headers().get("message") != null) {
                            // for when "message" header is present
                            listener.onFailure(newsPageResponse.headers().get("message"));
                            return;
                        } else if (newsPageResponse.code() == 404) {
                            // for when server 404s
                            listener.onFailure("[404]Error: " + "Not Found");
                            return;
                        } else if (newsPageResponse.code() == 500) {
                            // for when server 500s
                            listener.onFailure("[500]Error: " + "Internal server error");
                            return;
                        } else {
                            // for other un checked errors
                            try {
                                ErrorMessageResponse errorMessageResponse = gson.fromJson(
                                        newsPageResponse.errorBody().string(),
                                        ErrorMessageResponse.class);
                                listener.onFailure("[" + newsPageResponse.code()
                                        + "]"+ errorMessageResponse.getError());
                                return;
                            } catch (Exception e) {
                                listener.onFailure("[" + newsPageResponse.code()
                                        + "]" + "Response Exception");
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        String msg = new ErrorMessageMapper().errorMessageFor(e);
                        listener.onFailure(msg);

                    }
                });

    }
}
