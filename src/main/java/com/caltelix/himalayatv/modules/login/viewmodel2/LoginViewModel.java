/*
 * AndroidViewModel that only hands the Application to its superclass and adds no state.
 */
package com.caltelix.himalayatv.modules.login.viewmodel2;

import android.app.Application;

public class LoginViewModel extends androidx.lifecycle.AndroidViewModel {
    public LoginViewModel(Application application) {
        super(application);
    }
}
