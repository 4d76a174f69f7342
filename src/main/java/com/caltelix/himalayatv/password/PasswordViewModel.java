/*
 * Keeps the LiveData for the two password requests and hands each request to the shared
 * PasswordRepository. Each request call replaces the stored LiveData, so callers must make the
 * request first and then read the getter. Observers of an earlier LiveData never see later
 * results.
 */
package com.caltelix.himalayatv.password;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.caltelix.himalayatv.model.ApiResult;

public class PasswordViewModel extends AndroidViewModel {


    private LiveData<ApiResult> forgotCodeResult;
    private LiveData<com.caltelix.himalayatv.subscription.ApiResult> passwordResetResult;


    public PasswordViewModel(Application application) {
        super(application);
    }

    public void requestForgotCode(String emailPhone, String code) {

        PasswordRepository repository = PasswordRepository.getInstance();
        forgotCodeResult = repository.checkForgotCode(emailPhone, code);
    }

    public void requestPasswordReset(String emailPhone, String resetCode, String password, String passwordConfirmation) {

        PasswordRepository repository = PasswordRepository.getInstance();
        passwordResetResult = repository.resetPassword(emailPhone, resetCode, password, passwordConfirmation);
    }

    /**
     * Returns null until requestPasswordReset has been called, and the same holds for
     * getForgotCodeResult before requestForgotCode.
     */
    public LiveData<com.caltelix.himalayatv.subscription.ApiResult> getPasswordResetResult() {
        return passwordResetResult;
    }

    public LiveData<ApiResult> getForgotCodeResult() {
        return forgotCodeResult;
    }

}
