package com.caltelix.himalayatv.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.api.ApiServiceFactory;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.login.LoginApi;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellPackageActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.RealmUserStore;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;

/**
 * A signed-in user: through the login screen, as the login screens store one (the stored AppConfig
 * row and the user, pending flag on, the operator or account type as extra info), or on another device.
 */
public final class SignIn {
    private SignIn() {
    }

    /**
     * After the app's start (the splash screen stores the backend's config), logs in through the login
     * screen as a user does and opens the main screen it starts.
     */
    public static MainActivity mainAs(String user, String password) {
        Screens.splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = Ui.root(login);
        Ui.type(screen, R.id.edit_userName, user);
        Ui.type(screen, R.id.edit__login_password, password);
        Ui.click(screen, R.id.login_normal);
        return Screens.next(login, MainActivity.class);
    }

    /** Logs in at the backend stand-in as the login screen does and stores the user as it does. */
    public static UserProfile stored(String username, String password, String extraInfo) {
        UserProfile user = ApiServiceFactory.createV1().create(LoginApi.class)
                .login(username, password, "", "Pixel", "14", "android").blockingFirst().body();
        user.setPendingFlag(true);
        user.setExtraInfo(extraInfo);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealm(new AppConfig()));
        RealmUserStore.save(user, realm);
        return RealmUserStore.getUser(realm);
    }

    public static UserProfile user() {
        return RealmUserStore.getUser(Realm.getDefaultInstance());
    }

    /**
     * The top-up chooser as a user without credit reaches it: Buy on the carrier package screen (the
     * host starts it), then "Topup Now" on the Low Balance dialog. Returns that screen; the chooser
     * is the latest dialog.
     */
    public static Activity topUpChooser() {
        stored("hari", "hari1234", AppConstants.normalType);
        Activity activity = Screens.start(NcellPackageActivity.class);
        Ui.click(activity, R.id.buy);
        Ui.click(Ui.dialog().findViewById(R.id.okPurchaseButton));
        Ui.ok();
        return activity;
    }

    /**
     * Logs the account in on another device (straight to the backend), which ends the session of an
     * earlier log-in; returns the new session's token.
     */
    public static String elsewhere(BackendRule backend, String user, String password) throws IOException {
        Request request = new Request.Builder().url(backend.url() + "/api/v1/login")
                .post(new FormBody.Builder().add("username", user).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (response.code() != 200) {
                throw new IOException("login elsewhere: " + response.code());
            }
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("token").getAsString();
        }
    }
}
