/*
 * Forwards a package purchase request to ApiRepository and keeps the returned LiveData for
 * observers. getResponse returns null before fetchResponse is first called. Each fetchResponse
 * replaces the stored LiveData, so an observer attached to an earlier one does not see later
 * results.
 */
package com.caltelix.himalayatv.data.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.subscription.PackageSuccessResponse;

public class ResponseViewModel extends AndroidViewModel {
    private LiveData<PackageSuccessResponse> response;

    public ResponseViewModel(Application application) {
        super(application);
    }

    public void fetchResponse(String token,int id,String deviceId,String msisdn,String authToken,String pinCode,String paymentType) {
        response = ApiRepository.getInstance().fetchResponse(token,id,deviceId,msisdn,authToken,pinCode,paymentType);
    }

    public LiveData<PackageSuccessResponse> getResponse() {
        return response;
    }
}
