/*
 * Connects the view to a NewsRepository that it creates with itself as the result listener. Fetch
 * calls go down to the repository, and each repository callback is passed to the matching view
 * method.
 */
package com.caltelix.himalayatv.modules.main.news;

import com.caltelix.himalayatv.news2.NewsPage;

import java.util.List;

public class NewsPresenter implements NewsApi.NewsContractMarker, NewsApi.NewsResultListener {

    NewsApi.NewsView view;
    NewsApi.NewsRequestListener repository;

    public NewsPresenter(NewsApi.NewsView view) {
        this.view = view;
        this.repository = new NewsRepository(this);
    }

    public void fetchCategories(int catId) {
        repository.requestCategories(catId);
    }

    @Override
    public void onNewsItemReady(NewsPage newsPage) {
        view.onItemLoaded(newsPage);
    }

    @Override
    public void onFailure(String errorText) {
        view.onError2(errorText);
    }

    @Override
    public void onCategoriesReady(List<NewsPage> newsPageList) {
        view.onListLoaded(newsPageList);
    }

    /**
     * Passes a complete address to the repository, which requests it as a single NewsPage.
     */
    public void fetchNextPage(String url) {
        repository.requestNextPage(url);
    }
}
