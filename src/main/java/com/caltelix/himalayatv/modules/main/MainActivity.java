/*
 * Hosts the bottom-navigation shell that swaps the home, live, TV-show, more and news screens into
 * one container, and receives the login, OTP and purchase callbacks raised by dialogs and helpers.
 * Most request handlers get an activity-scoped ViewModel from ViewModelProviders, start a call,
 * and register a LiveData observer. On an error code that observer hides progress and shows a
 * snackbar; on a successful package or subscription reply it posts the reply on the default
 * EventBus and relaunches this activity after one second. onCreate registers with EventBus, opens
 * the default Realm, picks the starting tab from the intent and uploads stored channel-view usage;
 * onDestroy unregisters and closes that Realm. The Realm field is shared by the usage sync, the
 * balance subscribers, logout and the handlers that read the stored user's token, so it must stay
 * open between onCreate and onDestroy.
 */
package com.caltelix.himalayatv.modules.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.purchase2.OtpDialog;
import com.caltelix.himalayatv.purchase.repository.PurchaseViewModel;
import com.caltelix.himalayatv.contracts.Mapper;
import com.caltelix.himalayatv.contracts.Tracker;
import com.caltelix.himalayatv.contracts.handler.CallbackObserverImpl;
import com.caltelix.himalayatv.contracts.impl.ListenerImpl;
import com.caltelix.himalayatv.data.login.LoginApi;
import com.caltelix.himalayatv.di.injection.RootInjector;
import com.caltelix.himalayatv.account.mvp.LogoutApi;
import com.caltelix.himalayatv.ncell.OtpDialogHelper;
import com.caltelix.himalayatv.data.viewmodel.ResponseViewModel;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.contentusage.ContentUsageViewModel;
import com.caltelix.himalayatv.model.EmptyBody;
import com.caltelix.himalayatv.payment.OtpRequest;
import com.caltelix.himalayatv.payment.PaymentResult;
import com.caltelix.himalayatv.model.response.ApiResponse;
import com.caltelix.himalayatv.model.response.ApiStatus;
import com.caltelix.himalayatv.model.response.Feedback;
import com.caltelix.himalayatv.subscription.ApiResult;
import com.caltelix.himalayatv.subscription.CodeResponse;
import com.caltelix.himalayatv.subscription.MessageCallback;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;
import com.caltelix.himalayatv.subscription2.StatusResponse;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;
import com.caltelix.himalayatv.model.parcel.ChannelView;
import com.caltelix.himalayatv.model.parcel.ContentData;
import com.caltelix.himalayatv.model.parcel.ContentDataLegacy;
import com.caltelix.himalayatv.model.parcel.ContentResponse;
import com.caltelix.himalayatv.model.parcel.TimeRange;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.main.channels.LiveChannelPlayingFragment;
import com.caltelix.himalayatv.modules.main.channels.main.ChannelFragment;
import com.caltelix.himalayatv.modules.main.vod.VODFragment;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellLoginViewModel;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellOtpDialogHelper;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage.NcellPackageViewModel;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.Marker;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.NotificationTopic;
import com.caltelix.himalayatv.utils.PurchaseDialogs;
import com.caltelix.himalayatv.utils.UiHelper;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import pl.droidsonroids.casty.Casty;

/**
 * Implements many listener interfaces so that dialogs and helpers can call back into this one
 * activity; the overrides at the end only forward to the named handlers above them, so a dialog's
 * submit or resend re-enters the same request-and-observe flow.
 */
