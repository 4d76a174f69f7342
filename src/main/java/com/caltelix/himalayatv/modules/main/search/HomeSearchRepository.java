/*
 * Runs the home search and reports the result as LiveData. getInstance lazily creates one shared
 * repository and, on every call, reloads the first stored AppConfig into the static user field.
 * search reads the app id from that field, sends the request on the io scheduler and turns the
 * reply or failure into a ContentResponse on the main thread. Callers must observe the LiveData
 * that search returns empty.
 */
package com.caltelix.himalayatv.modules.main.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.content.ContentResponse;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import io.realm.Realm;

import retrofit2.Response;

public class HomeSearchRepository {
    public static HomeSearchRepository instance;
    /**
     * Holds a detached copy of the config, refreshed by each getInstance call; it is null when no
     * AppConfig is stored.
     */
    private static AppConfig user;

    public static HomeSearchRepository getInstance() {
        if (instance == null) {
            instance = new HomeSearchRepository();
        }
        // Every call queries Realm, not just the first, so a config saved later is picked up on
        // the next getInstance.
        Realm realm = Realm.getDefaultInstance();
        try {
            AppConfig config = realm.where(AppConfig.class).findFirst();
            // copyFromRealm returns an unmanaged copy, which stays readable after the realm is
            // closed below; a managed object would not.
            user = config != null ? realm.copyFromRealm(config) : null;
        } finally {
            // Closing in finally releases this Realm instance even if the query throws.
            realm.close();
        }
        return instance;
    }

    /**
     * Each call starts a new request and returns a new LiveData. An AppConfig must be stored
     * first; otherwise user is null and user.getAppId() throws before any request is sent.
     */
    public LiveData<ContentResponse> search(String searchString) {
        final MutableLiveData<ContentResponse> searchResult = new MutableLiveData<>();
        ApiServiceFactory.createV2().create(HomeSearchApi.class).search("YOUR_API_KEY",
                "demo-app",
                user.getAppId(),
                searchString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<ContentResponse>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ContentResponse> contentResponseResponse) {
                        ContentResponse cr=null;
                        if ((contentResponseResponse!=null)) {
                            // Only status 200 with a body yields data, with responseCode "200". A
                            // 200 with a null body leaves cr null, so observers receive null.
                            if(contentResponseResponse.code()==200) {
                                if (contentResponseResponse.body() != null) {
                                    cr = new ContentResponse();
                                    cr.setResponseCode(contentResponseResponse.code() + "");
                                    cr.setData(contentResponseResponse.body().getData());
                                }
                            }else {
                                // Other statuses give a ContentResponse whose responseCode is the
                                // status as text (a 500 reply gives "500") and whose error is the
                                // "message" header.
                                try {
                                    cr = new ContentResponse();
                                    cr.setResponseCode(contentResponseResponse.code() + "");
                                    cr.setError(contentResponseResponse.headers().get("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        searchResult.setValue(cr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure with no HTTP reply yields responseCode "420" and the mapped
                        // error message.
                        ContentResponse cr=new ContentResponse();
                        cr.setResponseCode(420+"");
                        e.printStackTrace();
                        cr.setError(""+new ErrorMessageMapper().errorMessageFor(e));
                        searchResult.setValue(cr);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return searchResult;
    }
}
