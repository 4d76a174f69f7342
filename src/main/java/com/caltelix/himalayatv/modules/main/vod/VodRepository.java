/*
 * Fetches news, search results and detail sections from the VOD endpoints with RxJava, and exposes
 * each call's result as a LiveData made for that call. getInstance creates the shared repository
 * on first use. On every call, it also re-reads the first stored AppConfig from Realm into the
 * static cachedConfig, whose app id each request sends, so it must run before any load method.
 * Each load method posts the body with page number 200 on success. Otherwise it posts an empty
 * object whose short name holds an error text, or, when the stream errors, page number 800 with a
 * mapped message.
 */
package com.caltelix.himalayatv.modules.main.vod;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.ErrorMessageResponse;
import com.caltelix.himalayatv.model.catalog.Collection;
import com.caltelix.himalayatv.model.catalog.Section;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.realm.Realm;

import retrofit2.Response;

public class VodRepository {

    /**
     * Shared instance, created on the first getInstance call with no locking.
     */
    private static VodRepository instance;
    /**
     * Detached copy of the first AppConfig row, refreshed on each getInstance call; null when
     * Realm holds no AppConfig.
     */
    private static AppConfig cachedConfig;

    public static VodRepository getInstance() {
        if (instance == null) {
            instance = new VodRepository();
        }
        // try-with-resources closes this Realm when the block ends; copyFromRealm yields an
        // unmanaged object that stays readable after the close, which the managed result of
        // findFirst would not.
        try (Realm realm = Realm.getDefaultInstance()) {
            AppConfig config = realm.where(AppConfig.class).findFirst();
            cachedConfig = config != null ? realm.copyFromRealm(config) : null;
        }
        return instance;
    }

