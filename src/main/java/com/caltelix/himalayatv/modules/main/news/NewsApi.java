/*
 * Declares the Retrofit endpoints for news, which take a complete address on every call, and the
 * callback interfaces that connect the news screen's layers. NewsRepository implements the request
 * side, NewsPresenter the result side and NewsFragment the view side, so a request travels
 * fragment to presenter to repository and the result comes back the same way.
 */
package com.caltelix.himalayatv.modules.main.news;

import com.caltelix.himalayatv.news2.NewsPage;
import com.caltelix.himalayatv.news2.NewsPageList;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import java.util.List;

public interface NewsApi {
    @GET
    Observable<Response<NewsPage>> getNewsPage(@Url String url);

    @GET
    Observable<Response<NewsPageList>> getCategories(@Url String url);

    interface NewsContractMarker {

    }

    interface NewsCallbackMarker {

    }

    interface NewsRequestListener {
        void requestCategories(int catId);

        void requestNextPage(String cat_id);
    }

    interface NewsResultListener {
        void onNewsItemReady(NewsPage newsPage);

        void onFailure(String string);

        void onCategoriesReady(List<NewsPage> newsPageList);
    }

    interface NewsView {
        void onItemLoaded(NewsPage newsPage);
        void onError2(String errorText);
        void onListLoaded(List<NewsPage> newsPageList);
    }
}
