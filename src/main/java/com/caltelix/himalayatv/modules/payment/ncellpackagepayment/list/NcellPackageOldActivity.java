/*
 * Shows the list of packages fetched from the server for the signed-in user. onCreate builds a
 * token from the stored profile and asks NcellPackagePresenter for data. The presenter's
 * repository answers through the presenter, which calls showPackages or showError here on the main
 * thread. The activity owns one Realm instance, opened in onCreate and closed in onDestroy. It
 * uses that instance for the profile and for the cached flag in AppConfig, which it clears on
 * start and reads when the user leaves.
 */
package com.caltelix.himalayatv.modules.payment.ncellpackagepayment.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.livetv.NcellAdapter;
import com.caltelix.himalayatv.ui.subscription.ncell.NcellApi;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription2.PackageListResponse;
import com.caltelix.himalayatv.modules.main.MainActivity;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

import timber.log.Timber;

public class NcellPackageOldActivity extends AppCompatActivity implements
        NcellApi.NcellSubscriptionListener {

    ImageView ham_menu;
    RecyclerView recyclerView;
    ProgressBar package_progress;

    /**
     * Bearer header value built from the stored token and passed with each fetch.
     */
    String authToken;
    NcellAdapter packageAdapter;
    Realm realm;
    NcellPackagePresenter presenter;
    private MainApplication app;

    @Override
    public void showPackages (PackageListResponse packageList) {
        package_progress.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // A new adapter is built for each response, so a repeated load replaces the whole list
        // rather than merging into it.
        packageAdapter = new NcellAdapter(this, packageList);
        recyclerView.setAdapter(packageAdapter);
    }


    @Override
    public void showError (String msg) {
        View view = findViewById(android.R.id.content);
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed () {
        // Reads the first AppConfig row. When its cached flag is set, MainActivity is brought
        // forward at position 0 with CLEAR_TOP before this screen finishes; otherwise the activity
        // just finishes.
        boolean cached = realm.where(AppConfig.class).findFirst().isCached();
        if (cached) {
            Intent i = new Intent(NcellPackageOldActivity.this, MainActivity.class);
            i.putExtra("position", 0);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        finish();

    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncell_package);
        // Fills the view fields through NcellPackageOldActivity_ViewBinding, so it must run before
        // any of them is touched.
        ButterKnife.bind(this);
        app = (MainApplication) getApplicationContext();

        realm = Realm.getDefaultInstance();
        UserProfile userProfile = UserRepository.getUserProfile(realm);
        userProfile.getUserId();
        authToken = "Bearer " + userProfile.getToken();

        presenter = new NcellPackagePresenter(this);
        // The request runs on an IO thread and results are posted to the main thread, so
        // showPackages cannot run before onCreate returns with the views bound.
        presenter.fetchPackages(authToken);

        ham_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                onBackPressed();
            }
        });

        // Clears AppConfig's cached flag inside a write transaction; a first AppConfig row must
        // already exist.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute (Realm realm) {
                AppConfig config = realm.where(AppConfig.class).findFirst();
                config.setCached(false);
                realm.insertOrUpdate(config);
            }
        });

    }

    @Override
    protected void onPause () {
        super.onPause();
        app.setStartTime(System.currentTimeMillis());
        Timber.d("onPause: " + app.getStartTime());
    }

    @Override
    protected void onResume () {
        super.onResume();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        realm.close();
    }


}
