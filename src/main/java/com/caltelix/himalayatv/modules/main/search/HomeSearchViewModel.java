/*
 * Connects the search screen to HomeSearchRepository. Each search replaces searchResult with the
 * LiveData of a new request, so observers must call getSearchResult again after every search.
 * Before the first search it returns null.
 */
package com.caltelix.himalayatv.modules.main.search;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.content.ContentResponse;

public class HomeSearchViewModel extends AndroidViewModel {

    private LiveData<ContentResponse> searchResult;

    public HomeSearchViewModel(@NonNull Application application) {
        super(application);
    }

    public void search(String searchString) {
        searchResult = HomeSearchRepository.getInstance().search(searchString);
    }

    public LiveData<ContentResponse> getSearchResult() {
        return searchResult;
    }
}