    /**
     * Returns a new LiveData at once; its value arrives later on the main thread, and a later call
     * returns a different LiveData, so observers of an earlier one see no newer result.
     */
    public LiveData<Collection> loadNews() {
        final MutableLiveData<Collection> data = new MutableLiveData<>();
        // subscribeOn io runs the HTTP call off the main thread, and observeOn mainThread is what
        // allows setValue, which must be called on the main thread, inside the callbacks.
        ApiServiceFactory.createV1().create(VodApi.class)
                .getNews("YOUR_API_SECRET", "abc-news", cachedConfig.getAppId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(new Observer<Response<Collection>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Collection> r) {
                        Gson gson = new Gson();
                        Collection mData = null;
                        // Only status 200 counts as success, so a 204 or other 2xx takes the error
                        // branch; a 200 with a null body leaves mData null, and observers then
                        // receive null.
                        if (r.code() == 200) {
                            if (r.body() != null) {
                                mData = r.body();
                                // The page number doubles as a status marker: 200 here, 800 in
                                // onError, and not set on the non-200 branch, where only the short
                                // name carries the error.
                                mData.setPageNumber(r.code());
                            }

                        } else {
                            mData = new Collection();
                            String errorString = "";
                            // Error text precedence: a non-null r.headers().get("message") wins, then
                            // fixed texts for 404 and 500, then getError() parsed from r.errorBody().charStream().
                            if (r.headers().get("message") != null) {
                                errorString = r.headers().get("message");
                            } else if (r.code() == 404) {
                                errorString = "[404]Error: Not Found";
                            } else if (r.code() == 500) {
                                errorString = "[500]Error: Internal server error";
                            } else {
                                // Any failure here goes to the generic text: a missing error body,
                                // malformed JSON, or a null parse result when getError is called.
                                // For example, a 401 with an unreadable body yields "[401]Response
                                // Exception".
                                try {
                                    ErrorMessageResponse errObj = gson.fromJson(r.errorBody().charStream(), ErrorMessageResponse.class);
                                    // The status is prefixed in brackets, so a 403 whose error
                                    // body parses with error "Forbidden" gives "[403]Forbidden".
                                    errorString = "[" + r.code() + "]" + errObj.getError();
                                } catch (Exception e) {
                                    errorString = "[" + r.code() + "]Response Exception";
                                }
                            }
                            mData.setShortName(errorString);
                        }

                        data.setValue(mData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Collection mData = new Collection();
                        mData.setPageNumber(800);
                        mData.setShortName(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(mData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return data;
    }

    /**
     * Same request flow, status marking and error precedence as loadNews, with key forwarded to
     * getSearchResults as the search term.
     */
    public LiveData<Collection> loadSearch(String key) {
        final MutableLiveData<Collection> data = new MutableLiveData<>();
        ApiServiceFactory.createV1().create(VodApi.class)
                .getSearchResults("YOUR_API_SECRET", "abc-news", cachedConfig.getAppId(), key)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(new Observer<Response<Collection>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<Collection> r) {
                Gson gson = new Gson();
                Collection mData = null;
                // As in loadNews, a 200 with a null body posts null instead of an empty
                // Collection.
                if (r.code() == 200) {
                    if (r.body() != null) {
                        mData = r.body();
                        mData.setPageNumber(r.code());
                    }

                } else {
                    mData = new Collection();
                    String errorString = "";
                    if (r.headers().get("message") != null) {
                        errorString = r.headers().get("message");
                    } else if (r.code() == 404) {
                        errorString = "[404]Error: Not Found";
                    } else if (r.code() == 500) {
                        errorString = "[500]Error: Internal server error";
                    } else {
                        try {
                            ErrorMessageResponse errObj = gson.fromJson(r.errorBody().charStream(), ErrorMessageResponse.class);
                            errorString = "[" + r.code() + "]" + errObj.getError();
                        } catch (Exception e) {
                            errorString = "[" + r.code() + "]Response Exception";
                        }
                    }
                    mData.setShortName(errorString);
                }

                data.setValue(mData);
            }

            @Override
            public void onError(Throwable e) {
                Collection mData = new Collection();
                mData.setPageNumber(800);
                mData.setShortName(new ErrorMessageMapper().errorMessageFor(e));
                data.setValue(mData);
            }

            @Override
            public void onComplete() {

            }
        });
        return data;
    }

    /**
     * Same flow as loadNews for a single Section, using its page number and short name as the
     * status marker and error text in the same way.
     */
    public LiveData<Section> loadDetails(String key) {
        final MutableLiveData<Section> data = new MutableLiveData<>();
        ApiServiceFactory.createV1().create(VodApi.class)
                .getDetails("YOUR_API_SECRET", "abc-news", cachedConfig.getAppId(), key)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io()).subscribe(new Observer<Response<Section>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Section> r) {
                        Gson gson = new Gson();
                        Section mData = null;
                        if (r.code() == 200) {
                            if (r.body() != null) {
                                mData = r.body();
                                mData.setPageNumber(r.code());
                            }

                        } else {
                            // An empty Section carries the error text, so observers must check the
                            // page number or short name before reading its content.
                            mData = new Section();
                            String errorString = "";
                            if (r.headers().get("message") != null) {
                                errorString = r.headers().get("message");
                            } else if (r.code() == 404) {
                                errorString = "[404]Error: Not Found";
                            } else if (r.code() == 500) {
                                errorString = "[500]Error: Internal server error";
                            } else {
                                try {
                                    ErrorMessageResponse errObj = gson.fromJson(r.errorBody().charStream(), ErrorMessageResponse.class);
                                    errorString = "[" + r.code() + "]" + errObj.getError();
                                } catch (Exception e) {
                                    errorString = "[" + r.code() + "]Response Exception";
                                }
                            }
                            mData.setShortName(errorString);
                        }

                        data.setValue(mData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Section mData = new Section();
                        mData.setPageNumber(800);
                        mData.setShortName(new ErrorMessageMapper().errorMessageFor(e));
                        data.setValue(mData);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return data;
    }
}
