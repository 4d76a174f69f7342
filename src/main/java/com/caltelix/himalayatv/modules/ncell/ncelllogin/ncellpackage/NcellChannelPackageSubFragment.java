/*
 * Shows one channel package, picked by tab position from the package list in the arguments, with
 * up to three price rows and buy or expiry views, and runs the phone-code purchase for it.
 * Clicking buy or upgrade opens a PurchaseDialogs flow. Smartcell users come back through
 * subscribe and others through renew, and each path calls its own NcellLoginViewModel and hands
 * the reply to PurchaseResultObserver or OtpRequestObserver. Those observers build the
 * verification dialog into verifyDialog and verifyProgress, which the click listeners and the
 * verify-reply handlers here then share. A successful verification updates selectedPackage, posts
 * the reply on the EventBus, stores premium and subscription flags in Realm, and opens
 * NcellPackageActivity one second later.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.data.viewmodel.ResponseViewModel;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.response.Feedback;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;
import com.caltelix.himalayatv.subscription.ChannelPackage;
import com.caltelix.himalayatv.subscription.ChannelPackageResponse;
import com.caltelix.himalayatv.subscription.MessageCallback;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.PurchaseDialogs;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;
import com.caltelix.himalayatv.modules.login.LoginActivity;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellLoginViewModel;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellPackageActivity;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NcellChannelPackageSubFragment extends Fragment implements PurchaseDialogs.RenewListener, MoviePackageApi.ChannelPurchaseView, PurchaseDialogs.SubscribeListener {

    final String logTag = NcellChannelPackageSubFragment.class.getSimpleName();
    ChannelPackageResponse channelPackageData;
    /**
     * The package for this tab. The purchase handlers overwrite its expiry date and purchase type
     * in place, and updateBuyButtons reads them back.
     */
    ChannelPackage selectedPackage;
    /**
     * Current user read from Realm in onCreateView. Its extraInfo picks the smartcell or standard
     * flow, its token signs verify requests, and the success handlers write premium flags to it.
     */
    UserProfile userSession;
    /**
     * Set by OtpRequestObserver or PurchaseResultObserver when a code request returns "200", so it
     * is null until then. The dismiss listeners and the success handlers close whichever dialog
     * was built last.
     */
    Dialog verifyDialog;
    /**
     * Replaced by a new PurchaseDialogs on every buy or upgrade click.
     */
    PurchaseDialogs paymentHelper;
    /**
     * Default Realm opened in onCreateView; the user lookup and every success transaction in this
     * class run on this instance.
     */
    Realm realm;
    /**
     * Progress bar inside the current verification dialog, assigned together with verifyDialog.
     * Like verifyDialog, it is null before the first successful code request.
     */
    ProgressBar verifyProgress;
    /**
     * Index into the argument package list, read from "tabPos" with a default of 0.
     */
    int tabPosition;
    /**
     * Inflated layout kept so the code-request observers can anchor their error snackbars on it.
     */
    View rootView;
    @BindView(R.id.package_name_txt)
    TextView packageName;
    @BindView(R.id.package_progress)
    ProgressBar package_progress;
    @BindView(R.id.package_expiry_text)
    TextView expiryDate;
    @BindView(R.id.buy_btn)
    Button buyBtn;
    /**
     * Three price rows. Which billing period each row shows depends on the operator branch in
     * populatePackageViews.
     */
    @BindView(R.id.purchase_title1)
    TextView type1;
    @BindView(R.id.purchase_title2)
    TextView type2;
    @BindView(R.id.purchase_title3)
    TextView type3;
    @BindView(R.id.purchase_price1)
    TextView price1;
    @BindView(R.id.purchase_price2)
    TextView price2;
    @BindView(R.id.purchase_price3)
    TextView price3;

    /**
     * Shown only for a bought package that has not expired.
     */
    @BindView(R.id.package_expiry_ll)
    LinearLayout expiryDateLL;
    @BindView(R.id.expired_upgrade_btn)
    Button upgradeExpiredBtn;

    /**
     * Fills the name and the three price rows from selectedPackage, then sets the buttons. A price
     * entry fills a row only when its type matches case-insensitively, its duration is the
     * expected one and its price is non-empty. An entry of a matching type with any other
     * duration, or with an empty price, hides the row. Entries are scanned in order, so the last
     * entry of a type decides. For example, a "day" entry with duration 1 and price "50" followed
     * by a "day" entry with duration 7 leaves row one hidden. A row with no entry of its type
     * keeps its layout visibility.
     */
    private void populatePackageViews(){
        packageName.setText(selectedPackage.getPackageName());

        // Standard users get day, week and month rows. Users whose extraInfo equals
        // AppConstants.smartcellOperator get the else branch, with week, two-week and month rows.
        if (!userSession.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator)) {

            for (int i = 0; i < selectedPackage.getPackagePrice().size(); i++) {
                // daily
                if (selectedPackage.getPackagePrice().get(i).getType().equalsIgnoreCase("day")) {
                    if (selectedPackage.getPackagePrice().get(i).getDuration() == 1 && !selectedPackage.getPackagePrice().get(i).getPrice().equalsIgnoreCase("")) {
                        type1.setText("Daily");
                        price1.setText(selectedPackage.getPackagePrice().get(i).getPrice());
                        type1.setVisibility(View.VISIBLE);
                        price1.setVisibility(View.VISIBLE);
                    } else {
                        type1.setVisibility(View.GONE);
                        price1.setVisibility(View.GONE);
                    }
                }

                // weekly
                if (selectedPackage.getPackagePrice().get(i).getType().equalsIgnoreCase("week")) {
                    if (selectedPackage.getPackagePrice().get(i).getDuration() == 1 && !selectedPackage.getPackagePrice().get(i).getPrice().equalsIgnoreCase("")) {
                        type2.setText("Weekly");
                        price2.setText(selectedPackage.getPackagePrice().get(i).getPrice());
                        type2.setVisibility(View.VISIBLE);
                        price2.setVisibility(View.VISIBLE);
                    } else {
                        type2.setVisibility(View.GONE);
                        price2.setVisibility(View.GONE);
                    }
                }

                // monthly
                if (selectedPackage.getPackagePrice().get(i).getType().equalsIgnoreCase("month")) {
                    if (selectedPackage.getPackagePrice().get(i).getDuration() == 1 && !selectedPackage.getPackagePrice().get(i).getPrice().equalsIgnoreCase("")) {
                        type3.setText("Monthly");
                        price3.setText(selectedPackage.getPackagePrice().get(i).getPrice());
                        type3.setVisibility(View.VISIBLE);
                        price3.setVisibility(View.VISIBLE);
                    } else {
                        type3.setVisibility(View.GONE);
                        price3.setVisibility(View.GONE);
                    }
                }
            }
        }else {

            for (int i = 0; i < selectedPackage.getPackagePrice().size(); i++) {

                // weekly
                if (selectedPackage.getPackagePrice().get(i).getType().equalsIgnoreCase("week")) {
                    if (selectedPackage.getPackagePrice().get(i).getDuration() == 1 && !selectedPackage.getPackagePrice().get(i).getPrice().equalsIgnoreCase("")) {
                        type1.setText("Weekly Pack");
                        price1.setText(selectedPackage.getPackagePrice().get(i).getPrice());
                        type1.setVisibility(View.VISIBLE);
                        price1.setVisibility(View.VISIBLE);
                    } else {
                        type1.setVisibility(View.GONE);
                        price1.setVisibility(View.GONE);
                    }
                }

                // 2 weeks
                if (selectedPackage.getPackagePrice().get(i).getType().equalsIgnoreCase("weeks")) {
                    if (selectedPackage.getPackagePrice().get(i).getDuration() == 2 && !selectedPackage.getPackagePrice().get(i).getPrice().equalsIgnoreCase("")) {
                        type2.setText("2 Weeks Pack");
                        price2.setText(selectedPackage.getPackagePrice().get(i).getPrice());
                        type2.setVisibility(View.VISIBLE);
                        price2.setVisibility(View.VISIBLE);
                    } else {
                        type2.setVisibility(View.GONE);
                        price2.setVisibility(View.GONE);
                    }
                }

                // monthly
                if (selectedPackage.getPackagePrice().get(i).getType().equalsIgnoreCase("month")) {
                    if (selectedPackage.getPackagePrice().get(i).getDuration() == 1 && !selectedPackage.getPackagePrice().get(i).getPrice().equalsIgnoreCase("")) {
                        type3.setText("Monthly Pack");
                        price3.setText(selectedPackage.getPackagePrice().get(i).getPrice());
                        type3.setVisibility(View.VISIBLE);
                        price3.setVisibility(View.VISIBLE);
                    } else {
                        type3.setVisibility(View.GONE);
                        price3.setVisibility(View.GONE);
                    }
                }
            }
        }

        // buy button
        updateBuyButtons();
    }

    /**
     * Sets the buy, upgrade and expiry views from selectedPackage's purchase type and isExpiry.
     * "default" only makes buy visible and leaves the other views as they are. "bought" and not
     * expired hides both buttons and shows the expiry. "bought" and expired shows buy and hides
     * the other two. Any other type changes nothing. It runs last after populating and after each
     * successful purchase, so it overrides any visibility set just before it.
     */
    private void updateBuyButtons(){
        if (selectedPackage.getPurchaseType().equalsIgnoreCase("default")) {
            buyBtn.setVisibility(View.VISIBLE);
        }
        if (selectedPackage.getPurchaseType().equalsIgnoreCase("bought") && !selectedPackage.isExpiry()) {
            buyBtn.setVisibility(View.GONE);
            upgradeExpiredBtn.setVisibility(View.GONE);
            expiryDateLL.setVisibility(View.VISIBLE);
            try {
                // The expiry arrives as "yyyy-MM-dd HH:mm:ss" and is shown as 12-hour time with
                // AM/PM, then month abbreviation, day and year. The same formatter is reused by
                // switching its pattern. If parsing fails, the trace is printed and the old text
                // stays, while the expiry row is still shown.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = formatter.parse(selectedPackage.getExpiryDate());
                formatter.applyPattern("hh:mm a MMM dd yyyy");
                String dateAppPatternUI = formatter.format(date);
                expiryDate.setText(dateAppPatternUI);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (selectedPackage.getPurchaseType().equalsIgnoreCase("bought") && selectedPackage.isExpiry()) {
            buyBtn.setVisibility(View.VISIBLE);
            expiryDateLL.setVisibility(View.GONE);
            upgradeExpiredBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Smartcell path: replies from getLoginResult of the himalayatv.ncell NcellLoginViewModel go
     * to PurchaseResultObserver. The observer is bound to this fragment's lifecycle.
     */
    private void observeNcellOtpRequest(com.caltelix.himalayatv.ncell.NcellLoginViewModel ncellLoginViewModel, String phone, int packageId, String productId, String paymentMethod, String subscribeFlag, String purchaseType) {
        ncellLoginViewModel.getLoginResult().observe(this, new PurchaseResultObserver(this, phone, packageId, productId, paymentMethod, subscribeFlag));
    }

    /**
     * Gives each code field a LoginActivity.OtpTextWatcher with its position and the whole list,
     * so the six fields the observers pass get positions 0 to 5. indexOf finds each position by
     * equality, which for distinct EditText views means identity.
     */
    void attachOtpWatchers(ArrayList<EditText> numFields) {
        for (EditText et : numFields) {
            et.addTextChangedListener(new LoginActivity.OtpTextWatcher(numFields.indexOf(et), numFields));
        }
    }

    /**
     * True only for zero-length text; a field holding a space counts as filled.
     */
    boolean isFieldEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_channel_sub_package, container, false);
        // Binding must run before populatePackageViews and the click wiring below, because both
        // use the bound views.
        ButterKnife.bind(this, rootView);

        // The arguments must hold the package list under "channelpackagedata". "tabPos" picks the
        // package, defaults to the first, and must be smaller than the list's size.
        channelPackageData = getArguments().getParcelable("channelpackagedata");
        tabPosition = getArguments().getInt("tabPos", 0);

        Log.d(logTag, "onCreateView: currentTabPos: " + tabPosition);
        selectedPackage = channelPackageData.getChannelPackages().get(tabPosition);

        realm = Realm.getDefaultInstance();
        userSession = UserRepository.getUser(realm);
        int userId = userSession.getUserId();
        String token = "Bearer " + userSession.getToken();

        populatePackageViews();

        // The operator check decides which callback PurchaseDialogs uses. Standard users go
        // through setRenewListener and renew, and smartcell users through setSubscribeListener and
        // subscribe. The buy and upgrade buttons behave the same within each branch.
        if (!userSession.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator)) {
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentHelper = new PurchaseDialogs();
                    paymentHelper.setRenewListener(NcellChannelPackageSubFragment.this);
                    paymentHelper.showChannelPurchase(getActivity(), selectedPackage);
                }
            });
            upgradeExpiredBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentHelper = new PurchaseDialogs();
                    paymentHelper.setRenewListener(NcellChannelPackageSubFragment.this);
                    paymentHelper.showChannelPurchase(getActivity(), selectedPackage);
                }
            });
        } else {
            buyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentHelper = new PurchaseDialogs();
                    paymentHelper.setSubscribeListener(NcellChannelPackageSubFragment.this);
                    paymentHelper.showChannelPurchaseSmartcell(getActivity(), selectedPackage);
                }
            });
            upgradeExpiredBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paymentHelper = new PurchaseDialogs();
                    paymentHelper.setSubscribeListener(NcellChannelPackageSubFragment.this);
                    paymentHelper.showChannelPurchaseSmartcell(getActivity(), selectedPackage);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onPause() {
        Log.d(logTag, "onPause: ");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(logTag, "onResume: ");
        super.onResume();
    }

    /**
     * Handles a finished purchase status. It hides the package progress, clears FLAG_NOT_TOUCHABLE
     * so the window takes touches again, shows the status's success text, posts the status on the
     * default EventBus, and copies its expiry date and purchase type into selectedPackage.
     */
    public void onPurchaseDataFetched(SubscriptionStatus status, String color) {
        Log.d(logTag, "onFinishedGettingChannelPackagePurchaseData: ");

        package_progress.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Snackbar snackbar1 = null;
        View parentLayout = getActivity().findViewById(android.R.id.content);
        snackbar1 = Snackbar.make(parentLayout, status.getSuccess(), Snackbar.LENGTH_SHORT);
        snackbar1.show();
        org.greenrobot.eventbus.EventBus.getDefault().post(status);

        selectedPackage.setExpiryDate(status.getExpiryDate());
        selectedPackage.setPurchaseType(status.getPurchaseType());

        // Sets an interim buy visibility from isSubscribed and isExpiry. updateBuyButtons runs
        // afterwards and can override it; for example, a "default" purchase type always ends with
        // buy visible.
        if (selectedPackage.isSubscribed()) {
            buyBtn.setVisibility(View.GONE);
        } else if (!selectedPackage.isSubscribed() && selectedPackage.isExpiry()) {
            buyBtn.setVisibility(View.VISIBLE);
        }

        // Marks the first AppConfig row as trial inside a synchronous Realm transaction, since
        // managed Realm objects may only be changed inside one.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                AppConfig appConfig = realm.where(AppConfig.class).findFirst();
                appConfig.setTrial(true);
                realm.insertOrUpdate(appConfig);
            }
        });

        updateBuyButtons();
    }

    /**
     * Handles the verify reply on the smartcell path, sent by PurchaseVerifyOtpListener through
     * ResponseViewModel. The observer is tied to the activity's lifecycle, not the fragment's.
     * Codes are compared as strings. "SelfErrorCode", 401 to 404 and 422 show the error on the
     * dialog view v, and "500" shows a fixed message; in these cases the dialog stays open for
     * another try. Any other code shows nothing and leaves the progress bar visible.
     */
    public void observeResponse(ResponseViewModel responseViewModel, final View v, String subscribeFlag) {
        responseViewModel.getResponse().observe(getActivity(), new Observer<PackageSuccessResponse>() {
            @Override
            public void onChanged(PackageSuccessResponse responseView) {
                if (responseView != null) {
                    if (responseView.getCode().equalsIgnoreCase("SelfErrorCode")) {
                        verifyProgress.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(v, responseView.getError(), Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } else if (responseView.getCode().equalsIgnoreCase("200")) {

                        // On "200" the success text is anchored on the activity content view
                        // rather than on v, which belongs to the dialog dismissed on the next
                        // line.
                        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), responseView.getSuccess(), Snackbar.LENGTH_LONG);
                        snackbar.show();
                        verifyDialog.dismiss();
                        selectedPackage.setExpiryDate(responseView.getExpiryDate());
                        selectedPackage.setPurchaseType(responseView.getPurchaseType());
                        org.greenrobot.eventbus.EventBus.getDefault().post(responseView);

                        // Starts NcellPackageActivity one second later from a Handler on the
                        // current thread's looper. No extras are passed here, unlike in
                        // observeChannelPackageVerify.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), NcellPackageActivity.class);
                                getActivity().startActivity(intent);
                            }
                        }, 1000);
                        // Stores the outcome: AppConfig gets trial set, and the user becomes
                        // premium. Subscribed is set only when subscribeFlag is "1"; a subscribed
                        // flag that is already true is never cleared here.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                AppConfig appConfig = realm.where(AppConfig.class).findFirst();
                                appConfig.setTrial(true);

                                userSession.setPremium(true);
                                if (subscribeFlag.equalsIgnoreCase("1")) {
                                    userSession.setSubscribed(true);
                                }
                                realm.insertOrUpdate(userSession);
                                realm.insertOrUpdate(appConfig);
                            }
                        });
                        updateBuyButtons();
                    } else if (responseView.getCode().equalsIgnoreCase("422") || responseView.getCode().equalsIgnoreCase("401") || responseView.getCode().equalsIgnoreCase("402") || responseView.getCode().equalsIgnoreCase("403") || responseView.getCode().equalsIgnoreCase("404")) {
                        verifyProgress.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(v, responseView.getError(), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    } else if (responseView.getCode().equalsIgnoreCase("500")) {
                        verifyProgress.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(v, "Internal Server error", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
            }
        });
    }

    /**
     * Standard path: replies from getLoginData of the modules NcellLoginViewModel go to
     * OtpRequestObserver. It carries purchaseType, which VerifyOtpClickListener later checks for
     * "package".
     */
    public void observeOtpRequest(NcellLoginViewModel ncellLoginViewModel, String phone, int packageId, String productId, String paymentMethod, String subscribeFlag, String purchaseType) {
        ncellLoginViewModel.getLoginData().observe(this, new OtpRequestObserver(this, phone, purchaseType, packageId, productId, paymentMethod, subscribeFlag));
    }

    /**
     * Uses the same reply handling as observeResponse, for the standard path fed by
     * VerifyOtpClickListener through NcellPackageViewModel. On "200" it differs in two ways:
     * AppConfig gets cached set instead of trial, and NcellPackageActivity receives the user's
     * extraInfo as the "userType" extra.
     */
    public void observeChannelPackageVerify(NcellPackageViewModel ncellPackageViewModel, final View v, String subscribeFlag) {
        ncellPackageViewModel.getPackageData().observe(getActivity(), new Observer<PackageSuccessResponse>() {
            @Override
            public void onChanged(PackageSuccessResponse responseView) {
                if (responseView != null) {
                    if (responseView.getCode().equalsIgnoreCase("SelfErrorCode")) {
                        verifyProgress.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(v, responseView.getError(), Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } else if (responseView.getCode().equalsIgnoreCase("200")) {

                        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), responseView.getSuccess(), Snackbar.LENGTH_LONG);
                        snackbar.show();
                        verifyDialog.dismiss();
                        selectedPackage.setExpiryDate(responseView.getExpiryDate());
                        selectedPackage.setPurchaseType(responseView.getPurchaseType());
                        org.greenrobot.eventbus.EventBus.getDefault().post(responseView);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), NcellPackageActivity.class);
                                intent.putExtra("userType", userSession.getExtraInfo());
                                getActivity().startActivity(intent);
                            }
                        }, 1000);

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                AppConfig appConfig = realm.where(AppConfig.class).findFirst();
                                appConfig.setCached(true);

                                userSession.setPremium(true);
                                if (subscribeFlag.equalsIgnoreCase("1")) {
                                    userSession.setSubscribed(true);
                                }
                                realm.insertOrUpdate(userSession);
                                realm.insertOrUpdate(appConfig);
                            }
                        });
                        updateBuyButtons();

                    } else if (responseView.getCode().equalsIgnoreCase("422") || responseView.getCode().equalsIgnoreCase("401") || responseView.getCode().equalsIgnoreCase("402") || responseView.getCode().equalsIgnoreCase("403") || responseView.getCode().equalsIgnoreCase("404")) {
                        verifyProgress.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(v, responseView.getError(), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    } else if (responseView.getCode().equalsIgnoreCase("500")) {
                        verifyProgress.setVisibility(View.GONE);
                        Snackbar snackbar = Snackbar.make(v, "Internal Server error", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
            }
        });
    }

    /**
     * Smartcell entry, reached from subscribe. It passes a Feedback holding the phone to
     * requestNcellLogin on the himalayatv.ncell view model, then observes the reply. The arguments
     * map by position, so pin becomes productId, m becomes paymentMethod and s becomes
     * subscribeFlag.
     */
    public void onPurchaseOtpRequested(String phone, int package_id, String pin, String m, String s) {
        Feedback f = new Feedback();
        f.showMessage(phone);
        com.caltelix.himalayatv.ncell.NcellLoginViewModel ncellLoginViewModel = ViewModelProviders.of(getActivity()).get(com.caltelix.himalayatv.ncell.NcellLoginViewModel.class);
        ncellLoginViewModel.requestNcellLogin(f);
        observeNcellOtpRequest(ncellLoginViewModel, phone, package_id, pin, m, s, "package");
    }

    /**
     * Standard entry, reached from renew. A MessageCallback holding the phone goes into login on
     * the modules NcellLoginViewModel. The same positional mapping as in onPurchaseOtpRequested
     * applies, with purchaseType fixed to "package". Both view models come from
     * ViewModelProviders.of(getActivity()), so they are scoped to the activity.
     */
    public void onNcellOtpRequested(String phone, int package_id, String pin, String m, String s) {
        MessageCallback mC = new MessageCallback();
        mC.onMessage(phone);
        NcellLoginViewModel ncellLoginViewModel = ViewModelProviders.of(getActivity()).get(NcellLoginViewModel.class);
        ncellLoginViewModel.login(mC);
        observeOtpRequest(ncellLoginViewModel, phone, package_id, pin, m, s, "package");
        timber.log.Timber.d("number" + phone, new Object[0]);
    }

    /**
     * Error counterpart of onPurchaseDataFetched: it restores touch and hides the progress, but
     * shows no message and changes no package state.
     */
    public void onPurchaseDataError(String error) {
        Log.d(logTag, "onErrorGettingChannelPackagePurchaseData: ");
        package_progress.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    // The listeners call the handlers above under their own names.
    @Override
    public void onSuccess(SubscriptionStatus status, String color) {
        onPurchaseDataFetched(status, color);
    }

    @Override
    public void subscribe(String phone, int package_id, String pin, String m, String s) {
        onPurchaseOtpRequested(phone, package_id, pin, m, s);
    }

    @Override
    public void renew(String phone, int package_id, String pin, String m, String s) {
        onNcellOtpRequested(phone, package_id, pin, m, s);
    }

    @Override
    public void onError(String error) {
        onPurchaseDataError(error);
    }
}
