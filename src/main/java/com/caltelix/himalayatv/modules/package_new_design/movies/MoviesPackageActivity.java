/*
 * Lists the movie packages the server returns and runs their purchase. onCreate reads the stored
 * user from Realm, builds the "Bearer" token and, when online, asks MoviePackageRepository for
 * plans. The repository answers through onSuccess or onError, and onPackagesLoaded keeps the
 * PlanList in packageResponse and its plans in packageItems for the grid. Tapping a row can open
 * showCouponDialog, whose confirm button checks the balance and hands the plan to
 * MoviePurchasePresenter, whose replies come back to this activity. Realm and the EventBus
 * registration opened in onCreate are released in onDestroy, and the notification badge follows
 * app.userId.
 */
package com.caltelix.himalayatv.modules.package_new_design.movies;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.adapter.purchaseitemlist.MoviePackageListRecyclerViewAdapter;
import com.caltelix.himalayatv.adapter.purchaseitemlist.PackageMovieAdapter;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription2.DataResponse;
import com.caltelix.himalayatv.subscription2.PlanList;
import com.caltelix.himalayatv.subscription2.SubscriptionPlan;
import com.caltelix.himalayatv.modules.notification.NotificationActivity;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.ui.subscription.packages.impl.MoviePackageRepository;
import com.caltelix.himalayatv.features.subscription.packagepurchase.impl.MoviePurchasePresenter;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.PurchaseDialogs;
import com.caltelix.himalayatv.utils.RecyclerTouchListener;
import com.caltelix.himalayatv.utils.UiHelper;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MoviesPackageActivity extends AppCompatActivity implements MoviePackageApi.MovieListView, MoviePackageApi.MoviePurchaseView2 {
    @BindView(R.id.package_progress)
    ProgressBar progressBar;
    @BindView(R.id.no_package_available)
    TextView no_package_available;
    @BindView(R.id.package_back_btn)
    ImageView backBtn;
    @BindView(R.id.number_notification)
    TextView notificationNumber;
    @BindView(R.id.frame_notificaion)
    FrameLayout frameNotification;
    @BindView(R.id.relative_package)
    RelativeLayout packageLayout;
    /**
     * Stored user read from Realm; its token builds authToken and its balance string is compared
     * with the plan price when a purchase is confirmed.
     */
    UserProfile session;
    MoviePackageRepository packagePresenter;
    @BindView(R.id.subscription_recycler)
    RecyclerView subscription_recycler;
    /**
     * "Bearer " plus the stored token, built once in onCreate and sent with both the package list
     * request and the purchase request.
     */
    String authToken;
    @BindView(R.id.btn_view_channel)
    Button btnViewChannel;
    MainApplication app;
    int selectedPosition;
    /**
     * Plans of the last non-empty list; the grid adapter, the span lookup and row taps all read
     * it, so it stays null until onPackagesLoaded has received plans.
     */
    List<SubscriptionPlan> packageItems;
    /**
     * Last PlanList that had at least one plan; the coupon dialog indexes it by tapped row, and
     * the movie dialog reads plan 0.
     */
    PlanList packageResponse;
    MoviePackageListRecyclerViewAdapter packageAdapter;
    Realm realm;
    MoviePurchasePresenter purchasePresenter;
    /**
     * Set to "day" for row 0 and "week" for row 1 and sent with the purchase; other rows keep
     * whatever value it already had.
     */
    String selectedPeriod = "";
    /**
     * Dialog of the last purchase tap; onPackageError dismisses it, so that callback relies on a
     * dialog having been built.
     */
    Dialog couponDialog;
    ProgressBar couponProgressBar;
    /**
     * First price of the plan in the open dialog, compared with the user's balance as doubles on
     * confirm.
     */
    String packagePrice;
    EditText redeemEditText;
    TextView priceConfirmView;
    PackageMovieAdapter channelAdapter;
    /**
     * When true, the hardware back and the back arrow start SplashScreenActivity instead of the
     * normal back.
     */
    boolean fromSplashScreen = false;


    /**
     * Builds a full-screen confirm dialog for the plan at position and wires its buttons; position
     * indexes packageResponse, so a list must have been loaded first.
     */
    private void showCouponDialog(final int position) {
        progressBar.setVisibility(View.GONE);
        // Reopens Realm if it was closed and rereads the user, so the balance check on confirm
        // uses the stored values at the time the dialog opens.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        session = UserRepository.getUser(realm);
        final LayoutInflater inflater = this.getLayoutInflater();

        // The full-screen theme plus MATCH_PARENT layout makes the dialog cover the screen, and
        // the keyboard starts hidden.
        couponDialog = new Dialog(this, android.R.style.Theme);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content_view = inflater.inflate(R.layout.cupon_offer_package_dialog, null);
        couponDialog.setContentView(content_view);
        couponDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        couponDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        redeemEditText = (EditText) couponDialog.findViewById(R.id.edit_redeem);
        final Button redeemButton = couponDialog.findViewById(R.id.reedem_button);
        final TextView tx_week_coupon = couponDialog.findViewById(R.id.tx_week_coupon);
        priceConfirmView = couponDialog.findViewById(R.id.price_confirm_copuon);
        TextView day_remaining = couponDialog.findViewById(R.id.expiry_date_confirm);
        TextView cuponText = couponDialog.findViewById(R.id.coupon);
        LinearLayout linearLayout = couponDialog.findViewById(R.id.linear_coupon);
        TextView couponPackageTitle = couponDialog.findViewById(R.id.coupon_package_title);
        TextView couponDialogDescription = couponDialog.findViewById(R.id.confirm_package_description);
        TextView discountedMessageTextView = couponDialog.findViewById(R.id.dicount_message);
        TextView priceForCoupon = couponDialog.findViewById(R.id.price_modified);
        TextView savedAmmount = couponDialog.findViewById(R.id.saved_packageg_amount);
        couponProgressBar = couponDialog.findViewById(R.id.progess_coupon_package);
        TextView button = couponDialog.findViewById(R.id.copun_confirm);
        TextView copun_cancel = couponDialog.findViewById(R.id.cancel_coupon);
        couponPackageTitle.setText(packageResponse.getPlans().get(position).getName());
        // Only the first price entry of the plan is used, here and in the purchase call; a plan
        // with no price entries throws at this line.
        packagePrice = packageResponse.getPlans().get(position).getPrices().get(0).getPrice();
        couponDialogDescription.setText(UiHelper.stripHtmlTags(packageResponse.getPlans().get(position).getDescription()));
        cuponText.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        //this code shows the cursor on clicking the editText
        redeemEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemEditText.setCursorVisible(true);
            }
        });
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Timber.d(s + "start" + start + "count" + count + "after" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Timber.d(s + "start" + start + "count" + count + "after");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The redeem button colour tracks the field: any text gives colorPrimaryDark, an
                // empty field gives text_white_70.
                if (s.toString().length() > 0) {
                    redeemButton.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                } else {
                    redeemButton.setBackgroundColor(getResources().getColor(R.color.text_white_70));
                }

                Timber.d(s + "start");
            }
        };
        // Labels and period come from the row index, not from the plan: row 0 is the "Daily Pack"
        // with period "day", row 1 the "Weekly Pack" with "week"; a third row keeps the layout's
        // own labels and the previous selectedPeriod, which starts as empty.
        if (position == 0) {
            tx_week_coupon.setText("Daily Pack");
            priceConfirmView.setText("" + packageResponse.getPlans().get(0).getPrices().get(0).getPrice());
            day_remaining.setText("Expires in 1 Day");
            selectedPeriod = "day";
        } else if (position == 1) {
            priceConfirmView.setText("" + packageResponse.getPlans().get(1).getPrices().get(0).getPrice());
            day_remaining.setText("Expires in 1 Week");
            tx_week_coupon.setText("Weekly Pack");
            selectedPeriod = "week";
        }

        //Purchase processes goes here , after confirming the payment
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final NetworkChecker networkChecker = new NetworkChecker(MoviesPackageActivity.this);

                if (networkChecker.isOnline()) {
                    // Both strings are parsed with Double.valueOf; e.g. balance "50" against price
                    // "75" shows the low-balance dialog and sends nothing, while a non-numeric
                    // string throws NumberFormatException.
                    if (Double.valueOf(session.getBalanceString()) < Double.valueOf(packagePrice)) {
                        PurchaseDialogs.showLowBalanceDialog(MoviesPackageActivity.this);
                    } else {
                        couponProgressBar.setVisibility(View.VISIBLE);
                        // A new presenter is made per confirm with this activity as its view; the
                        // first price's duration is sent as a string, "package" as the type, and
                        // position is passed along so the reply can name the row.
                        purchasePresenter = new MoviePurchasePresenter(MoviesPackageActivity.this);
                        purchasePresenter.fetchMoviePackagePurchase(authToken, packageResponse.getPlans().get(position).getUniqueId(),
                                String.valueOf(packageResponse.getPlans().get(position).getPrices().get(0).getDuration()), selectedPeriod, "package" , position);
                    }
                } else {
                    // Offline: the snackbar is attached to the dialog's content view so it appears
                    // inside the full-screen dialog rather than behind it.
                    try {
                        couponProgressBar.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(content_view, "No Internet Connection", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        redeemEditText.addTextChangedListener(textWatcher);
        //By this user can cancel the purchase
        copun_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel also hides the page progress bar, which showCouponDialog had already
                // hidden on open.
                progressBar.setVisibility(View.GONE);
                couponDialog.dismiss();
            }
        });
        //current dialog is displayed
        couponDialog.show();

    }


    @Override
    public void onPackageError(DataResponse packageError, String uniqueId, int position) {
        View view = findViewById(android.R.id.content);
        packageError.getData().getCode();
        // Bought: the dialog closes, the server's message shows and the list is fetched again, so
        // the package bought shows "Bought".
        couponDialog.dismiss();
        Snackbar.make(view, packageError.getData().getMessage(), Snackbar.LENGTH_SHORT).show();
        packagePresenter.loadPackages(authToken);
    }

    /** The list callbacks under the names MoviePackageRepository calls them by. */
    @Override
    public void onSuccess(PlanList planList) {
        onPackagesLoaded(planList);
    }

    @Override
    public void onError(String errorMessage) {
        showSnackbar(errorMessage);
    }

    @Override
    public void onPackagesLoaded(PlanList purchaseResponse) {
        if (purchaseResponse.getPlans() == null || purchaseResponse.getPlans().size() == 0) {
            btnViewChannel.setVisibility(View.GONE);
            no_package_available.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.GONE);
        // Clears FLAG_NOT_TOUCHABLE so the window takes touches again; showSnackbar does the same
        // after an error.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        packageLayout.setVisibility(View.VISIBLE);
        packageResponse = purchaseResponse;
        NetworkChecker checker = new NetworkChecker(this);
        // Connectivity is checked again after the data arrived; offline here keeps the data but
        // shows an indefinite Retry snackbar instead of the grid.
        if (checker.isOnline()) {
            if (purchaseResponse.getPlans() == null || purchaseResponse.getPlans().size() == 0) {
                progressBar.setVisibility(View.GONE);
                subscription_recycler.setVisibility(View.GONE);
            } else {
                btnViewChannel.setVisibility(View.VISIBLE);

                // Every pass assigns the same list, so packageItems ends up as
                // purchaseResponse.getPlans().
                for (int i = 0; i < purchaseResponse.getPlans().size(); i++) {
                    packageItems = purchaseResponse.getPlans();
                }

                // a single package takes the full row
                final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
                // The grid has 2 columns: a lone plan spans both (getSpanCount returns 2),
                // otherwise each plan takes one, so three plans give rows of 2 and 1.
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (packageItems.size() == 1) {
                            return layoutManager.getSpanCount();
                        } else
                            return 1;
                    }
                });
                subscription_recycler.setLayoutManager(layoutManager);
                packageAdapter = new MoviePackageListRecyclerViewAdapter(this, packageItems);
                subscription_recycler.setAdapter(packageAdapter);

                progressBar.setVisibility(View.GONE);

                subscription_recycler.setVisibility(View.VISIBLE);
            }
        } else {
            View view = findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(view, "No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Retry does not reload here; it restarts through the splash screen and
                    // finishes this activity.
                    Intent in = new Intent(MoviesPackageActivity.this, SplashScreenActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                }
            });
            snackbar.show();
        }

    }


    @Override
    public void showToast(String errorMsg) {
        try {
            Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
            couponProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSnackbar(String msg) {
        View view = findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        snackbar.show();
        progressBar.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onBackPressed() {
        // With fromSplashScreen set, super is not called, so this activity is not finished by the
        // back press itself.
        if (fromSplashScreen) {
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(intent);
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_package);
        // Binding must happen before any bound view is used; ButterKnife fills the fields through
        // MoviesPackageActivity_ViewBinding.
        ButterKnife.bind(this);
        realm = Realm.getDefaultInstance();
        session = UserRepository.getUser(realm);

        session.getUserId();
        // The movie list button stays hidden until a non-empty, online list arrives in
        // onPackagesLoaded.
        btnViewChannel.setVisibility(View.GONE);

        authToken = "Bearer " + session.getToken();
        app = (MainApplication) getApplicationContext();

        packagePresenter = new MoviePackageRepository(this);
        NetworkChecker networkChecker = new NetworkChecker(this);
        // Offline at start, no request is made; only the Retry snackbar is shown, and the page
        // progress bar is left as the layout has it.
        if (networkChecker.isOnline()) {
            packagePresenter.loadPackages(authToken);
        } else {
            View view = findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(view, "No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(MoviesPackageActivity.this, SplashScreenActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                }
            });
            snackbar.show();
        }
        // Guest users get no notification bell at all.
        if (session.getExtraInfo().equalsIgnoreCase(AppConstants.guestUser)) {
            frameNotification.setVisibility(View.GONE);
        }
        // app.userId is used as the badge count: 0 hides the badge, e.g. 3 shows "3".
        if (app.userId == 0) {
            notificationNumber.setVisibility(View.GONE);
        } else {
            notificationNumber.setText("" + app.userId);
            notificationNumber.setVisibility(View.VISIBLE);
        }

        // Paired with the unregister in onDestroy; while registered, posts of MainApplication
        // reach onNotificationCountChanged.
        EventBus.getDefault().register(this);

        frameNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoviesPackageActivity.this, NotificationActivity.class);
                notificationNumber.setVisibility(View.GONE);
                // Resetting the notification number to zero while redirecting to notification
                app.userId = 0;
                // Posting the app object lets registered subscribers, this activity included, pick
                // up the zero count.
                EventBus.getDefault().post(app);
                startActivity(intent);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without fromSplashScreen the arrow acts like the back key; with it, this
                // activity finishes and the splash screen starts.
                if (!fromSplashScreen) {
                    onBackPressed();
                } else {
                    Intent intent = new Intent(MoviesPackageActivity.this, SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MoviesPackageActivity.this.finish();
                    startActivity(intent);
                }
            }
        });

        subscription_recycler.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerTouchListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // The dialog opens only when every plan has isExpiryFlag true: the loop stops at
                // the first plan whose flag is false and the dialog is then skipped, whichever row
                // was tapped; e.g. flags [true, false] never open it.
                selectedPosition = position;
                String item = packageItems.get(position).getName();

                boolean isPositionMatched = false;
                for (int i = 0; i < packageItems.size(); i++) {
                    if (!packageItems.get(i).isExpiryFlag()) {
                        String uniqueId = packageItems.get(i).getUniqueId();
                        String name = packageItems.get(i).getName();
                        isPositionMatched = true;
                        break;
                    }
                }
                if (!isPositionMatched) {
                    showCouponDialog(position);
                }
            }
        }));
        btnViewChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the movies of plan 0 only, in a three-column grid; the button becomes
                // visible only after a non-empty list was stored, so packageResponse is set by the
                // time it is tapped.
                final Dialog dialog = new Dialog(MoviesPackageActivity.this);
                dialog.setContentView(R.layout.dialog_view_movies);
                dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                RecyclerView view_channel_package = (RecyclerView) dialog.findViewById(R.id.view_recycler_channel);
                ImageView imgCancel = (ImageView) dialog.findViewById(R.id.image_cross_package);

                view_channel_package.setLayoutManager(new GridLayoutManager(MoviesPackageActivity.this, 3));
                channelAdapter = new PackageMovieAdapter(MoviesPackageActivity.this, packageResponse.getPlans().get(0).getMovies());
                view_channel_package.setAdapter(channelAdapter);


                imgCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });


    }


    /** The badge follows the notification count the app posts (the push service, the bell). */
    @org.greenrobot.eventbus.Subscribe
    public void onNotificationCountChanged(MainApplication app) {
        // 0 hides the badge; any other value is shown as its text.
        notificationNumber.setText("" + app.userId);
        notificationNumber.setVisibility(app.userId == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Unregisters so later posts no longer reach this activity, then closes the Realm opened
        // in onCreate or reopened by showCouponDialog.
        EventBus.getDefault().unregister(this);
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }
}
