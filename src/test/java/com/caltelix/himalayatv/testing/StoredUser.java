package com.caltelix.himalayatv.testing;

import android.app.Activity;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellPackageActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

import org.robolectric.Robolectric;

/**
 * What the app holds after its start and a log-in: the stored AppConfig row and the user that the
 * login screens store (pending flag on, the operator or account type as extra info).
 */
public final class StoredUser {

    private StoredUser() {
    }

    /** Logs in at the backend stand-in as the login screen does and stores the user as it does. */
    public static UserProfile login(String username, String password, String extraInfo) {
        UserProfile user = ApiServiceFactory.createV1().create(LoginApi.class)
                .login(username, password, "", "Pixel", "14", "android").blockingFirst().body();
        user.setPendingFlag(true);
        user.setExtraInfo(extraInfo);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealm(new AppConfig()));
        RealmUserStore.save(user, realm);
        return RealmUserStore.getUser(realm);
    }

    /**
     * The top-up chooser as a user without credit reaches it: Buy on the carrier package screen (the
     * host starts it), then "Topup Now" on the Low Balance dialog. Returns that screen; the chooser
     * is the latest dialog.
     */
    public static Activity openTopUpChooser() {
        login("hari", "hari1234", AppConstants.normalType);
        Activity activity = Robolectric.buildActivity(NcellPackageActivity.class).setup().get();
        Ui.idle();
        Ui.click(activity.findViewById(R.id.buy));
        Ui.click(Ui.dialog().findViewById(R.id.okPurchaseButton));
        Ui.ok();
        return activity;
    }

    public static UserProfile get() {
        return RealmUserStore.getUser(Realm.getDefaultInstance());
    }
}
