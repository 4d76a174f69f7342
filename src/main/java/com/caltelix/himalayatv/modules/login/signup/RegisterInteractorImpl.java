/*
 * Registers an account through the v1 register endpoint and, on success, stores the returned
 * profile in Realm together with a popup message. The Realm instance opened in the constructor is
 * used inside onNext on the main thread. For status 200, old users are cleared and a PopupMessage
 * is written in a transaction. The first stored PopupMessage is then read back and attached to the
 * user, the user is saved, and only after that is onRegisterSuccess called. Other statuses and
 * transport failures become showError messages, as in the sibling interactors.
 */
package com.caltelix.himalayatv.modules.login.signup;

import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.ApiError;
import com.caltelix.himalayatv.model.PopupMessage;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.ErrorMessageMapper;
import com.caltelix.himalayatv.utils.RealmUserStore;

import com.google.gson.Gson;

import io.reactivex.Observer;

import io.realm.Realm;

import retrofit2.Response;

import timber.log.Timber;

public class RegisterInteractorImpl implements LoginApi.FacebookLoginRequestCallback {
    LoginApi.FacebookLoginCallback callback;
    /**
     * Used only from onNext, which observeOn keeps on the main thread where this thread-confined
     * instance can be used.
     */
    private Realm realm;

    public RegisterInteractorImpl(LoginApi.FacebookLoginCallback callback) {
        this.callback = callback;
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void register(String first_name, String last_name, String username, String email, String password,String phone,String facebook_id,String google_id, String login_ttype) {

        ApiServiceFactory.createV1Ntv()
                .create(LoginApi.class)
                .register(first_name,last_name,username,email,password,phone,facebook_id,google_id,login_ttype)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<UserProfile>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(Response<UserProfile> t) {
                        Gson gson = new Gson();
                        Timber.d("responsebody" + String.valueOf(t.body()));
                        if (t.code() == 200) {
                            // Unlike LoginInteractorImpl, users are cleared only when registration
                            // succeeds, so an error status keeps whatever was stored.
                            RealmUserStore.clearUsers(realm);
                            final UserProfile user = t.body();
                            user.setLoggedIn(true);
                            // The login type here is always AppConstants.facebookType, whatever
                            // value was passed as login_ttype.
                            user.setLoginType(AppConstants.facebookType);
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    PopupMessage popupModel = new PopupMessage();
                                    // The response's popup object is dereferenced before the title
                                    // check, so it must be present. When its title is null, an
                                    // empty popup with blank title, message, image and link is
                                    // stored instead, so a PopupMessage row is written either way.
                                    if(user.getPopupMessage().getTitle() !=null) {
                                        popupModel.setTitle(user.getPopupMessage().getTitle());
                                        popupModel.setMessage(user.getPopupMessage().getMessage());
                                        // The link is not copied in this branch, so the stored
                                        // popup keeps whatever link the PopupMessage constructor
                                        // leaves.
                                        popupModel.setImage(user.getPopupMessage().getImage());
                                    }
                                    else {
                                        popupModel.setTitle("");
                                        popupModel.setMessage("");
                                        popupModel.setImage("");
                                        popupModel.setLink("");
                                    }
                                    // copyToRealm stores a managed copy, and popupModel itself
                                    // stays unmanaged.
                                    realm.copyToRealm(popupModel);
                                }
                            });
                            // Reads back the first PopupMessage in Realm after the transaction has
                            // committed and attaches that managed object to the user before
                            // saving.
                            PopupMessage popudata = realm.where(PopupMessage.class).findFirst();
                            user.setPopupMessage(popudata);
                            RealmUserStore.saveUser(user,realm);
                            callback.onRegisterSuccess(user);

                        }
                        else if(t.code() >= 401 && t.code() <= 404 || t.code() == 422){
                            // Covers 401 to 404 and 422 through operator precedence; a parsing
                            // failure falls back to the internal-error text.
                            try {
                                ApiError apiError = gson.fromJson(t.errorBody().string(), ApiError.class);
                                callback.showError(apiError.getMessage());
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                                callback.showError("Error: Internal server error");
                            }
                        }

                        else if ((t.code() == 503) || (t.code() == 500)){
                            callback.showError("Error: Internal server error");
                        }
                        else{
                            callback.showError("Error: Data could not be fetched");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the sign-in and reset interactors, no stack trace is printed
                        // here; the mapped text goes straight to the callback.
                        String errorMessage = new ErrorMessageMapper().getErrorMessage(e);
                        callback.showError(errorMessage);
                    }

                });
    }
}
