package com.caltelix.himalayatv.testing;

import android.content.Intent;
import android.view.View;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.main.MainActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

/**
 * After the app's start (the splash screen stores the backend's config), logs in through the login
 * screen as a user does and opens the main screen it starts.
 */
public final class SignIn {
    private SignIn() {
    }

    public static MainActivity mainAs(String user, String password) {
        AppStart.splash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = Ui.root(login);
        Ui.type(screen, R.id.edit_userName, user);
        Ui.type(screen, R.id.edit__login_password, password);
        Ui.click(screen, R.id.login_normal);
        return AppStart.next(login, MainActivity.class);
    }

    /** Logs the account in on another device (straight to the backend), which ends this one's session. */
    public static void elsewhere(BackendRule backend, String user, String password) throws IOException {
        HttpURLConnection other = (HttpURLConnection) new URL(backend.url() + "/api/v1/tv/login").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(("username=" + user + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        if (other.getResponseCode() != 200) {
            throw new IOException("login elsewhere: " + other.getResponseCode());
        }
    }
}
