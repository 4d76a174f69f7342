/*
 * Keeps the LiveData returned by the shared login repository for the latest request; both request
 * methods reach the same repository call and overwrite the same field.
 */
package com.caltelix.himalayatv.ncell;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.response.ApiResponse;
import com.caltelix.himalayatv.model.response.Feedback;

public class NcellLoginViewModel extends AndroidViewModel {

    private LiveData<ApiResponse> loginResult;

    public NcellLoginViewModel(Application application) {
        super(application);
    }

    public void requestNcellLogin(Feedback request) {
        loginResult = NcellLoginRepository.getInstance().requestNcellLogin(request);
    }

    /** Same as requestNcellLogin. */
    public void requestLogin(Feedback request) {
        requestNcellLogin(request);
    }

    /**
     * Null before any request, and replaced by each new request, so observe the object returned
     * after requesting.
     */
    public LiveData<ApiResponse> getLoginResult() {
        return loginResult;
    }
}
