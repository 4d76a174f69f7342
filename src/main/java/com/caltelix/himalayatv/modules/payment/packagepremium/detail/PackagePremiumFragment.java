/*
 * Shows one premium package: its name, up to three prices, its expiry and a buy or upgrade button.
 * onCreateView builds a bearer token from the user stored in Realm and asks PackagePresenter for
 * the package. The reply arrives in showPackages, which fills the views and wires the button to a
 * PurchaseDialogs dialog. A choice from that dialog comes back through purchasePackage, which
 * blocks touches and calls ChannelPurchasePresenter. onSuccess refreshes packageInfo and the
 * expiry text, while onError only lifts the block and shows a message. packageInfo is the state
 * these steps share, and it is null until the first reply.
 */
package com.caltelix.himalayatv.modules.payment.packagepremium.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.features.subscription.packagepurchase.impl.ChannelPurchasePresenter;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription2.ChannelPackageInfo;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;
import com.caltelix.himalayatv.subscription2.SubscriptionPackage2;
import com.caltelix.himalayatv.modules.payment.packagepayment.list.PackagePresenter;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.PurchaseDialogs;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

public class PackagePremiumFragment extends Fragment implements PurchaseDialogs.PackagePurchaseListener, MoviePackageApi.ChannelPackageView, MoviePackageApi.ChannelPurchaseView {
    ImageView ham_menu;
    RelativeLayout relativePremium;
    TextView packageName;
    TextView type1;
    TextView type2;
    TextView type3;
    TextView price1;
    TextView price2;
    TextView price3;
    TextView expiryCheckText;
    Button buy_premium;
    ProgressBar progress_prem;

    PackagePresenter presenter;
    ChannelPurchasePresenter purchasePresenter;
    /**
     * Holds "Bearer " followed by the stored token. It is built once in onCreateView and sent with
     * both the package load and the purchase.
     */
    String accessToken;
    /**
     * Null until showPackages runs. updateExpiryText, the buy button and onPackagePurchase all
     * read it, and a successful purchase edits it in place.
     */
    SubscriptionPackage2 packageInfo;
    /**
     * Opened in onCreateView and closed in onDestroyView, so it lives as long as the view.
     */
    Realm realm;
    private MainApplication app;
    /**
     * A new PurchaseDialogs replaces this on every tap of the buy button.
     */
    private PurchaseDialogs paymentHelper;

