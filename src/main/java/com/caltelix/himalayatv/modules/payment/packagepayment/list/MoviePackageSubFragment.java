/*
 * Shows one movie plan as a pager page: its name, its weekly and monthly prices, and a buy button,
 * an expiry date or an upgrade button, depending on purchase state. The plan comes from the
 * PlanList and index in the arguments. Tapping buy or upgrade opens a PurchaseDialogs dialog,
 * whose confirmation calls purchaseMovie. purchaseMovie locks the window against touches and
 * starts a MoviePurchasePresenter request, and the presenter's result or error unlocks it again.
 */
package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import butterknife.ButterKnife;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.features.subscription.packagepurchase.impl.MoviePurchasePresenter;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription2.DataResponse;
import com.caltelix.himalayatv.subscription2.PlanList;
import com.caltelix.himalayatv.subscription2.SubscriptionPlan;
import com.caltelix.himalayatv.utils.PurchaseDialogs;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

public class MoviePackageSubFragment extends Fragment
        implements PurchaseDialogs.MoviePurchaseListener,
        MoviePackageApi.MoviePurchaseView2 {

    TextView packageName;
    TextView type1;
    TextView type2;
    TextView price1;
    TextView price2;
    Button buyBtn;
    LinearLayout expiryDateLL;
    TextView expiryDate;
    Button upgradeExpiredBtn;
    ProgressBar package_progress;

    final String TAG = MoviePackageSubFragment.class.getSimpleName();
    int tabPosition;
    /**
     * Plan picked from packageData at tabPosition; all bindings and the purchase request use it.
     */
    SubscriptionPlan currentPackage;
    MoviePurchasePresenter purchaseTask;
    String authToken;
    Realm realm;
    PlanList packageData;
    PurchaseDialogs purchaseManager;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_movie_sub_package, container, false);
        ButterKnife.bind(this, view);
        packageData = this.getArguments().getParcelable("moviepackagedata");
        tabPosition = this.getArguments().getInt("tabPos", 0);
        Log.d(TAG, "onCreateView: currentTabPos: " + tabPosition);
        // The index must fall within the plan list, or get throws.
        currentPackage = packageData.getPlans().get(tabPosition);
        bindPackageDetails();
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                purchaseManager = new PurchaseDialogs();
                purchaseManager.setMovieListener(MoviePackageSubFragment.this);
                // The dialog reports a confirmed choice back through purchaseMovie on this
                // fragment.
                purchaseManager.showMoviePurchase(getActivity(), currentPackage);
            }
        });


        // An expired purchase goes through the same purchase dialog as a new one.
        upgradeExpiredBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                purchaseManager = new PurchaseDialogs();
                purchaseManager.setMovieListener(MoviePackageSubFragment.this);
                purchaseManager.showMoviePurchase(getActivity(), currentPackage);
            }
        });
        // The token is read after the listeners are set; clicks only arrive after onCreateView
        // returns, so purchaseMovie always sees it.
        realm = Realm.getDefaultInstance();
        UserProfile userProfile = UserRepository.getUserProfile(realm);
        userProfile.getUserId();
        authToken = "Bearer " + userProfile.getToken();
        return view;
    }

    private void bindPackageDetails () {
        packageName.setText(currentPackage.getName());
        // Each price entry is checked for both types: a week entry drives the first row and a
        // month entry the second. A row shows only for duration 1 and a non-empty price, and a
        // later entry of the same type overrides an earlier one. With week/1/"100" then
        // week/2/"180", the weekly row ends hidden. If no entry of a type exists, its row keeps
        // the layout's visibility.
        for (int i = 0; i < currentPackage.getPrices().size(); i++) {
            if (currentPackage.getPrices().get(i).getType().equalsIgnoreCase("week")) {
                if (currentPackage.getPrices().get(i).getDuration() == 1 && !currentPackage.getPrices().get(i).getPrice().equalsIgnoreCase("")) {
                    type1.setText("Weekly");
                    price1.setText(currentPackage.getPrices().get(i).getPrice());
                    type1.setVisibility(View.VISIBLE);
                    price1.setVisibility(View.VISIBLE);
                } else {
                    type1.setVisibility(View.GONE);
                    price1.setVisibility(View.GONE);
                }
            }
            if (currentPackage.getPrices().get(i).getType().equalsIgnoreCase("month")) {
                if (currentPackage.getPrices().get(i).getDuration() == 1 && !currentPackage.getPrices().get(i).getPrice().equalsIgnoreCase("")) {
                    type2.setText("Monthly");
                    price2.setText(currentPackage.getPrices().get(i).getPrice());
                    type2.setVisibility(View.VISIBLE);
                    price2.setVisibility(View.VISIBLE);
                } else {
                    type2.setVisibility(View.GONE);
                    price2.setVisibility(View.GONE);
                }
            }
        }
        bindPurchaseButtons();

    }

    private void bindPurchaseButtons () {
        // Purchase type is compared case-insensitively. "default" shows buy; "bought" and not
        // expired shows the expiry date with no buttons; "bought" and expired shows only upgrade.
        // Any other value changes nothing.
        if (currentPackage.getPurchaseType().equalsIgnoreCase("default")) {
            buyBtn.setVisibility(View.VISIBLE);
        }
        if (currentPackage.getPurchaseType().equalsIgnoreCase("bought") && !currentPackage.isExpiryFlag()) {
            buyBtn.setVisibility(View.GONE);
            upgradeExpiredBtn.setVisibility(View.GONE);
            expiryDateLL.setVisibility(View.VISIBLE);
            expiryDate.setText(currentPackage.getExpiryDate());
        }
        if (currentPackage.getPurchaseType().equalsIgnoreCase("bought") && currentPackage.isExpiryFlag()) {
            buyBtn.setVisibility(View.GONE);
            expiryDateLL.setVisibility(View.GONE);
            upgradeExpiredBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause () {
        Log.d(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    public void onResume () {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    public void showMoviePurchaseData(DataResponse dataResponse, String responseString, int code) {
        Log.d(TAG, "onFinishedGettingMoviePackagePurchaseData: ");
        package_progress.setVisibility(View.GONE);
        // Clears the touch lock set in purchaseMovie; both result paths must do this, or the
        // screen stays frozen.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Snackbar.make(getActivity().findViewById(android.R.id.content),
                dataResponse.getData().getMessage(), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String errorMessage) {
        Log.d(TAG, "onErrorGettingMoviePackagePurchaseData: ");
        package_progress.setVisibility(View.GONE);
        // Same unlock as on success, but no message is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void purchaseMovie (String timeSpan, String type, String orderId) {
        Log.d(TAG, "onMoviePackagePurchaseConform: duration,timeSpan:" + timeSpan + "," + type);
        // The spinner plus FLAG_NOT_TOUCHABLE block further taps on the whole window until a
        // result or error returns.
        package_progress.setVisibility(View.VISIBLE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A new presenter is made for each purchase; the plan's unique id is sent as a string with
        // the dialog's time span, type and order id.
        purchaseTask = new MoviePurchasePresenter(this);
        purchaseTask.fetchMoviePackagePurchase(authToken, String.valueOf(currentPackage.getUniqueId()),
                timeSpan, type, orderId,
                0);

    }


}
