/*
 * Holds the VOD LiveData for a screen. Each load method asks the shared VodRepository for a new
 * LiveData and replaces the stored reference, and each getter returns the current reference. A
 * getter returns null until its load method has run, and every load swaps in a new object, so
 * observers must read the getter again after each load.
 */
package com.caltelix.himalayatv.modules.main.vod;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.catalog.Collection;
import com.caltelix.himalayatv.model.catalog.Section;

public class VodViewModel extends AndroidViewModel {

    /**
     * Each field is reassigned on every load; an observer of the old object receives no later
     * results.
     */
    private LiveData<Collection> newsData, searchData;
    private LiveData<Section> detailData;

    public VodViewModel(Application application) {
        super(application);

    }

    public void search(String key){
        searchData = VodRepository.getInstance().loadSearch(key);
    }
    public void loadNews() {
        newsData = VodRepository.getInstance().loadNews();
    }

    public void loadDetails(String key) {
        detailData = VodRepository.getInstance().loadDetails(key);
    }


    public LiveData<Collection> getSearchData() {
        return searchData;
    }

    public LiveData<Collection> getNewsData() {
        return newsData;
    }

    public LiveData<Section> getDetailData() {
        return detailData;
    }

    /** Same as loadDetails(..). */
    public void fetchNextPage(String key) {
        loadDetails(key);
    }

    /** Same as getDetailData(). */
    public LiveData<Section> getNextPage() {
        return getDetailData();
    }

}
