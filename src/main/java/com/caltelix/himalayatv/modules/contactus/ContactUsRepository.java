/*
 * Posts the contact form and turns the outcome into one listener call. The constructor reads the
 * stored AppConfig once for its app id. sendContactUs makes the request on the io scheduler and
 * delivers results on the Android main thread, so the listener may touch views. Status codes
 * become a success, a server-supplied error text or one of two fixed messages, and transport
 * failures go through ErrorMessageMapper.
 */
package com.caltelix.himalayatv.modules.contactus;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.SuccessResponse;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;

public class ContactUsRepository implements ContactUsApi.ContactUsRepositoryContract{
    ContactUsApi.ContactUsResultListener listener;
    private AppConfig user;
    public ContactUsRepository(ContactUsApi.ContactUsResultListener callback){
        this.listener = callback;
        Realm realm = Realm.getDefaultInstance();
        try {
            AppConfig config = realm.where(AppConfig.class).findFirst();
            // copyFromRealm gives an unmanaged copy that stays readable after the Realm closes in
            // finally; with no stored config, user stays null.
            user = config == null ? null : realm.copyFromRealm(config);
        } finally {
            realm.close();
        }

    }
    @Override
    public void sendContactUs(String name, String email, String subject, String phone, String message) {

        // A new service is created for each send; the app id comes from the copy taken in the
        // constructor.
        Observable<Response<SuccessResponse>> result = ApiServiceFactory.createV1().create(ContactUsApi.class).postContactUs("YOUR_API_KEY","YOUR_APP_NAME", user.getAppId(),name, email, subject, phone, message);
        result
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<SuccessResponse>>() {

                    @Override
                    public void onNext(Response<SuccessResponse> response) {
                        Gson gson = new Gson();
                        // Codes map as follows: 200 passes the body on; 401 to 404 and 422 read
                        // the error body as ApiError JSON; 500 and 503 give the internal-error
                        // text; anything else, such as 201 or 400, gives the could-not-fetch text.
                        if(response.code()==200){
                            listener.onSuccess(response.body());
                        }else if(response.code()>=401 && response.code()<=404 || response.code()==422){
                            try {
                                ApiError error = gson.fromJson(response.errorBody().string(), ApiError.class);

                                listener.onError(error.getError());
                            }catch (Exception ex){
                                ex.printStackTrace();
                                listener.onError("Error: Internal server error");
                            }

                        }else if(response.code()==503||response.code()==500){
                            listener.onError("Error: Internal server error");
                        }else{
                            listener.onError("Error: Data could not be fetched");
                        }

                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Reached for failures with no HTTP response at all, such as no network;
                        // ErrorMessageMapper chooses the text.
                        ErrorMessageMapper errorMsg = new ErrorMessageMapper();
                        String errorMessage = errorMsg.errorMessageFor(e);
                        listener.onError(errorMessage);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