    /**
     * Puts the message from txt_premium_frag_message in dark grey, then a space and the expiry
     * date in colorPrimaryDark. For a bought package the button reads Upgrade, and the expiry line
     * shows only while isExpiry is false. Any other purchase type leaves the button and line as
     * they were. The purchase type must be non-null.
     */
    private void updateExpiryText() {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(
                getResources().getText(R.string.txt_premium_frag_message)
        );
        spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorDarkGrey)),
                0, spanTxt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        SpannableStringBuilder spanDate = new SpannableStringBuilder(" " + packageInfo.getExpiryDate());
        spanDate.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimaryDark)),
                0, spanDate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
        // TextUtils.concat keeps each part's span, so the combined text carries both colors.
        Spanned finalText = (Spanned) TextUtils.concat(spanTxt, spanDate);
        SpannableStringBuilder concatTxt = new SpannableStringBuilder(finalText);

        if (packageInfo.getPurchaseType().equalsIgnoreCase("bought") && !packageInfo.isExpiry()) {
            buy_premium.setVisibility(View.VISIBLE);
            buy_premium.setText("Upgrade");
            expiryCheckText.setVisibility(View.VISIBLE);
            expiryCheckText.setText(concatTxt);
        }
        if (packageInfo.getPurchaseType().equalsIgnoreCase("bought") && packageInfo.isExpiry()) {
            buy_premium.setVisibility(View.VISIBLE);
            buy_premium.setText("Upgrade");
            expiryCheckText.setVisibility(View.GONE);
            expiryCheckText.setText(concatTxt);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_package_premium, container, false);
        ButterKnife.bind(this, view);
        app = (MainApplication) getActivity().getApplicationContext();
        // Each getDefaultInstance needs a matching close, which onDestroyView does.
        realm = Realm.getDefaultInstance();
        // A stored user must exist, because its id and token are read straight away.
        UserProfile user = UserRepository.getUser(realm);
        int userId = user.getUserId();
        accessToken = "Bearer " + user.getToken();
        // PackagePresenter reports back through showPackages and onPackageError on this fragment.
        presenter = new PackagePresenter(this);
        purchasePresenter = new ChannelPurchasePresenter(this);

        NetworkChecker networkChecker = new NetworkChecker(getActivity());
        if (networkChecker.isOnline()) {
            // Through PackagePresenter this becomes a request for group "1" with channels
            // included, platform "channels" and premium true. The reply is read as one
            // ChannelPackageInfo.
            presenter.loadPremiumPackage(accessToken, "1", true, "channels", true);
        } else {
            // Offline, no request is sent; Retry restarts at SplashScreenActivity and finishes the
            // host activity.
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), "No Internet Connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });

            snackbar.show();
        }

        ham_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        return view;
    }

    @Override
    public void showPackages(ChannelPackageInfo data) {
        relativePremium.setVisibility(View.VISIBLE);
        progress_prem.setVisibility(View.GONE);
        // Stored before any view is filled, because updateExpiryText and the button listener read
        // this field.
        packageInfo = data.getChannelPackage();

        int month_dur = 0;
        for (int i = 0; i < packageInfo.getPrices().size(); i++) {
            if (packageInfo.getPrices().get(i).getType().equalsIgnoreCase("month")) {
                month_dur = packageInfo.getPrices().get(i).getDuration();
            }
        }
        packageName.setText(packageInfo.getPackageName());

        // Each price entry is matched by type: day, week and month fill the first, second and
        // third row. A row shows only when the entry's duration is 1 and its price is non-empty,
        // so a month entry with duration 3 hides the monthly row. Rows with no matching entry keep
        // their layout state, and if a type appears twice, the later entry wins.
        for (int i = 0; i < packageInfo.getPrices().size(); i++) {
            if (packageInfo.getPrices().get(i).getType().equalsIgnoreCase("day")) {
                if (packageInfo.getPrices().get(i).getDuration() == 1 && !packageInfo.getPrices().get(i).getPrice().equalsIgnoreCase("")) {
                    type1.setText("Daily");
                    price1.setText(packageInfo.getPrices().get(i).getPrice());
                    type1.setVisibility(View.VISIBLE);
                    price1.setVisibility(View.VISIBLE);
                }else {
                    type1.setVisibility(View.GONE);
                    price1.setVisibility(View.GONE);
                }
            }
            if (packageInfo.getPrices().get(i).getType().equalsIgnoreCase("week")) {
                if (packageInfo.getPrices().get(i).getDuration() == 1 && !packageInfo.getPrices().get(i).getPrice().equalsIgnoreCase("")) {
                    type2.setText("Weekly");
                    price2.setText(packageInfo.getPrices().get(i).getPrice());
                    type2.setVisibility(View.VISIBLE);
                    price2.setVisibility(View.VISIBLE);
                }else {
                    type2.setVisibility(View.GONE);
                    price2.setVisibility(View.GONE);
                }
            }
            if (packageInfo.getPrices().get(i).getType().equalsIgnoreCase("month")) {
                if (packageInfo.getPrices().get(i).getDuration() == 1 && !packageInfo.getPrices().get(i).getPrice().equalsIgnoreCase("")) {
                    type3.setText("Monthly");
                    price3.setText(packageInfo.getPrices().get(i).getPrice());
                    type3.setVisibility(View.VISIBLE);
                    price3.setVisibility(View.VISIBLE);
                }else {
                    type3.setVisibility(View.GONE);
                    price3.setVisibility(View.GONE);
                }
            }
        }


        // Runs after packageInfo is set, so the expiry text and button reflect this reply.
        updateExpiryText();
        // Each reply sets the listener again. A tap opens the dialog for the current packageInfo,
        // and the chosen option comes back to this fragment.
        buy_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentHelper = new PurchaseDialogs();
                paymentHelper.setPackageListener(PackagePremiumFragment.this);
                paymentHelper.showPackagePurchase(getActivity(), packageInfo);

            }
        });

    }


    /**
     * Ends a purchase started in onPackagePurchase. It hides progress, lifts the touch block and
     * shows the success text, then copies the expiry flag, expiry date and purchase type into
     * packageInfo and redraws the expiry text.
     */
    public void showPremiumPurchaseData(SubscriptionStatus data, String operatorName) {
        progress_prem.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );
        Snackbar
                .make(getActivity().findViewById(android.R.id.content), data.getSuccess(), Snackbar.LENGTH_SHORT)
                .show();
        // Operator purchases report the new balance; other purchases are posted on the event bus
        if (operatorName.equals(AppConstants.smartcellOperator) || operatorName.equals(AppConstants.ncellOperator)) {
            String balance = "Your network balance is now: " + data.getUserBalance();
            Toast.makeText(getActivity(), balance
                    , Toast.LENGTH_SHORT).show();
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(data);
        }

        // updateExpiryText reads these three fields, so they are set first. For example, a reply
        // with purchase type bought and expiry false shows Upgrade with the new date.
        packageInfo.setExpiry(data.isExpiryFlag());
        packageInfo.setExpiryDate(data.getExpiryDate());
        packageInfo.setPurchaseType(data.getPurchaseType());
        updateExpiryText();
    }


    /**
     * Undoes the progress bar and touch block that onPackagePurchase sets, then shows the message.
     */
    @Override
    public void showError(String errorMsg) {
        progress_prem.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Snackbar
                .make(getActivity().findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * Only shows the message. It is reached from onPackageError, so a failed package load leaves
     * the progress bar and touch state as they were.
     */
    public void showError3(String errorMsg) {
        Snackbar
                .make(getActivity().findViewById(android.R.id.content), errorMsg, Snackbar.LENGTH_SHORT)
                .show();
    }

    /**
     * FLAG_NOT_TOUCHABLE stops the window from taking touches until showPremiumPurchaseData or
     * showError clears it. The package id comes from packageInfo, so this must follow
     * showPackages.
     */
    public void onPackagePurchase(String type, String op, String utilToken) {
        progress_prem.setVisibility(View.VISIBLE);
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        purchasePresenter.fetchPackagePremiumPurchase(accessToken, String.valueOf(packageInfo.getPackageId()), type, op, utilToken);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Records when the user left in the shared MainApplication, as PackageActivity does.
        app.setStartTime(System.currentTimeMillis());
        timber.log.Timber.d("onPause: " + app.getStartTime(), new Object[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the open in onCreateView, so a recreated view gets a fresh instance.
        realm.close();
    }

    // The look-alike presenters and the purchase dialog call the handlers above under these names.
    @Override
    public void onPackageError(String errorMsg) {
        showError3(errorMsg);
    }

    @Override
    public void onSuccess(SubscriptionStatus data, String requestTag) {
        // requestTag becomes operatorName, which decides between the balance toast and the event
        // bus post.
        showPremiumPurchaseData(data, requestTag);
    }

    @Override
    public void onError(String errorMsg) {
        showError(errorMsg);
    }

    @Override
    public void purchasePackage(String duration, String timeSpan, String type) {
        // Arguments pass by position: duration becomes type, timeSpan becomes op and type becomes
        // utilToken.
        onPackagePurchase(duration, timeSpan, type);
    }
}