public class MainActivity extends AppCompatActivity implements
    LogoutApi.LogoutListener, Mapper, Tracker, Marker, PurchaseDialogs.ResultObserver,
    PurchaseDialogs.PurchaseObserver, MoviePackageApi.ChannelPurchaseView, PurchaseDialogs.StateObserver, PurchaseDialogs.ViewObserver, OtpDialogHelper.OtpVerifyListener, OtpDialogHelper.ResendListener,
    NcellOtpDialogHelper.PurchaseListener, NcellOtpDialogHelper.SubmitListener, OtpDialog.SubmitListener, OtpDialog.ResendListener, PurchaseDialogs.PaymentCallback,
    PurchaseDialogs.OtpSubmitListener, LoginApi.LoginViewMarker {
  /**
   * Bound by ButterKnife in onCreate after setContentView; it is handed to both OTP dialog helpers
   * as their progress bar and hidden again by onLogoutError.
   */
  @BindView(R.id.main_progress) ProgressBar main_progress;
  FrameLayout adFrame;
  /**
   * Created lazily and reused across tab switches, so showHome and the Back fallback replace the
   * container with the same instance instead of building a new one each time.
   */
  public ChannelFragment channelFragment = null;
  private VODFragment vodFragment = null;
  private Dialog dialog;
  /**
   * Built once, with the slug, live position and channel name read in onCreate; because the
   * arguments are set only while the field is null, later tab switches reuse those first values.
   */
  public LiveChannelPlayingFragment liveChannelFragment = null;
  /**
   * Consulted by onBackPressed only while the second menu item (the live tab) is checked.
   */
  protected BackPressListener backPressListener;
  /**
   * Opened in onCreate with Realm.getDefaultInstance and closed in onDestroy; Realm instances
   * belong to the thread that opened them, so every use here must run on the main thread.
   */
  Realm realm;
  public MoreFragment moreFragment = null;

  @BindView(R.id.navigation) BottomNavigationView bottomNavigationView;
  /**
   * Static so the banner can be reached without an activity reference; onDestroy clears it only
   * while it still points at this activity's own view, so destroying an older instance leaves a
   * newer one's layout in place.
   */
  public static LinearLayout adBottomLayout;
  @BindView(R.id.adImageView) ImageView nitvAdImageView;

  /**
   * When true, the navigation listener swaps in an unmatched id, so reselecting the current tab
   * still rebuilds its screen.
   */
  boolean ignoreSelection = false;

  /**
   * Read from the launching intent in onCreate and passed to the live fragment's arguments.
   */
  String slug = "";
  String channelName = "";
  /**
   * livePosition comes from the intent; savedPosition is stored by the login and carrier flows and
   * later passed to OtpDialog and to fetchPackage when the code is submitted.
   */
  int livePosition,savedPosition;
  private MainApplication application;

  int colorRes;

  /**
   * Sent as the token of the usage upload in syncSubscriptions.
   */
  String authToken;

  Handler handler = new Handler();

  /**
   * Static and assigned before show(), because the exit dialog's own button listeners dismiss it
   * through this field.
   */
  static AlertDialog exitDialog;

  /**
   * The login and verification observers dismiss it when it is not null.
   */
  private ProgressDialog progressDialog;

  /**
   * Every tenth call, asks the application to show its message when enabled
   */

  public static void maybeShowAd(Activity activity, MainApplication app) {

    if (app != null) {
      // Counts calls on the application object. From a count of 0, calls one to ten only raise it;
      // the eleventh lifts it to 11, resets it to 0 and, for a premium user, shows the message
      // with the user's name.
      app.launchCount++;

      if (app.launchCount > 10) {
        app.launchCount = 0;
        if (app.isPremium()) {
          app.showMessage(activity, app.getUserName());
        }
      }
    }
  }

  /**
   * Listens for bottom navigation selections
   */
  private BottomNavigationView.OnNavigationItemSelectedListener
      navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
    // Always returns false, so the navigation view does not mark the item itself; each case checks
    // the matching menu index by hand instead.
    @Override public boolean onNavigationItemSelected(@NonNull MenuItem item) {

      maybeShowAd(MainActivity.this, application);

      // The token is fetched only to be logged.
      String refreshedToken = FirebaseInstanceId.getInstance().getToken();
      timber.log.Timber.d("NotificationTokem %s", refreshedToken);

      // Equal ids mean the user tapped the tab already shown; in that case nothing is rebuilt.
      int currentItemId = bottomNavigationView.getSelectedItemId();
      int targetItemId = item.getItemId();

      if (ignoreSelection) currentItemId = 12345; // unmatched id

      if (currentItemId != targetItemId) {
        switch (item.getItemId()) {
          case R.id.home:
            // Menu indexes map as 0 home, 1 live, 2 TV shows, 3 more; the news item is only
            // checked, with no index set.
            bottomNavigationView.getMenu().getItem(0).setChecked(true);
            item.setChecked(true);
            showHome();
            break;
          case R.id.menu:
            bottomNavigationView.getMenu().getItem(3).setChecked(true);
            item.setChecked(true);
            showMore();
            break;

          case R.id.nav_tvshows:
            bottomNavigationView.getMenu().getItem(2).setChecked(true);
            item.setChecked(true);
            showVod();
            break;
          case R.id.live_tv:

            bottomNavigationView.getMenu().getItem(1).setChecked(true);
            item.setChecked(true);
            showLiveChannel();
            break;
          case R.id.nav_news:
            item.setChecked(true);
            // A new news fragment is created on every selection, its back-stack entry has no name,
            // and the bar colours stay as the previous tab left them.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, new com.caltelix.himalayatv.modules.main.news.NewsFragment()).addToBackStack(null).commit();
            break;
          default:
            break;
        }
      }
      return false;
    }
  };

  /**
   * Watches the OTP LiveData after onSubmit calls fetchPackage. It first clears the not-touchable
   * flag on the dialog window, so the dialog accepts input again whatever the reply is.
   */
  private void observeStatusResponse(PurchaseViewModel viewModel, Dialog dialog, ProgressBar progressBar, View v, String token) {
    viewModel.getOtpLiveData().observe(this, new Observer<PackageSuccessResponse>() {
      @Override
      public void onChanged(PackageSuccessResponse statusResponseApiResult) {
        if (dialog != null) {
          dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        if (statusResponseApiResult != null) {
          // Codes arrive as strings and are compared ignoring case, so "200" is the only success
          // value.
          if (statusResponseApiResult.getCode().equalsIgnoreCase("200")) {
            progressBar.setVisibility(View.GONE);
            if (dialog != null) {
              if (dialog.isShowing()) {
                dialog.dismiss();
              }
            }

            Toast.makeText(MainActivity.this, statusResponseApiResult.getSuccess(), Toast.LENGTH_LONG).show();

            /*
            update status from here
             */
            org.greenrobot.eventbus.EventBus.getDefault().post(statusResponseApiResult);

            // Waits one second, then starts a new MainActivity, which rebuilds the tabs with the
            // updated status.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
              }
            }, 1000L);

          } else {

            // The server message is the default. "404" swaps in AppConstants.notFoundMessage and
            // "500" a fixed text, so a "422" reply shows the server's own message.
            String msg = statusResponseApiResult.getMessage();
            if (statusResponseApiResult.getCode().equalsIgnoreCase("404")) msg = AppConstants.notFoundMessage;
            if (statusResponseApiResult.getCode().equalsIgnoreCase("500")) msg = "Error: Internal server error";
            progressBar.setVisibility(View.GONE);
            // The snackbar is attached to the view the dialog passed in, so it appears over the
            // dialog rather than behind it.
            Snackbar snackbar = UiHelper.createStyledSnackbar(v);
            snackbar.setText(msg);
            snackbar.show();
          }
        }
      }
    });
  }

  /**
   * Watches the package LiveData after onCarrierLoginRequested calls fetchOtp. Status 200 opens an
   * OtpDialog with the returned transaction id and savedPosition; this activity is its submit and
   * resend listener, so a resend runs onCarrierLoginRequested again.
   */
  private void observeVerificationResult(PurchaseViewModel viewModel, String phone, String packageId, String channelId, String category) {
    viewModel.getPackageLiveData().observe(this, new Observer<PaymentResult>() {
      @Override public void onChanged(PaymentResult apiResultApiResult) {
        // The progress dialog is dismissed before the result is checked, so it disappears even
        // when the reply is null.
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        if (apiResultApiResult  != null) {
          if (apiResultApiResult.getStatus() == 200) {
            OtpDialog otpDialog = new OtpDialog();
            otpDialog.setSubmitListener(MainActivity.this);
            otpDialog.setResendListener(MainActivity.this);
            otpDialog.show(MainActivity.this, savedPosition, packageId, channelId, category, phone, apiResultApiResult.getTransaction().getId());
          } else {
            String msg = apiResultApiResult.getMessage();
            if (apiResultApiResult.getStatus() == 404) msg = AppConstants.notFoundMessage;
            if (apiResultApiResult.getStatus() == 500) msg = "Error: Internal server error";

            // Anchors the snackbar to the content view of the dialog field when one is set,
            // otherwise to this activity's content.
            Snackbar snackbar = UiHelper.createStyledSnackbar(dialog != null
                ? dialog.findViewById(android.R.id.content) : findViewById(android.R.id.content));
            snackbar.setText(msg);
            snackbar.show();
          }
        }
      }
    });
  }

  /**
   * Watches the subscription result of the purchase package's view model, started by
   * onPurchaseRequested. The progress bar is hidden and the touch block cleared before the result
   * is checked, so both happen even for a null reply.
   */
  private void observeDialogResult(com.caltelix.himalayatv.purchase.PurchaseViewModel viewModel, AlertDialog alertDialog, ProgressBar progressBar) {
    viewModel.getSubscriptionResult().observe(MainActivity.this, new Observer<StatusResponse>() {
      @Override public void onChanged(StatusResponse o) {
        progressBar.setVisibility(View.GONE);
        if (dialog != null) {
          dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        if (o != null) {
          // Here the code is an int, unlike the string codes of the other observers.
          if (o.getCode() == 200) {
            alertDialog.dismiss();
            if (dialog != null && dialog.isShowing()) {
              dialog.dismiss();
            }
            // On success both the alert dialog passed in and the dialog field, if showing, are
            // dismissed before the toast.
            Toast.makeText(MainActivity.this, o.getStatus().getSuccess(), Toast.LENGTH_LONG).show();

            /*
            update status from here
             */

            org.greenrobot.eventbus.EventBus.getDefault().post(o.getStatus());
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                // Combines CLEAR_TOP with CLEAR_TASK, so the restarted activity begins a fresh
                // task stack.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
              }
            }, 1000L);


          } else {
            String msg = o.getMessage();

            // Same mapping as the other observers: 404 shows AppConstants.notFoundMessage, 500 a
            // fixed text, any other code the server message.
            if (o.getCode() == 404) msg = AppConstants.notFoundMessage;
            if (o.getCode() == 500) msg = "Error: Internal server error";

            Snackbar snackbar = UiHelper.createStyledSnackbar(dialog != null
                ? dialog.findViewById(android.R.id.content) : findViewById(android.R.id.content));
            snackbar.setText(msg);
            snackbar.show();
          }
        }
      }
    });
  }

  /**
   * Watches the usage upload reply. On every reply, null included, it deletes all ChannelView and
   * ContentData rows in a background transaction, so the next syncSubscriptions starts from an
   * empty view table.
   */
  private void observeRealmSync(ContentUsageViewModel viewModel) {
    viewModel.getUsageResult().observe(MainActivity.this, new Observer<ContentDataLegacy>() {
      @Override public void onChanged(ContentDataLegacy contentDataLegacy) {
        realm.executeTransactionAsync(new Realm.Transaction() {
          // The transaction's own Realm parameter shadows the field, because async transactions
          // run on a worker thread with their own instance.
          @Override public void execute(Realm realm) {
            realm.delete(ChannelView.class);
            realm.delete(ContentData.class);
          }
        });
      }
    });
  }

  /**
   * Watches the login reply after onSubscriptionRequested. Code "200" opens the OTP verification
   * dialog and returns without any snackbar. Codes "420", "422" and "401" to "404" show the
   * server's message, and any other code shows a fixed error.
   */
  private void observeMobileLogin(com.caltelix.himalayatv.ncell.NcellLoginViewModel loginViewModel, String phone, int position, String packageId, String channelId, String category) {
    loginViewModel.getLoginResult().observe(this, new Observer<ApiResponse>() {
      @Override public void onChanged(ApiResponse ncellLoginApiResult) {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        // The snackbar is built before the code is known; the success branch returns before it is
        // shown.
        Snackbar snackbar = UiHelper.createStyledSnackbar(dialog != null
            ? dialog.findViewById(android.R.id.content) : findViewById(android.R.id.content));
        if (ncellLoginApiResult != null) {
          String msg;
          if (ncellLoginApiResult.getCode().equalsIgnoreCase("420")) msg = ncellLoginApiResult.getMessage();
          else if (ncellLoginApiResult.getCode().equalsIgnoreCase("200")) {
            // This activity becomes the verify and resend listener, so a resend from the OTP
            // dialog comes back through resend to onSubscriptionRequested.
            OtpDialogHelper helper = new OtpDialogHelper();
            helper.setVerifyListener(MainActivity.this);
            helper.setResendListener(MainActivity.this);
            helper.showOtpDialog(MainActivity.this, position, packageId, channelId, category, phone, main_progress);
            timber.log.Timber.d("show Dialog now");
            return;
          } else if (ncellLoginApiResult.getCode().equalsIgnoreCase("422")) msg = ncellLoginApiResult.getMessage();
          else if (ncellLoginApiResult.getCode().equalsIgnoreCase("401")) msg = ncellLoginApiResult.getMessage();
          else if (ncellLoginApiResult.getCode().equalsIgnoreCase("402")) msg = ncellLoginApiResult.getMessage();
          else if (ncellLoginApiResult.getCode().equalsIgnoreCase("403")) msg = ncellLoginApiResult.getMessage();
          else if (ncellLoginApiResult.getCode().equalsIgnoreCase("404")) msg = ncellLoginApiResult.getMessage();
          else msg = "Internal Server error";

          snackbar.setText(msg);
          snackbar.show();
        }
      }
    });
  }

  /**
   * Watches the package reply that onPackagePurchase attaches to the activity-scoped
   * ResponseViewModel. "SelfErrorCode" and the HTTP-style codes each hide the progress bar and
   * show a message; "200" dismisses the dialog, shows the success toast, posts the reply and
   * relaunches.
   */
  private void observeMobilePackage(ResponseViewModel viewModel, Dialog dialog, ProgressBar progressBar, View v, String token) {
    viewModel.getResponse().observe(MainActivity.this, new Observer<PackageSuccessResponse>() {
      @Override
      public void onChanged(PackageSuccessResponse ncellPackageApiResult) {
        if (dialog != null) {

          // Clearing the flag first restores touch on the dialog before any branch runs.
          dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        Snackbar snackbar = UiHelper.createStyledSnackbar(v);
        String msg;
        if (ncellPackageApiResult != null) {
          if (ncellPackageApiResult.getCode().equalsIgnoreCase("SelfErrorCode")){
            progressBar.setVisibility(View.GONE);
            msg = ncellPackageApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (ncellPackageApiResult.getCode().equalsIgnoreCase("200")) {

            progressBar.setVisibility(View.GONE);
            if (dialog != null) {
              if (dialog.isShowing()) {
                dialog.dismiss();
              }
            }

            Toast.makeText(MainActivity.this, ncellPackageApiResult.getSuccess(), Toast.LENGTH_LONG).show();

            /*
            update status from here
             */

            org.greenrobot.eventbus.EventBus.getDefault().post(ncellPackageApiResult);
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
              }
            }, 1000L);
          } else if (ncellPackageApiResult.getCode().equalsIgnoreCase("422")) {
            progressBar.setVisibility(View.GONE);
            msg = ncellPackageApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (ncellPackageApiResult.getCode().equalsIgnoreCase("401")) {
            progressBar.setVisibility(View.GONE);
            msg = ncellPackageApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (ncellPackageApiResult.getCode().equalsIgnoreCase("402")) {
            progressBar.setVisibility(View.GONE);
            msg = ncellPackageApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (ncellPackageApiResult.getCode().equalsIgnoreCase("403")) {
            progressBar.setVisibility(View.GONE);
            msg = ncellPackageApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (ncellPackageApiResult.getCode().equalsIgnoreCase("404")) {
            progressBar.setVisibility(View.GONE);
            msg = ncellPackageApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (ncellPackageApiResult.getCode().equalsIgnoreCase("500")) {
            progressBar.setVisibility(View.GONE);
            // For "500" a fixed text replaces the server message.
            msg = "Internal Server error";

            snackbar.setText(msg);
            snackbar.show();
          }
        }
      }
    });
  }

  /**
   * Sets the status and navigation bar colours on API 21 and above, then replaces the container
   * with the live fragment under a named tag and back-stack entry.
   */
  private void showLiveChannel() {

    colorRes = R.color.colorPrimaryDark;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(MainActivity.this, colorRes));
      getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(MainActivity.this, colorRes));
    }

    try {
      FragmentTransaction tx;
      tx = getSupportFragmentManager().beginTransaction();
      if (liveChannelFragment == null) {
        liveChannelFragment = new LiveChannelPlayingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("slug", slug);
        bundle.putInt("positionLive", livePosition);
        bundle.putString("channelName", channelName);
        liveChannelFragment.setArguments(bundle);
      }
      tx.replace(R.id.fragment_place, liveChannelFragment, "LiveChannelPlayingFragment");
      tx.addToBackStack("LiveChannelPlayingFragment");
      tx.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showHome() {

    // Each tab method sets the same dark primary colour, so switching tabs repaints both system
    // bars.
    colorRes = R.color.colorPrimaryDark;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(MainActivity.this, colorRes));
      getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(MainActivity.this, colorRes));
    }
    try {
      FragmentTransaction tx;
      tx = getSupportFragmentManager().beginTransaction();
      // The fragment is built only once and then reused on later visits.
      if (channelFragment == null)
        channelFragment = new ChannelFragment();
      tx.replace(R.id.fragment_place, channelFragment, "HomeFragment");
      tx.addToBackStack("HomeFragment");
      tx.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void showMore() {
    colorRes = R.color.colorPrimaryDark;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(MainActivity.this, colorRes));
      getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(MainActivity.this, colorRes));
    }
    try {
      FragmentTransaction tx;
      tx = getSupportFragmentManager().beginTransaction();
      if (moreFragment == null)
        moreFragment = new MoreFragment();
      tx.replace(R.id.fragment_place, moreFragment, "MoreFragment");
      tx.addToBackStack("MoreFragment");
      tx.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the other tabs, the VOD screen gets no tag and an unnamed back-stack entry, and the bar
   * colours are left as they were.
   */
  private void showVod() {

    if (vodFragment == null)
      vodFragment = new VODFragment();

    try {
      FragmentTransaction tx;
      tx = getSupportFragmentManager().beginTransaction();
      tx.replace(R.id.fragment_place, vodFragment);
      tx.addToBackStack(null);
      tx.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void syncSubscriptions() {
    // Reads the stored channel views and copies each one, with its time ranges, into new objects
    // before upload. For two stored channels with three ranges each, two new ChannelView and six
    // new TimeRange objects are built.
    RealmResults<ChannelView> channelViews = RealmUserStore.getChannelViews(realm);

    ContentData contentData = new ContentData();

    RealmList<ChannelView> channels = new RealmList<>();

    // With no stored views the loop is skipped, and an empty channel list is still sent.
    if (channelViews.size() > 0) {
      for (ChannelView ch : channelViews) {
        ChannelView channelView = new ChannelView();
        channelView.setChannelId(ch.getChannelId());
        channelView.setViewTime(ch.getViewTime());
        RealmList<TimeRange> ranges = ch.getViewRanges();
        RealmList<TimeRange> rangesConverted = new RealmList<>();
        // converted the proxies to pure java object

        for (TimeRange r : ranges) {
          // Copying field by field gives objects not tied to the Realm thread, so they can be
          // serialised and passed to the view model.
          TimeRange range = new TimeRange();
          range.setStart(r.getStart());
          range.setEnd(r.getEnd());
          rangesConverted.add(range);
        }

        channelView.setViewRanges(rangesConverted);
        channels.add(channelView);
      }
    }

    contentData.setChannels(channels);
    ContentResponse contentResponse = new ContentResponse();
    contentResponse.setData(contentData);

    new com.google.gson.Gson().toJson(contentResponse);

    // ViewModelProviders scopes the view model to this activity, so repeated calls return the same
    // instance.
    ContentUsageViewModel viewModel = ViewModelProviders.of(this).get(ContentUsageViewModel.class);

    // The reply reaches observeRealmSync, which then deletes the rows just read.
    viewModel.requestContentUsage(authToken, contentResponse);
    observeRealmSync(viewModel);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // Ordering matters: EventBus is registered before any post can arrive, ButterKnife binds only
    // after setContentView, and Realm opens before syncSubscriptions and the topic cleanup use it.
    super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Lets the content draw behind a transparent status bar on API 21 and above.
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    org.greenrobot.eventbus.EventBus.getDefault().register(this);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);

    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    Boolean firstTime = pref.getBoolean("FIRSTRUN", true);

    this.application = ((MainApplication) getApplicationContext());

    adBottomLayout = (LinearLayout) findViewById(R.id.gad_bottom);
    realm = Realm.getDefaultInstance();

    RootInjector rootInjector = new RootInjector(this);

    // The banner ad is loaded only for a logged-in user.
    if (application.isLoggedIn()) {
      this.application.loadBannerAd(this, adBottomLayout, MainApplication.appToken);
    }

    NetworkChecker networkChecker = new NetworkChecker(this);
    Boolean isNetworkOnline = Boolean.valueOf(networkChecker.isOnline());
    bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);

    // A missing extra defaults to 0; the slug and channel name may be null when the intent lacks
    // them.
    int position = getIntent().getIntExtra("position", 0);
    slug = getIntent().getStringExtra("slug");
    livePosition = getIntent().getIntExtra("positionLive", 0);
    channelName = getIntent().getStringExtra("channelName");


    // The position must be a valid menu index. Position 0 opens home; any other value checks that
    // item and opens the live channel screen.
    bottomNavigationView.getMenu().getItem(position).setChecked(true);
    if (position == 0)
      showHome();
    else
      showLiveChannel();

    /*
      binding event emitters to its listeners
     */

    new ListenerImpl(this);
    new CallbackObserverImpl(this);

    try {
      // A failure to set up casting is printed and ignored, so the activity still starts.
      Casty.create(this).withMiniController();
    } catch (Exception e) {
      e.printStackTrace();
    }

    NetworkChecker checker = new NetworkChecker(this);
    syncSubscriptions();

    /*
      clear the stored notification entry from realm
     */

    RealmResults topics = RealmUserStore.getNotificationTopics(realm);
    // When stored topics exist, unsubscribes from the first row's topic, then deletes every
    // NotificationTopic row in a synchronous transaction.
    if (topics.size() > 0) {
      FirebaseMessaging.getInstance().unsubscribeFromTopic(((NotificationTopic) topics.get(0)).getTopic());
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(Realm realm) {
          realm.delete(NotificationTopic.class);
        }
      });
    }
    timber.log.Timber.d("get" + topics.size());
  }


  @Override
  protected void onDestroy() {
    timber.log.Timber.d("onDestroy");
    // Unregisters to match the registration in onCreate, so EventBus does not keep posting to a
    // destroyed activity.
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    if (adBottomLayout != null && adBottomLayout == findViewById(R.id.gad_bottom)) adBottomLayout = null;
    // Closes Realm only while it is still open, so a second close cannot occur.
    if (realm != null && !realm.isClosed()) realm.close();
    super.onDestroy();
  }


  @Override
  protected void onPause() {
    super.onPause();
    // Records the pause time on the application object.
    application.setStartTime(System.currentTimeMillis());

    timber.log.Timber.d("onPause: " + application.getStartTime());
    boolean fromLiveChannels = getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof ChannelFragment;

  }

  @Override
  protected void onStop() {
    timber.log.Timber.d("onStop");
    super.onStop();

  }

  /**
   * A new balance from a screen above this one (a recharge card, a top-up, a coupon): the stored
   * user's balance follows it, as after a wallet top-up.
   */
  @org.greenrobot.eventbus.Subscribe
  public void onBalanceChanged(final com.caltelix.himalayatv.model.audio.Volume volume) {
    // EventBus's default mode runs this on the posting thread, and the Realm field belongs to the
    // main thread, so the event must be posted there. The stored user must exist, because the
    // transaction writes to it directly.
    final com.caltelix.himalayatv.model.UserProfile user = RealmUserStore.getUser(realm);
    realm.executeTransaction(r -> user.setBalance(volume.getVolume()));
  }

  /** A purchase reply carries the balance left on the server. */
  @org.greenrobot.eventbus.Subscribe
  public void onBalanceChanged(final com.caltelix.himalayatv.subscription2.SubscriptionStatus status) {
    final com.caltelix.himalayatv.model.UserProfile user = RealmUserStore.getUser(realm);
    // Same as the Volume subscriber, but the balance comes from the status's user balance.
    realm.executeTransaction(r -> user.setBalance(status.getUserBalance()));
  }

  /** The More tab's header opens the settings in the tab's place; Back returns to More. */
  public void showSettings() {
    // A new settings fragment is created on each call; onBackPressed detects it and shows the More
    // tab.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, new com.caltelix.himalayatv.modules.settings.SettingFragment()).addToBackStack("SettingFragment").commit();
  }

  /**
   * The More menu's premium row opens the premium package in the tab's place, as the settings: a
   * menu screen (its hamburger bar) with no arguments and no back handling of its own. Back returns
   * to More.
   */
  public void showPremium() {
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_place, new com.caltelix.himalayatv.modules.payment.packagepremium.detail.PackagePremiumFragment()).addToBackStack("PackagePremiumFragment").commit();
  }

  @Override
  public void onBackPressed() {
    // The checks run in order: a settings or premium screen returns to More first; then the live
    // tab may consume Back; then home asks to exit; any other tab returns to home.
    if (getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof com.caltelix.himalayatv.modules.settings.SettingFragment
        || getSupportFragmentManager().findFragmentById(R.id.fragment_place) instanceof com.caltelix.himalayatv.modules.payment.packagepremium.detail.PackagePremiumFragment) {
      showMore();
      return;
    }
    if (bottomNavigationView.getMenu().getItem(1).isChecked()) {
      if (backPressListener != null) {
        // A listener that returns false consumes the press. True falls through, so with the live
        // tab checked the press moves to home.
        if (!backPressListener.onBackPressed()) {
          return;
        }
      }
    }

    if (bottomNavigationView.getMenu().getItem(0).isChecked()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("Exit");
      builder.setMessage("Are you sure you want to exit");
      builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

          // Dismisses through the static field, which create() has assigned before the dialog is
          // shown.
          exitDialog.dismiss();
        }
      });
      builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          exitDialog.dismiss();
          // finishAffinity closes this activity and those below it in the task with the same
          // affinity.
          MainActivity.this.finishAffinity();
          MainActivity.this.finish();
        }
      });

      exitDialog = builder.create();
      exitDialog.show();
    } else {
      try {
        // Mirrors showHome, but checks the home item by hand and leaves the bar colours unchanged.
        bottomNavigationView.getMenu().getItem(0).setChecked(true);
        FragmentTransaction tx;
        tx = getSupportFragmentManager().beginTransaction();
        if (channelFragment == null)
          channelFragment = new ChannelFragment();
        tx.replace(R.id.fragment_place, channelFragment, "HomeFragment");
        tx.addToBackStack("HomeFragment");
        tx.commit();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sets the listener that receives back presses while the live tab is selected
   *
   * @param backPressListener: your implementation of BackPressListener
   */
  public void setBackPressListener(BackPressListener backPressListener) {
    this.backPressListener = backPressListener;
  }

  public void enterFullscreen() {
    // Hides the status bar while the flag is set on the window.
    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  public void exitFullscreen() {
    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Resets all system UI flags, then sets only layout-fullscreen, so content still extends under
    // the status bar.
    this.getWindow().getDecorView().setSystemUiVisibility(0);
    this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  }


  @Override public void onLogoutSuccess(EmptyBody body) {
    LoginManager loginManager = LoginManager.getInstance();
    AccessToken accessToken = AccessToken.getCurrentAccessToken();
    // Resets the application's tab counter, then ends the Facebook login session only when an
    // access token exists.
    application.tabCount = 0;
    if (accessToken != null) {
      loginManager.logOut();
    }

    Intent mIntent = new Intent(this, LoginActivity.class);
    // Starts the login screen as a new task and clears the old one, so Back cannot return to this
    // activity.
    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
        Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_CLEAR_TOP
    );
    startActivity(mIntent);
    finish();
    // finish() only schedules destruction, so Realm is still open here for clearing the stored
    // users and inserting the guest user.
    RealmUserStore.clearUsers(realm);
    // log out
    SplashScreenActivity.insertGuestUser(
        realm,
        this);
  }

  @Override public void onLogoutError(String errorMessage) {
    main_progress.setVisibility(View.GONE);
    // Clears the not-touchable flag on the activity window so the screen accepts input again after
    // a failed logout.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    Snackbar snackbar = UiHelper.createStyledSnackbar(findViewById(android.R.id.content));
    snackbar.setText(errorMessage);
    snackbar.show();
  }

  @Override public void onError(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /*
    Purchase Listener
   */

  @Override
  public void onPurchase(Dialog dialog, CodeResponse codeResponse, String channelSlug, String channelName, String message, String duration, View v, ProgressBar progressBar) {
    codeResponse.getCode();
    // Only attaches observeNcellPackage to the activity-scoped view model. Each call adds another
    // observer, which stays registered until the activity is destroyed.
    NcellPackageViewModel viewModel = ViewModelProviders.of(this).get(NcellPackageViewModel.class);
    observeNcellPackage(viewModel, dialog, progressBar, v, duration);
  }

  /*
    Purchase Listener for new Package
   */

  public void onPackagePurchase(Dialog dialog, ApiStatus apiStatus, String channelSlug, String channelName, String packageTypename, String message, View v, ProgressBar progressBar) {
    apiStatus.getCode();
    // Hands the dialog, progress bar and anchor view to observeMobilePackage, which reports the
    // result through them.
    ResponseViewModel viewModel = ViewModelProviders.of(this).get(ResponseViewModel.class);
    observeMobilePackage(viewModel, dialog, progressBar, v, message);
  }


  @Override
  public void onSubmit(Dialog dialog, OtpRequest otpRequest, String channelSlug, String channelName, String message, String duration, View v, ProgressBar progressBar) {
    // Sends the stored user's token with a Bearer prefix, the savedPosition stored by the earlier
    // login step, the OTP code, the phone and the transaction id; the reply goes to
    // observeStatusResponse.
    PurchaseViewModel viewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
    viewModel.fetchPackage("Bearer " + RealmUserStore.getUser(realm).getToken(), savedPosition, channelSlug, channelName, otpRequest.getCode(), duration, otpRequest.getPhone(), otpRequest.getTransactionId());
    observeStatusResponse(viewModel, dialog, progressBar, v, duration);
  }


  /**
   * Restart API Call
   **/
  public void onRestartRequested(SubscriptionStatus status, String message) {
    // Shows the status's success text on the activity content, then relaunches this activity after
    // one second with its task cleared.
    Snackbar snackbar = UiHelper.createStyledSnackbar(findViewById(android.R.id.content));
    snackbar.setText(status.getSuccess());
    snackbar.show();

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent i = new Intent(MainActivity.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
      }
    }, 1000L);


  }

  /**
   * Callback for back press
   **/
  public interface BackPressListener {

    /**
     * back press event handler
     */
    boolean onBackPressed();
  }


  /*
    MARK: NCELL Login Process
  */

  public void onNcellLoginRequested(String phone, int position, String packageId, String channelId, String category) {
    // Stores the position for the later OTP submit, sends the login request through the
    // activity-scoped view model, then registers its observer.
    this.savedPosition = position;
    MessageCallback loginRequest = new MessageCallback();
    loginRequest.onMessage(phone);
    NcellLoginViewModel ncellLoginViewModel = ViewModelProviders.of(this).get(NcellLoginViewModel.class);
    ncellLoginViewModel.requestLogin(loginRequest);
    onNcellLoginViewModelReady(ncellLoginViewModel, phone, position, packageId, channelId, category);
  }

  public void onNcellLoginViewModelReady(NcellLoginViewModel ncellLoginViewModel, String phone,int position, String packageId, String channelId, String category) {
    // Here the status code is read from getMessage and the text shown comes from getError. Code
    // "200" opens the verification dialog with this activity as submit and purchase listener;
    // every other code, unknown ones included, shows the error text.
    ncellLoginViewModel.getLoginData().observe(MainActivity.this, new Observer<ApiResult>() {
      @Override
      public void onChanged(ApiResult ncellLoginApiResult) {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        Snackbar snackbar = UiHelper.createStyledSnackbar(dialog != null
            ? dialog.findViewById(android.R.id.content) : findViewById(android.R.id.content));
        String msg;
        if (ncellLoginApiResult != null) {
          // Code "420" shows the error text without a try block, unlike the codes below it.
          if (ncellLoginApiResult.getMessage().equalsIgnoreCase("420")) {
            msg = ncellLoginApiResult.getError();

            snackbar.setText(msg);
            snackbar.show();
          } else if (ncellLoginApiResult.getMessage().equalsIgnoreCase("200")) {
            NcellOtpDialogHelper helper = new NcellOtpDialogHelper();
            helper.setSubmitListener(MainActivity.this);
            helper.setPurchaseListener(MainActivity.this);
            helper.showVerificationDialog(MainActivity.this, position, packageId, channelId, category, phone, main_progress);
            return;

          } else if (ncellLoginApiResult.getMessage().equalsIgnoreCase("422")) {
            // A failure while building the message is printed and swallowed, so the observer keeps
            // running.
            try {
              msg = ncellLoginApiResult.getError();

              snackbar.setText(msg);
              snackbar.show();
            } catch (Exception e) {
              e.printStackTrace();
            }

          } else if (ncellLoginApiResult.getMessage().equalsIgnoreCase("401")) {
            try {
              msg = ncellLoginApiResult.getError();

              snackbar.setText(msg);
              snackbar.show();
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else if (ncellLoginApiResult.getMessage().equalsIgnoreCase("402")) {
            try {
              msg = ncellLoginApiResult.getError();

              snackbar.setText(msg);
              snackbar.show();
            } catch (Exception e) {
              e.printStackTrace();
            }

          } else if (ncellLoginApiResult.getMessage().equalsIgnoreCase("403")) {
            try {
              msg = ncellLoginApiResult.getError();

              snackbar.setText(msg);
              snackbar.show();
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else if (ncellLoginApiResult.getMessage().equalsIgnoreCase("404")) {
            try {
              msg = ncellLoginApiResult.getError();

              snackbar.setText(msg);
              snackbar.show();
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            msg = ncellLoginApiResult.getError();

            snackbar.setText(msg);
            snackbar.show();
          }
        }
      }
    });
  }

  /**
   * Same handling as observeMobilePackage, but for the NcellPackageViewModel's package data: on
   * "200" it dismisses the dialog, shows the toast, posts the reply and relaunches after one
   * second.
   */
  public void observeNcellPackage(NcellPackageViewModel viewModel,
                                  Dialog dialog, ProgressBar progressBar, View v, String token){
    viewModel.getPackageData().observe(this, new Observer<PackageSuccessResponse>() {
      @Override
      public void onChanged(PackageSuccessResponse responseApiResult) {
        if (dialog != null) {
          dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        Snackbar snackbar = UiHelper.createStyledSnackbar(v);
        String msg;
        if (responseApiResult != null) {
          // "SelfErrorCode" is handled like a server error: the progress bar is hidden and its
          // message shown.
          if (responseApiResult.getCode().equalsIgnoreCase("SelfErrorCode")){
            progressBar.setVisibility(View.GONE);
            msg = responseApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (responseApiResult.getCode().equalsIgnoreCase("200")) {

            progressBar.setVisibility(View.GONE);
            if (dialog != null) {
              if (dialog.isShowing()) {
                dialog.dismiss();
              }
            }

            Toast.makeText(MainActivity.this, responseApiResult.getSuccess(), Toast.LENGTH_LONG).show();

            /*
            update status from here
             */

            org.greenrobot.eventbus.EventBus.getDefault().post(responseApiResult);
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                Intent i = new Intent(MainActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
              }
            }, 1000L);
          } else if (responseApiResult.getCode().equalsIgnoreCase("422")) {
            progressBar.setVisibility(View.GONE);
            msg = responseApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (responseApiResult.getCode().equalsIgnoreCase("401")) {
            progressBar.setVisibility(View.GONE);
            msg = responseApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (responseApiResult.getCode().equalsIgnoreCase("402")) {
            progressBar.setVisibility(View.GONE);
            msg = responseApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (responseApiResult.getCode().equalsIgnoreCase("403")) {
            progressBar.setVisibility(View.GONE);
            msg = responseApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (responseApiResult.getCode().equalsIgnoreCase("404")) {
            progressBar.setVisibility(View.GONE);
            msg = responseApiResult.getMessage();

            snackbar.setText(msg);
            snackbar.show();
          } else if (responseApiResult.getCode().equalsIgnoreCase("500")) {
            progressBar.setVisibility(View.GONE);
            // For "500" a fixed text replaces the server message.
            msg = "Internal Server error";

            snackbar.setText(msg);
            snackbar.show();
          }
        }
      }
    });

  }


  public void onPurchaseRequested(String phone, String channelSlug, String channelName, int packageId, String plan, int renewInfo, AlertDialog alertDialog, ProgressBar progressBar) {
    com.caltelix.himalayatv.purchase.PurchaseViewModel subscriptionViewModel = ViewModelProviders.of(this).get(com.caltelix.himalayatv.purchase.PurchaseViewModel.class);
    // Requests the subscription with the stored user's token under a Bearer prefix; the result is
    // handled in observeDialogResult, which closes the alert dialog on success.
    subscriptionViewModel.requestSubscription("Bearer " + RealmUserStore.getUser(realm).getToken(), phone, channelName, channelSlug, packageId, plan, renewInfo);
    observeDialogResult(subscriptionViewModel, alertDialog, progressBar);
  }

  /*
        MARK: Carrier Login Process
   */



  public void onCarrierLoginRequested(String phone,int position, String packageId, String channelId, String category) {
    this.savedPosition = position;
    PurchaseViewModel purchaseViewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
    // Asks for an OTP with the literal type "package"; a 200 reply opens OtpDialog through
    // observeVerificationResult.
    purchaseViewModel.fetchOtp(phone, position, packageId, "package");
    observeVerificationResult(purchaseViewModel, phone, packageId, channelId, category);
  }

  public void onSubscriptionRequested(String phone,int position, String packageId, String channelId, String category) {
    // Stores the position before requesting login, so the later OTP submit carries the same
    // package position.
    this.savedPosition = position;
    Feedback feedback = new Feedback();
    feedback.showMessage(phone);
    com.caltelix.himalayatv.ncell.NcellLoginViewModel showDialog = ViewModelProviders.of(this).get(com.caltelix.himalayatv.ncell.NcellLoginViewModel.class);
    showDialog.requestLogin(feedback);
    // The reply comes back through observeMobileLogin, which opens the OTP dialog on code "200".
    observeMobileLogin(showDialog, phone,position, packageId, channelId, category);
  }

  // The listeners call the handlers above under their own names.
  @Override public void onSubmit(Dialog dialog, ApiStatus apiStatus, String channelSlug, String channelName, String packageTypename, String message, View v, ProgressBar progressBar) {
    // Forwards a package purchase to onPackagePurchase, which attaches the ResponseViewModel
    // observer.
    onPackagePurchase(dialog, apiStatus, channelSlug, channelName, packageTypename, message, v, progressBar);
  }

  @Override public void onSuccess(SubscriptionStatus status, String message) {
    // A success callback ends in the same snackbar-and-relaunch as onRestartRequested.
    onRestartRequested(status, message);
  }

  @Override public void onSubmit(String phone, int position, String packageId, String channelId, String category) {
    // A phone submission restarts the login flow, storing the position again.
    onNcellLoginRequested(phone, position, packageId, channelId, category);
  }

  @Override public void submitOtp(String phone, String channelSlug, String channelName, int packageId, String plan, int renewInfo, AlertDialog alertDialog, ProgressBar progressBar) {
    // An OTP submit becomes a subscription request with the alert dialog and progress bar the
    // observer will close.
    onPurchaseRequested(phone, channelSlug, channelName, packageId, plan, renewInfo, alertDialog, progressBar);
  }

  @Override public void onResend(String phone, int position, String packageId, String channelId, String category) {
    // Resending from OtpDialog repeats the carrier OTP request and registers one more observer.
    onCarrierLoginRequested(phone, position, packageId, channelId, category);
  }

  @Override public void resend(String phone, int position, String packageId, String channelId, String category) {
    // Resending from the OTP helper repeats the login request of onSubscriptionRequested.
    onSubscriptionRequested(phone, position, packageId, channelId, category);
  }
}
