/*
 * Shows one subscription package from a PackageList in the fragment arguments, with its three
 * price tiers, its channels and, once bought, its expiry, and turns a tier tap into a purchase.
 * onCreateView lays out prices by tab and operator and wires each tier to showPaymentDialog. That
 * dialog offers operator billing, a mobile payment confirmed by OTP, or a balance purchase with an
 * optional coupon. Operator flows pass through PurchaseDialogs and OTP dialog helpers that call
 * back into this page, where each step starts a ViewModel request and observes its LiveData.
 * Successes update selectedPackage, post the reply on EventBus, write Realm flags and redraw.
 */
package com.caltelix.himalayatv.modules.package_new_design;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.adapter.purchaseitemlist.PackageChannelAdapter;
import com.caltelix.himalayatv.model.AppConfig;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.promo.PriceDetail;
import com.caltelix.himalayatv.model.response.ApiStatus;
import com.caltelix.himalayatv.model.response.ApiResponse;
import com.caltelix.himalayatv.model.response.Feedback;
import com.caltelix.himalayatv.payment.OtpRequest;
import com.caltelix.himalayatv.payment.PaymentResult;
import com.caltelix.himalayatv.model.payment.PaymentState;
import com.caltelix.himalayatv.subscription.ApiResult;
import com.caltelix.himalayatv.subscription.CodeResponse;
import com.caltelix.himalayatv.subscription.MessageCallback;
import com.caltelix.himalayatv.subscription.PackageSuccessResponse;
import com.caltelix.himalayatv.subscription2.PackageList;
import com.caltelix.himalayatv.subscription2.StatusResponse;
import com.caltelix.himalayatv.subscription2.SubscriptionPackage;
import com.caltelix.himalayatv.subscription2.SubscriptionStatus;
import com.caltelix.himalayatv.modules.coupon.d.RedeemViewModel;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellLoginViewModel;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.NcellOtpDialogHelper;
import com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage.NcellPackageViewModel;
import com.caltelix.himalayatv.purchase2.OtpDialog;
import com.caltelix.himalayatv.data.viewmodel.ResponseViewModel;
import com.caltelix.himalayatv.ncell.OtpDialogHelper;
import com.caltelix.himalayatv.purchase.repository.PurchaseViewModel;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.features.subscription.packagepurchase.impl.ChannelPurchasePresenter;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.PurchaseDialogs;
import com.caltelix.himalayatv.utils.RealmUserStore;
import com.caltelix.himalayatv.utils.UiHelper;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChannelPackageNewSubFragment extends Fragment implements MoviePackageApi.ChannelPurchaseView
        , PurchaseDialogs.RenewListener, PurchaseDialogs.SubscribeListener, PurchaseDialogs.OneTimeListener,
        OtpDialog.ResendListener, OtpDialog.SubmitListener, NcellOtpDialogHelper.PurchaseListener, NcellOtpDialogHelper.SubmitListener, OtpDialogHelper.OtpVerifyListener, OtpDialogHelper.ResendListener, PurchaseDialogs.OtpSubmitListener {

    TextView textDay;
    TextView textWeek;
    TextView textMonth;
    TextView pgSaveWeek;
    TextView pgSaveMonth;
    TextView priceDay;
    TextView priceWeek;
    TextView priceMonth;
    ProgressBar progressBar;
    TextView subscribe_month;
    TextView subscribe_day;
    TextView subscribe_week;
    TextView package_name;
    TextView package_description;
    Button btnGift;
    TextView btnViewChannel;

    /**
     * Day tier row. It is hidden while renewal is on and shown for an unexpired one-time purchase.
     */
    LinearLayout packageBuyDay;

    SwitchCompat packageSwitchButton;

    LinearLayout linearLayoutExpiry;
    LinearLayout linearSubscribe;
    TextView expiryDate;
    TextView txtPackageRenewal;

    TextView txtMessageSubscribe;

    TextView txtDay;
    TextView txtWeek;
    TextView txtMonth;

    /**
     * Parcelable read from the "channelpackagedata" argument. Only its entry at tabPosition is
     * used, as selectedPackage.
     */
    PackageList packageData;
    ChannelPurchasePresenter paymentPresenter;
    Dialog couponDialog;

    EditText couponInput;

    TextView couponPriceText;

    TextView discountMessageText;
    TextView modifiedPriceText;
    TextView couponSavingsText;
    ProgressBar couponProgress;


    /**
     * Index of the package within packageData, read from the "tabPos" argument with default 0.
     * Only tab 0 keeps the gift button and gets the operator-specific layouts and payment rows;
     * every other tab gets the plain three-tier layout.
     */
    int tabPosition;
    UserProfile userProfile;


    /**
     * Operator id stored by the send-code, login and resend callbacks and later sent with the
     * purchase requests in onSubmit, onPurchase and onOtpSubmit. It stays 0 until one of those
     * callbacks has run, so the code-sending step has to come before the submit step.
     */
    int operatorId;

    Realm realm;
    /**
     * Progress dialog shared by the code and OTP requests. It is created by the three WithDialog
     * entry methods and dismissed by the observers that handle their replies.
     */
    ProgressDialog progressDialog;

    /**
     * Package shown on this page. Success handlers overwrite its expiry flag, purchase type and,
     * on some paths, expiry date and time span from the server reply, and refreshSubscriptionView
     * then redraws from it.
     */
    SubscriptionPackage selectedPackage;

    String authHeader;
    /**
     * Coupon code applied to the balance purchase; empty means no coupon. It is cleared each time
     * the coupon dialog opens and when a redeem fails, and is set only after a successful redeem.
     */
    String couponCode;
    /**
     * Renewal choice passed to the operator flows: "1" while the renewal switch is on and "0"
     * while it is off. It is set in onCreateView and by the switch listeners. Layouts without
     * operator billing pass the literal "2" instead. onPurchase and observeNcellLogin read this
     * field directly, so it must match the switch when the flow starts.
     */
    String renewalFlag;
    /**
     * Price string the coupon dialog checks against the user's balance. It is set to the chosen
     * tier's price when the dialog opens and replaced by the discounted price after a successful
     * redeem.
     */
    String couponPriceValue;
    /**
     * Tier type ("day", "week", "weeks" or "month") chosen in the coupon dialog, sent with both
     * the redeem and the purchase request. It starts empty and is assigned only when the tier type
     * matches one of those four strings; otherwise it keeps its earlier value.
     */
    String packageType="";

    PurchaseDialogs paymentHelper;

    View rootView;

    PackageChannelAdapter channelAdapter;
    /**
     * Host activity, cast to PackageBackListener on each success. The cast throws
     * ClassCastException if the host does not implement that interface.
     */
    PackageBackListener packageActivity;


    /**
     * couponCode starts empty, so a purchase sent before any redeem carries no code.
     */
    public ChannelPackageNewSubFragment() {
        couponCode = "";
    }

    /**
     * Builds the page in a fixed order: bind views, read arguments, pick the package, draw its
     * details, then load the user from Realm and choose a layout by tab and operator.
     * bindPackageDetails runs before any switch listener exists, so the switch state it sets from
     * isSubscribed fires nothing, and the branches read the switch afterwards to seed renewalFlag.
     * This throws if the arguments are missing, if the stored balance is not numeric, or if the
     * price list is shorter than the chosen branch indexes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.package_offer_new, container, false);
        // ButterKnife must bind before anything touches the view fields, because
        // bindPackageDetails writes to them straight after.
        ButterKnife.bind(this, rootView);

        packageData = getArguments().getParcelable("channelpackagedata");
        tabPosition = getArguments().getInt("tabPos", 0);

        // The price list needs at least three entries, since indexes 0 to 2 are the three tiers on
        // every branch. The smartcellOperator branch also reads indexes 3 to 5 when the switch is
        // on.
        selectedPackage = packageData.getPackages().get(tabPosition);
        bindPackageDetails();

        if(tabPosition!=0){
            btnGift.setVisibility(View.GONE);
        }

        // This Realm instance stays open in the field for the success transactions.
        // showCouponDialog replaces it with a fresh default instance.
        realm = Realm.getDefaultInstance();
        userProfile = RealmUserStore.UserRepository.getUserProfile(realm);
        userProfile.getUserStatus();

        // Built once here and reused by the mobile-payment, card and coupon purchase requests. The
        // redeem button rebuilds it from the same token.
        authHeader = "Bearer " + userProfile.getToken();

        // Throws if the stored balance is not a number
        Double.parseDouble(userProfile.getBalanceString());


        // Operator, ISP and set-top-box users never see the gift button, on any tab.
        if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.ncellOperator) || userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator) || userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.ntcOperator) || userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.ispOperator) || userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.stbDevice)) {
            btnGift.setVisibility(View.GONE);
        }

        if(tabPosition==0){
            // Only these three operators get operator billing. Every other user on tab 0 falls
            // through to the plain layout in the final else.
            if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.ncellOperator) || userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator) || userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.ntcOperator)) {

                if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.ncellOperator)) {
                    linearSubscribe.setVisibility(View.VISIBLE);
                    bindPackagePrices();

                    // The day row stays visible only for a package that is bought and not expired;
                    // refreshSubscriptionView may already have shown it.
                    if (!selectedPackage.getPurchaseType().equalsIgnoreCase("bought") || selectedPackage.isExpiry()) {
                        packageBuyDay.setVisibility(View.GONE);
                    }


                    // The switch may already be on here, because refreshSubscriptionView checks it
                    // for a subscribed package. In that case the day row is hidden and renewalFlag
                    // starts as "1".
                    if (packageSwitchButton.isChecked()) {
                        packageBuyDay.setVisibility(View.GONE);
                        renewalFlag = "1";
                    } else {
                        renewalFlag = "0";
                    }
                    // Turning the switch on hides the day row and shows the renewal note; turning
                    // it off does the reverse. For a bought, unexpired package, the "Bought"
                    // marker shows only when the switch matches how the package was bought: on
                    // with isSubscribed true, or off with isSubscribed false. A mismatch hides all
                    // three buttons and disables the first, so no tier can be tapped until the
                    // switch is set back.
                    packageSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                renewalFlag = "1";
                                txtPackageRenewal.setVisibility(View.VISIBLE);
                                packageBuyDay.setVisibility(View.GONE);
                                if (selectedPackage != null) {
                                    if (selectedPackage.getPurchaseType().equalsIgnoreCase("bought") && !selectedPackage.isExpiry()) {
                                        if (selectedPackage.isSubscribed()) {
                                            markBoughtOption();
                                        } else {
                                            subscribe_day.setEnabled(false);
                                            subscribe_day.setVisibility(View.INVISIBLE);
                                            subscribe_week.setVisibility(View.INVISIBLE);
                                            subscribe_month.setVisibility(View.INVISIBLE);
                                        }
                                    }

                                }

                            } else {
                                renewalFlag = "0";
                                txtPackageRenewal.setVisibility(View.INVISIBLE);
                                packageBuyDay.setVisibility(View.VISIBLE);
                                if (selectedPackage != null) {
                                    if (selectedPackage.getPurchaseType().equalsIgnoreCase("bought") && !selectedPackage.isExpiry()) {
                                        if (!selectedPackage.isSubscribed()) {
                                            markBoughtOption();
                                        } else {
                                            subscribe_day.setEnabled(false);
                                            subscribe_day.setVisibility(View.INVISIBLE);
                                            subscribe_week.setVisibility(View.INVISIBLE);
                                            subscribe_month.setVisibility(View.INVISIBLE);
                                        }
                                    }


                                }

                            }
                        }
                    });

                    // Tier index 0, 1 or 2 picks the packagePrice entry. The switch state goes in
                    // as the renewable argument, and the last argument turns on the operator
                    // payment rows.
                    subscribe_day.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPaymentDialog(0, renewalFlag, packageSwitchButton.isChecked(), true);
                        }
                    });

                    subscribe_week.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPaymentDialog(1, renewalFlag, packageSwitchButton.isChecked(), true);
                        }
                    });

                    subscribe_month.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPaymentDialog(2, renewalFlag, packageSwitchButton.isChecked(), true);
                        }
                    });

                } else if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator)) {


                    // This operator uses six price entries: indexes 0 to 2 for one-time tiers and
                    // 3 to 5 for renewing tiers, and the switch decides which three are shown. For
                    // example, with the switch on and entry 4 having duration 2 and type "weeks",
                    // the middle label reads " / 2 weeks".
                    linearSubscribe.setVisibility(View.VISIBLE);
                    if (packageSwitchButton.isChecked()) {

                        pgSaveWeek.setText("Save Rs." + selectedPackage.getPackagePrice().get(4).getSavedAmount());
                        pgSaveMonth.setText("Save Rs." + selectedPackage.getPackagePrice().get(5).getSavedAmount());

                        priceDay.setText(selectedPackage.getPackagePrice().get(3).getPrice());
                        priceWeek.setText(selectedPackage.getPackagePrice().get(4).getPrice());
                        priceMonth.setText(selectedPackage.getPackagePrice().get(5).getPrice());

                        textDay.setText(" / " + selectedPackage.getPackagePrice().get(3).getType());

                        if (selectedPackage.getPackagePrice().get(4).getDuration() > 1) {
                            textWeek.setText(" / " + (selectedPackage.getPackagePrice().get(4).getDuration()) + " " + selectedPackage.getPackagePrice().get(4).getType());
                        } else {
                            textWeek.setText(" / " + selectedPackage.getPackagePrice().get(4).getType());
                        }

                        textMonth.setText(" / " + selectedPackage.getPackagePrice().get(5).getType());

                    } else {

                        pgSaveWeek.setText("Save Rs. " + selectedPackage.getPackagePrice().get(1).getSavedAmount());
                        pgSaveMonth.setText("Save Rs. " + selectedPackage.getPackagePrice().get(2).getSavedAmount());

                        priceDay.setText(selectedPackage.getPackagePrice().get(0).getPrice());
                        priceWeek.setText(selectedPackage.getPackagePrice().get(1).getPrice());
                        priceMonth.setText(selectedPackage.getPackagePrice().get(2).getPrice());
                    }

                    // The labels are fixed to week-based tiers here, matching the time spans that
                    // markBoughtWeeksOption recognises.
                    txtDay.setText("Weekly Pack");
                    txtWeek.setText("2 Week Pack");
                    txtMonth.setText("Monthly Pack");

                    // Applies the same Bought-or-hide rule as the other operator's switch
                    // listener. It then sets the flag and rewrites prices and labels from entries
                    // 3 to 5 when on, or from entries 0 to 2 through bindPackagePrices when off.
                    packageSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if (isChecked) {

                                if (selectedPackage != null) {
                                    if (selectedPackage.getPurchaseType().equalsIgnoreCase("bought") && !selectedPackage.isExpiry()) {
                                        if (!selectedPackage.isSubscribed()) {
                                            subscribe_day.setEnabled(false);
                                            subscribe_day.setVisibility(View.INVISIBLE);
                                            subscribe_week.setVisibility(View.INVISIBLE);
                                            subscribe_month.setVisibility(View.INVISIBLE);
                                        } else {
                                            markBoughtWeeksOption();
                                        }
                                    }

                                }

                                renewalFlag = "1";
                                txtPackageRenewal.setVisibility(View.VISIBLE);

                                pgSaveWeek.setText("Save Rs." + selectedPackage.getPackagePrice().get(4).getSavedAmount());
                                pgSaveMonth.setText("Save Rs." + selectedPackage.getPackagePrice().get(5).getSavedAmount());

                                priceDay.setText(selectedPackage.getPackagePrice().get(3).getPrice());
                                priceWeek.setText(selectedPackage.getPackagePrice().get(4).getPrice());
                                priceMonth.setText(selectedPackage.getPackagePrice().get(5).getPrice());

                                textDay.setText(" / " + selectedPackage.getPackagePrice().get(3).getType());

                                if (selectedPackage.getPackagePrice().get(4).getDuration() > 1) {
                                    textWeek.setText(" / " + (selectedPackage.getPackagePrice().get(4).getDuration()) + " " + selectedPackage.getPackagePrice().get(4).getType());
                                } else {
                                    textWeek.setText(" / " + selectedPackage.getPackagePrice().get(4).getType());
                                }

                                textMonth.setText(" / " + selectedPackage.getPackagePrice().get(5).getType());

                            } else {

                                if (selectedPackage != null) {
                                    if (selectedPackage.getPurchaseType().equalsIgnoreCase("bought") && !selectedPackage.isExpiry()) {
                                        if (selectedPackage.isSubscribed()) {
                                            subscribe_day.setEnabled(false);
                                            subscribe_day.setVisibility(View.INVISIBLE);
                                            subscribe_week.setVisibility(View.INVISIBLE);
                                            subscribe_month.setVisibility(View.INVISIBLE);
                                        } else {
                                            markBoughtWeeksOption();
                                        }
                                    }

                                }

                                renewalFlag = "0";
                                txtPackageRenewal.setVisibility(View.INVISIBLE);

                                // bindPackagePrices rewrites the savings texts only when entry 0's
                                // type is "day". Otherwise the savings taken from entries 4 and 5
                                // while the switch was on stay on screen.
                                bindPackagePrices();

                                textDay.setText(" / " + selectedPackage.getPackagePrice().get(0).getType());

                                if (selectedPackage.getPackagePrice().get(1).getDuration() > 1) {
                                    textWeek.setText(" / " + (selectedPackage.getPackagePrice().get(1).getDuration()) + " " + selectedPackage.getPackagePrice().get(1).getType());
                                } else {
                                    textWeek.setText(" / " + selectedPackage.getPackagePrice().get(1).getType());
                                }

                                textMonth.setText(" / " + selectedPackage.getPackagePrice().get(2).getType());
                            }

                        }
                    });

                    // Seeded after the listener is attached, from whatever state
                    // refreshSubscriptionView left the switch in.
                    if (packageSwitchButton.isChecked()) {
                        renewalFlag = "1";
                    } else {
                        renewalFlag = "0";
                    }
                    // Each button sends the renewing index (3, 4 or 5) when the switch is on and
                    // the one-time index (0, 1 or 2) when it is off. renewable is always false on
                    // this branch, so the renewal choice travels only in renewalFlag.
                    subscribe_day.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (packageSwitchButton.isChecked()) {
                                showPaymentDialog(3, renewalFlag, false, true);
                            } else {
                                showPaymentDialog(0, renewalFlag, false, true);
                            }
                        }
                    });

                    subscribe_week.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (packageSwitchButton.isChecked()) {
                                showPaymentDialog(4, renewalFlag, false, true);
                            } else {
                                showPaymentDialog(1, renewalFlag, false, true);
                            }
                        }
                    });

                    subscribe_month.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (packageSwitchButton.isChecked()) {
                                showPaymentDialog(5, renewalFlag, false, true);
                            } else {
                                showPaymentDialog(2, renewalFlag, false, true);
                            }

                        }
                    });

                } else if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.ntcOperator)) {

                    bindPackagePrices();

                    // Forcing the switch off makes renewalFlag start as "0". This branch installs
                    // no switch listener, so the field keeps that value while the switch's own
                    // state still goes in as the renewable argument.
                    packageSwitchButton.setChecked(false);

                    if (packageSwitchButton.isChecked()) {
                        renewalFlag = "1";
                    } else {
                        renewalFlag = "0";
                    }
                    subscribe_day.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPaymentDialog(0, renewalFlag, packageSwitchButton.isChecked(), true);
                        }
                    });

                    subscribe_week.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPaymentDialog(1, renewalFlag, packageSwitchButton.isChecked(), true);
                        }
                    });

                    subscribe_month.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPaymentDialog(2, renewalFlag, packageSwitchButton.isChecked(), true);
                        }
                    });


                }

            } else {
                // Users of any other operator or device get the plain tiers with renewal type "2"
                // and no operator rows wired. Only the two always-wired payment rows can then
                // start a purchase.
                bindPackagePrices();

                subscribe_day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPaymentDialog(0, "2", false, false);
                    }
                });

                subscribe_week.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPaymentDialog(1, "2", false, false);
                    }
                });

                subscribe_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPaymentDialog(2, "2", false, false);
                    }
                });


            }

        }else{
            // Tabs other than 0 use the same plain layout, whatever the user's operator.
            bindPackagePrices();

            subscribe_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPaymentDialog(0, "2", false, false);
                }
            });

            subscribe_week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPaymentDialog(1, "2", false, false);
                }
            });

            subscribe_month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPaymentDialog(2, "2", false, false);
                }
            });
        }

        // Each tap builds a fresh dialog and a fresh adapter over selectedPackage's channels, laid
        // out in a three-column grid.
        btnViewChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog channelDialog = new Dialog(getActivity());

                channelDialog.setContentView(R.layout.dialog_view_channels);

                channelDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

                RecyclerView recyclerView = channelDialog.findViewById(R.id.view_recycler_channel);

                ImageView cancelImage = channelDialog.findViewById(R.id.image_cross_package);

                recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));

                channelAdapter = new PackageChannelAdapter(getActivity(), selectedPackage.getChannels());
                recyclerView.setAdapter(channelAdapter);

                cancelImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        channelDialog.dismiss();
                    }
                });

                channelDialog.show();
            }
        });

        return rootView;
    }

    /**
     * Fills the name, the description and the per-tier unit labels from entries 0 to 2, then draws
     * the purchase state. Only the middle tier shows its count, and only when its duration exceeds
     * 1: duration 2 with type "week" gives " / 2 week", while duration 1 gives " / week".
     */
    private void bindPackageDetails(){

        package_name.setText(selectedPackage.getPackageName());

        package_description.setText(selectedPackage.getPackageDescription());

        textDay.setText(" / " + selectedPackage.getPackagePrice().get(0).getType());

        if(selectedPackage.getPackagePrice().get(1).getDuration()>1){
            textWeek.setText(" / " + (selectedPackage.getPackagePrice().get(1).getDuration())+" "+selectedPackage.getPackagePrice().get(1).getType());
        }else{
            textWeek.setText(" / " + selectedPackage.getPackagePrice().get(1).getType());
        }

        textMonth.setText(" / " + selectedPackage.getPackagePrice().get(2).getType());

        refreshSubscriptionView();
    }

    /**
     * Redraws the buy buttons and the expiry row from selectedPackage; it runs at creation and
     * after each successful purchase. It reads the user's operator through its own default Realm
     * instance rather than the field, so it can run before onCreateView has loaded userProfile.
     * Purchase type "default" shows all three buttons, and "bought" but not expired shows the
     * expiry and marks the bought tier. Any other state changes nothing apart from hiding the
     * progress bar.
     */
    private void refreshSubscriptionView() {

        progressBar.setVisibility(View.GONE);

        UserProfile userProfile = RealmUserStore.UserRepository.getUserProfile(Realm.getDefaultInstance());
        if (selectedPackage.getPurchaseType().equalsIgnoreCase("default")) {
            subscribe_day.setVisibility(View.VISIBLE);
            subscribe_month.setVisibility(View.VISIBLE);
            subscribe_week.setVisibility(View.VISIBLE);
        }

        if (selectedPackage.getPurchaseType().equalsIgnoreCase("bought") && !selectedPackage.isExpiry()) {
            linearLayoutExpiry.setVisibility(View.VISIBLE);

            try {
                // Server timestamps arrive as "yyyy-MM-dd HH:mm:ss" and are shown as 12-hour time
                // with an AM/PM marker, followed by the day, the short month name and the year, in
                // the device's default locale. A value that fails to parse leaves the expiry text
                // unchanged.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = simpleDateFormat.parse(selectedPackage.getExpiryDate());
                simpleDateFormat.applyPattern("hh:mm a, dd MMM yyyy");
                String expiryDateString = simpleDateFormat.format(date);
                expiryDate.setText(expiryDateString);

            } catch (ParseException e) {
                e.printStackTrace();
            }


            // The switch is set from isSubscribed before the bought tier is marked. After
            // onCreateView has installed a switch listener, a change here fires that listener. The
            // mark call comes afterwards, so it settles the buttons whatever the listener did.
            if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator)) {

                if (selectedPackage.isSubscribed()) {
                    packageSwitchButton.setChecked(true);
                } else {
                    packageSwitchButton.setChecked(false);
                }
                markBoughtWeeksOption();

            } else {
                if (selectedPackage.isSubscribed()) {
                    packageSwitchButton.setChecked(true);
                } else {
                    // A one-time purchase keeps the day row visible, with the switch off.
                    packageBuyDay.setVisibility(View.VISIBLE);
                    packageSwitchButton.setChecked(false);
                }
                markBoughtOption();
            }

        }
    }

    /**
     * Maps the bought time span to a button: "day" to the first, "week" to the second, "month" to
     * the third. The matching button is shown, disabled and relabelled "Bought", and the other two
     * become invisible but keep their space. Any other time span, or a package that is not bought
     * or has expired, changes nothing.
     */
    private void markBoughtOption() {

        if (selectedPackage.getPurchaseType().equalsIgnoreCase("bought") && !selectedPackage.isExpiry()) {

            if (selectedPackage.getTimeSpan().equalsIgnoreCase("day")) {

                subscribe_day.setEnabled(false);
                subscribe_day.setVisibility(View.VISIBLE);
                subscribe_day.setText("Bought");
                subscribe_month.setVisibility(View.INVISIBLE);
                subscribe_week.setVisibility(View.INVISIBLE);

            } else if (selectedPackage.getTimeSpan().equalsIgnoreCase("week")) {
                subscribe_day.setVisibility(View.INVISIBLE);
                subscribe_week.setVisibility(View.VISIBLE);
                subscribe_week.setText("Bought");
                subscribe_week.setEnabled(false);
                subscribe_month.setVisibility(View.INVISIBLE);

            } else if (selectedPackage.getTimeSpan().equalsIgnoreCase("month")) {
                subscribe_day.setVisibility(View.INVISIBLE);
                subscribe_month.setVisibility(View.VISIBLE);
                subscribe_month.setText("Bought");
                subscribe_month.setEnabled(false);
                subscribe_week.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Same as markBoughtOption, but for the week-based tiers of the smartcellOperator layout:
     * "week" marks the first button, "weeks" the second and "month" the third.
     */
    private void markBoughtWeeksOption() {

        if (selectedPackage.getPurchaseType().equalsIgnoreCase("bought") && !selectedPackage.isExpiry()) {

            if (selectedPackage.getTimeSpan().equalsIgnoreCase("week")) {

                subscribe_day.setEnabled(false);
                subscribe_day.setVisibility(View.VISIBLE);
                subscribe_day.setText("Bought");
                subscribe_month.setVisibility(View.INVISIBLE);
                subscribe_week.setVisibility(View.INVISIBLE);

            } else if (selectedPackage.getTimeSpan().equalsIgnoreCase("weeks")) {
                subscribe_day.setVisibility(View.INVISIBLE);
                subscribe_week.setVisibility(View.VISIBLE);
                subscribe_week.setText("Bought");
                subscribe_week.setEnabled(false);
                subscribe_month.setVisibility(View.INVISIBLE);

            } else if (selectedPackage.getTimeSpan().equalsIgnoreCase("month")) {
                subscribe_day.setVisibility(View.INVISIBLE);
                subscribe_month.setVisibility(View.VISIBLE);
                subscribe_month.setText("Bought");
                subscribe_month.setEnabled(false);
                subscribe_week.setVisibility(View.INVISIBLE);

            }
        }
    }

    /**
     * Shows the one-time tier prices from entries 0 to 2. The savings texts for the second and
     * third tiers are written only when entry 0's type is "day"; for other price lists they keep
     * whatever the layout or an earlier call put there.
     */
    private void bindPackagePrices() {

        if (selectedPackage.getPackagePrice().get(0).getType().equalsIgnoreCase("day")) {
            pgSaveWeek.setText("Save Rs." + selectedPackage.getPackagePrice().get(1).getSavedAmount());
            pgSaveMonth.setText("Save Rs." + selectedPackage.getPackagePrice().get(2).getSavedAmount());
        }

        priceDay.setText(selectedPackage.getPackagePrice().get(0).getPrice());
        priceWeek.setText(selectedPackage.getPackagePrice().get(1).getPrice());
        priceMonth.setText(selectedPackage.getPackagePrice().get(2).getPrice());
    }


    /**
     * Used for smartcellOperator users. A new PurchaseDialogs is made per tap with this page as
     * its subscribe listener, so a confirmation continues in subscribe, which sends the code and
     * later opens the OTP dialog. The progress bar shown here is left for the helper and the later
     * observers to hide.
     */
    private void startSimPayment(int packageIndex, String autoRenewal) {

        progressBar.setVisibility(View.VISIBLE);


        paymentHelper = new PurchaseDialogs();
        paymentHelper.setSubscribeListener(this);
        paymentHelper.confirmSmartcellPurchase(getActivity(), userProfile.getTelephone(), selectedPackage, autoRenewal, packageIndex, progressBar);
    }

    /**
     * Used for ntcOperator users. This page is the one-time listener, so a confirmation continues
     * in purchaseOneTime, which requests an OTP and then opens the OtpDialog.
     */
    private void startRenewablePayment(int packageIndex, String autoRenewal, boolean autoPay) {

        progressBar.setVisibility(View.VISIBLE);
        paymentHelper = new PurchaseDialogs();
        paymentHelper.setOneTimeListener(this);
        paymentHelper.confirmNcellOneTimePurchase(getActivity(), userProfile, selectedPackage, autoPay, autoRenewal, packageIndex, progressBar);

    }

    /**
     * Used for ncellOperator users. This page is the renew listener, so a confirmation continues
     * in renew, which logs in with the phone number and opens the verification dialog with this
     * page as its purchase listener.
     */
    private void startCardPayment(int packageIndex, String autoRenewal, boolean autoPay) {

        progressBar.setVisibility(View.VISIBLE);
        paymentHelper = new PurchaseDialogs();
        paymentHelper.setRenewListener(this);
        paymentHelper.confirmRenewablePurchase(getActivity(), userProfile, selectedPackage, autoPay, autoRenewal, packageIndex, progressBar);

    }

    /**
     * Opens the payment chooser for tier index, which indexes selectedPackage's price list for the
     * mobile-payment amount and for the coupon dialog. renewalType is "1", "0" or "2", and
     * renewable goes only to the operator flows. When otherPaymentOptions is true, the one row
     * matching the user's operator is shown and wired. The two remaining rows are always wired,
     * but both refuse with a toast while renewalType is "1".
     */
    private void showPaymentDialog(final int index, final String renewalType, final boolean renewable, boolean otherPaymentOptions) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pacakge_buy_dialog);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        dialog.show();

        LinearLayout smartPay = dialog.findViewById(R.id.ncell_pay);
        LinearLayout simPay = dialog.findViewById(R.id.smart_cell_pay);
        LinearLayout ncellPay = dialog.findViewById(R.id.ntc_pay);
        LinearLayout prabhuCredit = dialog.findViewById(R.id.prabhu_credit);
        LinearLayout prabhuPayment = dialog.findViewById(R.id.prabhu_pay);
        ImageView imageView = dialog.findViewById(R.id.cancel);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Each operator row closes the chooser before starting its flow, so one tap starts one
        // flow.
        if (otherPaymentOptions) {
            if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator)) {
                simPay.setVisibility(View.VISIBLE);
                simPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startSimPayment(index, renewalType);
                    }
                });
            }

            if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.ncellOperator)) {
                smartPay.setVisibility(View.VISIBLE);
                smartPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startCardPayment(index, renewalType, renewable);
                    }
                });
            }

            if (userProfile.getExtraInfo().equalsIgnoreCase(AppConstants.ntcOperator)) {
                ncellPay.setVisibility(View.VISIBLE);
                ncellPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startRenewablePayment(index, renewalType, renewable);
                    }
                });
            }
        }

        // Balance route: opens the coupon dialog for the same tier.
        prabhuCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renewalType.equalsIgnoreCase("1")) {
                    Toast.makeText(getContext(), "Auto Renewal is only available through SIM Balance.", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    showCouponDialog(index);
                }


            }
        });

        prabhuPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (renewalType.equalsIgnoreCase("1")) {
                    Toast.makeText(getContext(), "Auto Renewal is only available through SIM Balance.", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();

                    // Mobile-payment route: a dialog asks for a phone number, while the amount is
                    // filled with the tier price and cannot be edited.
                    final Dialog prabhuDialog = new Dialog(getActivity());
                    prabhuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    prabhuDialog.setContentView(R.layout.prabhu_pay_layout);
                    prabhuDialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    final EditText mobile = prabhuDialog.findViewById(R.id.prabhu_mobile);
                    final EditText prabhu_amount = prabhuDialog.findViewById(R.id.prabhu_amount);
                    Button button = prabhuDialog.findViewById(R.id.submit_button);
                    ImageButton closeBtn = prabhuDialog.findViewById(R.id.close_btn);

                    prabhuDialog.show();

                    prabhu_amount.setText(selectedPackage.getPackagePrice().get(index).getPrice());
                    prabhu_amount.setEnabled(false);

                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            prabhuDialog.dismiss();
                        }
                    });

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String mobileNo = mobile.getText().toString();
                            String amount = prabhu_amount.getText().toString().trim();

                            // An empty number is rejected with a snackbar. Anything else starts a
                            // non-cancellable progress dialog, sends the purchase request with the
                            // package id and the tier's type and duration, and waits for the reply
                            // in observeBuyResult.
                            if (mobileNo.equalsIgnoreCase("")) {
                                Snackbar snackbar = UiHelper.createStyledSnackbar(prabhuDialog.findViewById(android.R.id.content));
                                snackbar.setText("Please Enter Mobile Number!");
                                snackbar.show();
                                mobile.requestFocus();
                            } else {

                                final ProgressDialog prabhuProgressDialog = new ProgressDialog(getActivity());
                                prabhuProgressDialog.setMessage("Processing Transaction. Please wait...");
                                prabhuProgressDialog.setCancelable(false);
                                prabhuProgressDialog.show();

                                // This PurchaseViewModel comes from the purchase package, not the
                                // repository one imported at the top. It is scoped to the
                                // fragment, so repeated submits reuse one instance and its
                                // buy-result LiveData.
                                com.caltelix.himalayatv.purchase.PurchaseViewModel purchaseViewModel = ViewModelProviders.of(ChannelPackageNewSubFragment.this).get(com.caltelix.himalayatv.purchase.PurchaseViewModel.class);
                                purchaseViewModel.requestPurchase(authHeader, mobileNo, selectedPackage.getPackageId(), selectedPackage.getPackagePrice().get(index).getType(), selectedPackage.getPackagePrice().get(index).getDuration());

                                observeBuyResult(purchaseViewModel, prabhuDialog, prabhuProgressDialog, index);
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Handles the reply to the mobile-payment request. The progress dialog closes on any reply, a
     * null one included. Code 200 closes the number dialog and opens the OTP dialog with the
     * returned phone and transaction id, with this page as its submit listener. Other codes show a
     * snackbar on the number dialog: 404 uses AppConstants.notFoundMessage, 500 a fixed
     * internal-error text, and anything else the server's message.
     */
    private void observeBuyResult(com.caltelix.himalayatv.purchase.PurchaseViewModel purchaseViewModel, final Dialog prabhuDialog, final ProgressDialog prabhuProgressDialog, final int index) {
        purchaseViewModel.getBuyResult().observe(this, new Observer<PaymentState>() {
            @Override
            public void onChanged(PaymentState response) {
                prabhuProgressDialog.dismiss();

                if (response != null) {
                    if (response.getCode() == 200) {
                        prabhuDialog.dismiss();

                        PurchaseDialogs otpDialogs = new PurchaseDialogs();
                        otpDialogs.setOtpSubmitListener(ChannelPackageNewSubFragment.this);
                        otpDialogs.showPrabhuOtpDialog(getActivity(), response.getData().getCellPhone(), response.getData().getTransactionId(), selectedPackage.getPackageId(), selectedPackage.getPackagePrice().get(index).getType(), selectedPackage.getPackagePrice().get(index).getDuration());

                    } else {
                        String errorMessage = response.getMessage();

                        if (response.getCode() == 404) {
                            errorMessage = AppConstants.notFoundMessage;
                        }

                        if (response.getCode() == 500) {
                            errorMessage = "Error: Internal server error";
                        }

                        Snackbar snackbar = UiHelper.createStyledSnackbar(prabhuDialog.findViewById(android.R.id.content));
                        snackbar.setText(errorMessage);
                        snackbar.show();
                    }
                }
            }
        });
    }

    /**
     * Submit callback carrying an ApiStatus. Its code is sent as the request id, together with the
     * operatorId stored by the earlier send-code call. The ResponseViewModel is scoped to the
     * activity, so it can outlive this fragment.
     */
    @Override
    public void onSubmit(Dialog dialog, ApiStatus apiStatus, String packageId, String packageType, String packageDuration, String renewalType, View view, ProgressBar progressBar) {

        String requestId = apiStatus.getCode();

        ResponseViewModel responseViewModel = ViewModelProviders.of(getActivity()).get(ResponseViewModel.class);
        responseViewModel.fetchResponse("Bearer " + userProfile.getToken(), operatorId, packageId, packageType, requestId, renewalType, packageDuration);

        observeResponse(responseViewModel, renewalType, dialog, view, progressBar);
    }

    /**
     * Every reply, even a null one, clears FLAG_NOT_TOUCHABLE on the buy dialog and on the
     * activity window, so the screen takes input again whatever the outcome. "SelfErrorCode" and
     * any code other than "200" hide the progress bar and show the reply's error text. "200"
     * closes the dialog, shows the success toast and posts the reply on EventBus. It then updates
     * selectedPackage and, in one Realm transaction, flags packages for refresh, marks the user as
     * having bought, and turns on auto-renewal when the flag is "1".
     */
    private void observeResponse(ResponseViewModel responseViewModel, final String finalRenewalFlag, final Dialog buyDialog, final View rootView, final ProgressBar progressBar) {
        responseViewModel.getResponse().observe(this, new Observer<PackageSuccessResponse>() {
            @Override
            public void onChanged(PackageSuccessResponse response) {

                if (buyDialog != null) {
                    buyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                Snackbar snackbar = UiHelper.createStyledSnackbar(rootView);

                if (response != null) {
                    if (response.getCode().equalsIgnoreCase("SelfErrorCode")) {
                        progressBar.setVisibility(View.GONE);
                        snackbar.setText(response.getErrorMessage());
                        snackbar.show();


                    } else if (response.getCode().equalsIgnoreCase("200")) {
                        if (buyDialog != null && buyDialog.isShowing()) {
                            buyDialog.dismiss();
                        }

                        Toast.makeText(getContext(), response.getSuccess(), Toast.LENGTH_LONG).show();

                        org.greenrobot.eventbus.EventBus.getDefault().post(response);

                        // selectedPackage must take the reply's state before
                        // refreshSubscriptionView runs below, because the redraw reads it.
                        selectedPackage.setExpiry(response.getExpiryFlagValue());
                        selectedPackage.setPurchaseType(response.getPurchaseType());


                        // Runs synchronously, so the writes are committed before setSplashOnBack
                        // and the redraw run.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                AppConfig appConfig = realm.where(AppConfig.class).findFirst();
                                appConfig.setRefreshPackages(true);
                                realm.insertOrUpdate(appConfig);

                                userProfile = RealmUserStore.UserRepository.getUserProfile(realm);
                                userProfile.setPackageBought(true);
                                if (finalRenewalFlag.equalsIgnoreCase("1")) {
                                    userProfile.setAutoRenewal(true);
                                }

                                realm.insertOrUpdate(userProfile);
                            }
                        });

                        packageActivity = (PackageBackListener) getActivity();
                        packageActivity.setSplashOnBack(true);
                        refreshSubscriptionView();

                    } else {
                        try {
                            progressBar.setVisibility(View.GONE);
                            snackbar.setText(response.getErrorMessage());
                            snackbar.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Purchase callback from the verification dialog. The package code becomes the request id, and
     * the page's renewalFlag field is sent rather than the renewalType argument, together with the
     * operatorId stored by the earlier login call.
     */
    @Override
    public void onPurchase(Dialog dialog, CodeResponse packageCode, final String packageId, String packageType, String packageDuration, String renewalType, View rootView, final ProgressBar progressBar) {

        String requestId = packageCode.getCode();

        NcellPackageViewModel ncellPackageViewModel = ViewModelProviders.of(getActivity()).get(NcellPackageViewModel.class);

        ncellPackageViewModel.loadPackageData("Bearer " + userProfile.getToken(), operatorId, packageId, packageType, requestId, renewalFlag, packageDuration);

        observeNcellPackage(ncellPackageViewModel, renewalFlag, dialog, rootView, progressBar);
    }

    /**
     * Takes the same success path as observeResponse. On "SelfErrorCode" it shows the error but
     * leaves the progress bar as it is, and on "404" or "422" it shows the error and hides the
     * bar. Any other non-200 code shows nothing, though the window flags are still cleared.
     */
    private void observeNcellPackage(NcellPackageViewModel ncellPackageViewModel, final String finalRenewalFlag, final Dialog buyDialog, final View rootView, final ProgressBar progressBar) {
        ncellPackageViewModel.getPackageData().observe(this, new Observer<PackageSuccessResponse>() {
            @Override
            public void onChanged(PackageSuccessResponse response) {

                if (buyDialog != null) {
                    buyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                Snackbar snackbar = UiHelper.createStyledSnackbar(rootView);

                if (response != null) {

                    if (response.getCode().equalsIgnoreCase("SelfErrorCode")) {
                        snackbar.setText(response.getErrorMessage());
                        snackbar.show();

                    } else if (response.getCode().equalsIgnoreCase("200")) {
                        if (buyDialog != null && buyDialog.isShowing()) {
                            buyDialog.dismiss();
                        }


                        Toast.makeText(getContext(), response.getSuccess(), Toast.LENGTH_LONG).show();

                        org.greenrobot.eventbus.EventBus.getDefault().post(response);

                        selectedPackage.setExpiry(response.getExpiryFlagValue());
                        selectedPackage.setPurchaseType(response.getPurchaseType());


                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                AppConfig appConfig = realm.where(AppConfig.class).findFirst();
                                appConfig.setRefreshPackages(true);
                                realm.insertOrUpdate(appConfig);

                                userProfile = RealmUserStore.UserRepository.getUserProfile(realm);
                                userProfile.setPackageBought(true);
                                if (finalRenewalFlag.equalsIgnoreCase("1")) {
                                    userProfile.setAutoRenewal(true);
                                }
                                realm.insertOrUpdate(userProfile);
                            }
                        });

                        packageActivity = (PackageBackListener) getActivity();
                        packageActivity.setSplashOnBack(true);
                        refreshSubscriptionView();

                    } else if (response.getCode().equalsIgnoreCase("404") || response.getCode().equalsIgnoreCase("422")) {

                        try {
                            progressBar.setVisibility(View.GONE);
                            snackbar.setText(response.getErrorMessage());
                            snackbar.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Submit callback carrying an OtpRequest. The OTP code, phone and transaction id in it go,
     * with operatorId, to the repository PurchaseViewModel, which is scoped to the fragment.
     */
    public void onOtpSubmit(Dialog dialog, final OtpRequest otpResponse, final String packageId, String packageType, String packageDuration, final String renewalType, final View rootView, final ProgressBar progressBar) {
        PurchaseViewModel purchaseViewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
        purchaseViewModel.fetchPackage("Bearer " + userProfile.getToken(), operatorId, packageId, packageType, otpResponse.getCode(), renewalType, otpResponse.getPhone(), otpResponse.getTransactionId());

        observeSubscriptionResult(purchaseViewModel, dialog, progressBar, rootView, renewalType);
    }

    /**
     * Success here sets refreshSubscription in AppConfig, where the other success paths set
     * refreshPackages.
     */
    private void observeSubscriptionResult(PurchaseViewModel purchaseViewModel, final Dialog otpDialog, final ProgressBar progressBar, final View rootView, final String finalSubscribeFlag) {
        // Unlike the other handlers, this one also updates the expiry date and time span, and it
        // writes Realm asynchronously. The redraw does not depend on that write, since it reads
        // selectedPackage, which is updated synchronously here. Error texts follow the 404/500
        // mapping, and the progress bar is hidden in both outcomes. A null reply only restores
        // touches on the dialog.
        purchaseViewModel.getOtpLiveData().observe(this, new Observer<PackageSuccessResponse>() {
            @Override
            public void onChanged(PackageSuccessResponse response) {

                if (otpDialog != null) {
                    otpDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                if (response != null) {
                    if (response.getCode().equalsIgnoreCase("200")) {
                        progressBar.setVisibility(View.GONE);

                        if (otpDialog != null && otpDialog.isShowing()) {
                            otpDialog.dismiss();
                        }

                        Toast.makeText(getContext(), response.getSuccess(), Toast.LENGTH_LONG).show();

                        org.greenrobot.eventbus.EventBus.getDefault().post(response);

                        // The package takes the reply's state, as after the other routes, so the page shows it bought.
                        selectedPackage.setExpiry(response.getExpiryFlagValue());
                        selectedPackage.setExpiryDate(response.getExpiryDate());
                        selectedPackage.setPurchaseType(response.getPurchaseType());
                        selectedPackage.setTimeSpan(response.getTimeSpan());

                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                AppConfig appConfig = realm.where(AppConfig.class).findFirst();
                                appConfig.setRefreshSubscription(true);
                                realm.insertOrUpdate(appConfig);

                                userProfile = RealmUserStore.UserRepository.getUserProfile(realm);
                                userProfile.setPackageBought(true);
                                if (finalSubscribeFlag.equalsIgnoreCase("1")) {
                                    userProfile.setAutoRenewal(true);
                                }
                                realm.insertOrUpdate(userProfile);
                            }
                        });

                        packageActivity = (PackageBackListener) getActivity();
                        packageActivity.setSplashOnBack(true);
                        refreshSubscriptionView();

                    } else {

                        String errorMessage = response.getErrorMessage();

                        if (response.getCode().equalsIgnoreCase("404")) {
                            errorMessage = AppConstants.notFoundMessage;
                        }

                        if (response.getCode().equalsIgnoreCase("500")) {
                            errorMessage = "Error: Internal server error";
                        }

                        progressBar.setVisibility(View.GONE);

                        Snackbar snackbar = UiHelper.createStyledSnackbar(rootView);
                        snackbar.setText(errorMessage);
                        snackbar.show();

                    }
                }
            }
        });
    }

    /**
     * Success callback for the coupon balance purchase, reached through onSuccess from
     * ChannelPurchasePresenter. couponDialog is set by then, because the confirm button in
     * showCouponDialog is the only place the presenter is created. The stored balance is replaced
     * with the one in the reply, so the next coupon check compares against the new balance.
     */
    public void onPaymentSuccess(final SubscriptionStatus responseStatus, String renewalFlag) {

        Snackbar snackbar =  UiHelper.createStyledSnackbar(rootView);
        snackbar.setText(responseStatus.getSuccess());
        snackbar.show();

        if (couponDialog.isShowing()) {
            couponDialog.dismiss();
        }

        progressBar.setVisibility(View.GONE);
        selectedPackage.setExpiry(responseStatus.isExpiryFlag());
        selectedPackage.setExpiryDate(responseStatus.getExpiryDate());
        selectedPackage.setPurchaseType(responseStatus.getPurchaseType());
        selectedPackage.setTimeSpan(responseStatus.getTimeSpan());

        userProfile = RealmUserStore.UserRepository.getUserProfile(realm);

        org.greenrobot.eventbus.EventBus.getDefault().post(responseStatus);

        packageActivity = (PackageBackListener)getActivity();
        packageActivity.setSplashOnBack(true);

        // Synchronous, so the returned balance is stored before refreshSubscriptionView runs and
        // before any later coupon dialog reloads the profile.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                AppConfig appConfig = realm.where(AppConfig.class).findFirst();
                appConfig.setRefreshPackages(true);
                realm.insertOrUpdate(appConfig);

                userProfile = RealmUserStore.UserRepository.getUserProfile(realm);
                userProfile.setBalance(responseStatus.getUserBalance());
                userProfile.setPackageBought(true);
                realm.insertOrUpdate(userProfile);

            }
        });

        refreshSubscriptionView();
    }

    /**
     * Submit callback with a phone number and an operator. It stores operatorId for onPurchase,
     * wraps the phone in a MessageCallback and starts the activity-scoped login. observeNcellLogin
     * then dismisses the progressDialog field, so it expects one created by an earlier WithDialog
     * call.
     */
    public void onNcellOtp(String telephone, int operatorId, String serviceType, String profileName, String profileIdd) {
        this.operatorId = operatorId;
        MessageCallback feedback = new MessageCallback();
        feedback.onMessage(telephone);

        NcellLoginViewModel ncellLoginViewModel = ViewModelProviders.of(getActivity()).get(NcellLoginViewModel.class);

        ncellLoginViewModel.login(feedback);

        observeNcellLogin(ncellLoginViewModel, telephone, operatorId, serviceType, profileName, profileIdd, "package");
    }

    /**
     * Reply codes arrive as strings in getMessage. "420", and any code other than "200", show the
     * error text. "200" opens the verification dialog with this page as both purchase and submit
     * listener, passing the current renewalFlag. Every reply closes the progress dialog and hides
     * the bar first, a null one included.
     */
    private void observeNcellLogin(NcellLoginViewModel ncellLoginViewModel, final String inputPhone, final int operator, final String serviceType, final String profileName, final String profileIDD, final String dataId) {

        ncellLoginViewModel.getLoginData().observe(this, new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult feedback) {
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);

                Snackbar snackbar = UiHelper.createStyledSnackbar(rootView);

                if (feedback != null) {
                    if (feedback.getMessage().equalsIgnoreCase("420")) {
                        snackbar.setText(feedback.getError());
                        snackbar.show();

                    } else if (feedback.getMessage().equalsIgnoreCase("200")) {
                        timber.log.Timber.d("show Dialog now", new Object[0]);


                        NcellOtpDialogHelper ncellOtpDialogModule = new NcellOtpDialogHelper();
                        ncellOtpDialogModule.setPurchaseListener(ChannelPackageNewSubFragment.this);
                        ncellOtpDialogModule.setSubmitListener(ChannelPackageNewSubFragment.this);
                        ncellOtpDialogModule.showVerificationDialog(getActivity(), operator, serviceType, profileName, renewalFlag, inputPhone, progressBar);

                    } else {
                        try {
                            snackbar.setText(feedback.getError());
                            snackbar.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the subscription request for the mobile-payment OTP through the fragment-scoped
     * PurchaseViewModel from the purchase package, then watches its result.
     */
    public void onCardPaymentRequested(String packageType, String packageId, String packageDuration, int price, String sourceName, int sourceId,  androidx.appcompat.app.AlertDialog paymentDialog, ProgressBar progressBar) {
        com.caltelix.himalayatv.purchase.PurchaseViewModel purchaseViewModel = ViewModelProviders.of(this).get(com.caltelix.himalayatv.purchase.PurchaseViewModel.class);

        purchaseViewModel.requestSubscription(authHeader, packageType, packageDuration, packageId, price, sourceName, sourceId);

        observeCardPayment(purchaseViewModel, paymentDialog, progressBar);
    }

    /**
     * Code 200 closes the payment dialog, updates selectedPackage from the nested status and posts
     * that status on EventBus. Then, in one synchronous transaction, it flags packages for refresh
     * and stores the returned balance. Other codes show a snackbar over the payment dialog, using
     * the 404/500 mapping. The progress bar is hidden for every reply.
     */
    private void observeCardPayment(com.caltelix.himalayatv.purchase.PurchaseViewModel purchaseViewModel, final androidx.appcompat.app.AlertDialog paymentDialog, final ProgressBar progressBar) {
        purchaseViewModel.getSubscriptionResult().observe(this, new Observer<StatusResponse>() {
            @Override
            public void onChanged(final StatusResponse response1) {

                progressBar.setVisibility(View.GONE);

                if (response1 != null) {
                    if (response1.getCode() == 200) {
                        paymentDialog.dismiss();
                        Toast.makeText(getActivity(), response1.getStatus().getSuccess(), Toast.LENGTH_LONG).show();

                        selectedPackage.setExpiry(response1.getStatus().isExpiryFlag());
                        selectedPackage.setExpiryDate(response1.getStatus().getExpiryDate());
                        selectedPackage.setPurchaseType(response1.getStatus().getPurchaseType());
                        selectedPackage.setTimeSpan(response1.getStatus().getTimeSpan());

                        userProfile = RealmUserStore.UserRepository.getUserProfile(realm);


                        org.greenrobot.eventbus.EventBus.getDefault().post(response1.getStatus());

                        packageActivity = (PackageBackListener)getActivity();
                        packageActivity.setSplashOnBack(true);

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {

                                AppConfig appConfig = realm.where(AppConfig.class).findFirst();
                                appConfig.setRefreshPackages(true);
                                realm.insertOrUpdate(appConfig);

                                userProfile = RealmUserStore.UserRepository.getUserProfile(realm);
                                userProfile.setBalance(response1.getStatus().getUserBalance());
                                userProfile.setPackageBought(true);
                                realm.insertOrUpdate(userProfile);
                            }
                        });

                        refreshSubscriptionView();

                    } else {

                        String errorMessage = response1.getMessage();

                        if (response1.getCode() == 404) {
                            errorMessage = AppConstants.notFoundMessage;
                        }

                        if (response1.getCode() == 500) {
                            errorMessage = "Error: Internal server error";
                        }

                        Snackbar snackbar = UiHelper.createStyledSnackbar(paymentDialog.findViewById(android.R.id.content));
                        snackbar.setText(errorMessage);
                        snackbar.show();
                    }
                }
            }
        });
    }

    /**
     * Resend from the OtpDialog. It asks for a new OTP and observes the reply again through
     * observeVerifyResult, which dismisses the existing progressDialog, since no new one is made
     * here.
     */
    @Override
    public void onResend(String telephone, int operatorId, String brandName, String packageName, String packageType) {
        this.operatorId = operatorId;
        PurchaseViewModel purchaseViewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
        purchaseViewModel.fetchOtp(telephone, operatorId, brandName, "package");
        observeVerifyResult(purchaseViewModel, telephone, brandName, packageName, packageType);
    }

    /**
     * Resend from the OtpDialogHelper. It requests a new code through the fragment-scoped
     * NcellLoginViewModel from the ncell package, a different class from the modules one used by
     * onNcellOtp.
     */
    @Override
    public void resend(String telephone, int operatorId, String serviceType, String profileName, String profileIdd) {
        this.operatorId = operatorId;
        Feedback feedback = new Feedback();
        feedback.showMessage(telephone);
        com.caltelix.himalayatv.ncell.NcellLoginViewModel otpLoginViewModel = ViewModelProviders.of(this).get(com.caltelix.himalayatv.ncell.NcellLoginViewModel.class);

        otpLoginViewModel.requestNcellLogin(feedback);

        observeSendCode(otpLoginViewModel, operatorId, telephone, serviceType, profileName, profileIdd);
    }

    /**
     * Entry point from subscribe. It shows a non-cancellable "Sending Code..." dialog, stores it
     * in progressDialog so observeSendCode can dismiss it on reply, then requests the code.
     */
    public void onSendCodeWithDialog(String telephone, int operatorId, String serviceType, String profileName, String profileIdd) {
        this.operatorId = operatorId;

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Sending Code...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Feedback feedback = new Feedback();
        feedback.showMessage(telephone);

        com.caltelix.himalayatv.ncell.NcellLoginViewModel otpLoginViewModel = ViewModelProviders.of(this).get(com.caltelix.himalayatv.ncell.NcellLoginViewModel.class);

        otpLoginViewModel.requestNcellLogin(feedback);

        observeSendCode(otpLoginViewModel, operatorId, telephone, serviceType, profileName, profileIdd);
    }

    /**
     * Entry point from purchaseOneTime. It shows the same kind of progress dialog, then asks
     * PurchaseViewModel for an OTP with the "package" category; on success the OtpDialog opens.
     */
    public void onVerifyOtpWithDialog(String telephone, int operatorId, String serviceType, String profileName, String profileIdd) {

        this.operatorId = operatorId;

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Sending Code...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        PurchaseViewModel purchaseViewModel = ViewModelProviders.of(this).get(PurchaseViewModel.class);
        purchaseViewModel.fetchOtp(telephone, operatorId, serviceType, "package");
        observeVerifyResult(purchaseViewModel, telephone, serviceType, profileName, profileIdd);
    }

    /**
     * Status 200 opens the OtpDialog with the returned transaction id and this page as its submit
     * and resend listener. Other statuses show the 404/500-mapped message. The progress dialog and
     * the bar close on any reply.
     */
    private void observeVerifyResult(PurchaseViewModel purchaseViewModel, final String telephone, final String brandName, final String packageName, final String packageType) {

        purchaseViewModel.getPackageLiveData().observe(this, new Observer<PaymentResult>() {
            @Override
            public void onChanged(PaymentResult response) {
                progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);

                if (response != null) {
                    if (response.getStatus() == 200) {

                        OtpDialog dialogModule = new OtpDialog();
                        dialogModule.setSubmitListener(ChannelPackageNewSubFragment.this);
                        dialogModule.setResendListener(ChannelPackageNewSubFragment.this);
                        dialogModule.show(getActivity(), operatorId, brandName, packageName, packageType, telephone, response.getTransaction().getTransactionId());

                    } else {
                        String errorMessage = response.getMessage();

                        if (response.getStatus() == 404) {
                            errorMessage = AppConstants.notFoundMessage;
                        }

                        if (response.getStatus() == 500) {
                            errorMessage = "Error: Internal server error";
                        }

                        try {
                            Snackbar snackbar = UiHelper.createStyledSnackbar(rootView);
                            snackbar.setText(errorMessage);
                            snackbar.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Entry point from renew. It shows the same progress dialog, then starts the activity-scoped
     * login that observeNcellLogin follows.
     */
    public void onNcellOtpWithDialog(String telephone, int operatorId, String serviceType, String profileName, String profileIdd) {
        this.operatorId = operatorId;


        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Sending Code...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        MessageCallback feedback = new MessageCallback();
        feedback.onMessage(telephone);

        NcellLoginViewModel ncellLoginViewModel = ViewModelProviders.of(getActivity()).get(NcellLoginViewModel.class);

        ncellLoginViewModel.login(feedback);

        observeNcellLogin(ncellLoginViewModel, telephone, operatorId, serviceType, profileName, profileIdd, "package");
    }

    /**
     * "420" shows the error. "200" opens the OtpDialogHelper dialog with this page as resend and
     * submit listener. "404" and "422" show the error. Any other code shows nothing beyond closing
     * the progress views.
     */
    private void observeSendCode(com.caltelix.himalayatv.ncell.NcellLoginViewModel otpLoginViewModel, final int operatorId, final String telephone, final String serviceType, final String profileName, final String profileIDD) {

        otpLoginViewModel.getLoginResult().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse feedback) {
                progressBar.setVisibility(View.GONE);
                progressDialog.dismiss();

                Snackbar snackbar = UiHelper.createStyledSnackbar(rootView);

                if (feedback != null) {
                    if (feedback.getMessage().equalsIgnoreCase("420")) {
                        snackbar.setText(feedback.getError());
                        snackbar.show();

                    } else if (feedback.getMessage().equalsIgnoreCase("200")) {
                        timber.log.Timber.d("show Dialog now", new Object[0]);

                        OtpDialogHelper otpDialogModule = new OtpDialogHelper();
                        otpDialogModule.setResendListener(ChannelPackageNewSubFragment.this);
                        otpDialogModule.setSubmitListener(ChannelPackageNewSubFragment.this);
                        otpDialogModule.showOtpDialog(getActivity(), operatorId, serviceType, profileName, profileIDD, telephone, progressBar);

                    } else if (feedback.getMessage().equalsIgnoreCase("404") || feedback.getMessage().equalsIgnoreCase("422")) {

                        try {
                            snackbar.setText(feedback.getError());
                            snackbar.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * Builds the full-screen balance-purchase dialog for tier index. It reloads userProfile from a
     * fresh default Realm, so the balance check uses the stored balance. It fills the title,
     * description and price, derives packageType from the tier type, and clears couponCode so an
     * earlier redeem is not reused. Confirm checks connectivity and balance before asking
     * ChannelPurchasePresenter to buy, and the presenter answers through onSuccess or onError.
     * Redeem asks RedeemViewModel for a discount first.
     */
    private void showCouponDialog(final int index) {

        progressBar.setVisibility(View.GONE);

        realm = Realm.getDefaultInstance();
        userProfile = RealmUserStore.UserRepository.getUserProfile(realm);

        LayoutInflater layoutInflater = getLayoutInflater();

        couponDialog = new Dialog(getActivity(), android.R.style.Theme);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View couponLayout = layoutInflater.inflate(R.layout.cupon_offer_package_dialog, null);
        couponDialog.setContentView(couponLayout);
        couponDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        couponDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        couponInput = (EditText) couponDialog.findViewById(R.id.edit_redeem);
        final Button redeemButton = (Button) couponDialog.findViewById(R.id.reedem_button);
        TextView couponPackageTypeText = couponDialog.findViewById(R.id.tx_week_coupon);
        couponPriceText = couponDialog.findViewById(R.id.price_confirm_copuon);
        TextView couponPackageExpiery = couponDialog.findViewById(R.id.expiry_date_confirm);
        TextView cuponPackageTile = couponDialog.findViewById(R.id.coupon_package_title);
        TextView couponpackageDescription = couponDialog.findViewById(R.id.confirm_package_description);
        discountMessageText = (TextView) couponDialog.findViewById(R.id.dicount_message);
        modifiedPriceText = (TextView) couponDialog.findViewById(R.id.price_modified);
        couponSavingsText = (TextView) couponDialog.findViewById(R.id.saved_packageg_amount);
        couponProgress = (ProgressBar) couponDialog.findViewById(R.id.progess_coupon_package);
        TextView confirmCoupon = (TextView) couponDialog.findViewById(R.id.copun_confirm);
        TextView cancelCoupon = (TextView) couponDialog.findViewById(R.id.cancel_coupon);


        cuponPackageTile.setText(selectedPackage.getPackageName());
        couponPriceValue = selectedPackage.getPackagePrice().get(index).getPrice();
        couponpackageDescription.setText("" + selectedPackage.getPackageDescription());

        cancelCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.GONE);
                couponDialog.dismiss();
            }
        });

        couponInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponInput.setCursorVisible(true);
            }
        });

        // Highlights the redeem button while a code is entered
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String codeString = editable.toString();

                if (codeString.length() > 0) {
                    redeemButton.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryDark));

                } else {
                    redeemButton.setBackgroundColor(getActivity().getResources().getColor(R.color.text_white_70));
                }

                timber.log.Timber.d(editable + "start", new Object[0]);

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                timber.log.Timber.d(charSequence + "start" + start + "count" + count + "after" + after, new Object[0]);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                timber.log.Timber.d(charSequence + "start" + start + "count" + count + "after", new Object[0]);
            }
        };

        // The tier type picks the labels: "day" gives daily, "week" or "weeks" weekly, and "month"
        // monthly, each with the tier duration. For example, duration 2 with type "weeks" gives
        // "Expires in 2 Week". Any other type leaves the type, expiry and price texts as laid out.
        if (selectedPackage.getPackagePrice().get(index).getType().equalsIgnoreCase("day")) {
            couponPackageTypeText.setText("Daily Package");
            couponPackageExpiery.setText("Expires in " + (selectedPackage.getPackagePrice().get(index).getDuration()) + " Day");
            couponPriceText.setText("" + selectedPackage.getPackagePrice().get(index).getPrice());
            packageType=selectedPackage.getPackagePrice().get(index).getType();
        }
        if (selectedPackage.getPackagePrice().get(index).getType().equalsIgnoreCase("week") || selectedPackage.getPackagePrice().get(index).getType().equalsIgnoreCase("weeks")) {
            couponPackageTypeText.setText("Weekly Package");
            couponPackageExpiery.setText("Expires in " + (selectedPackage.getPackagePrice().get(index).getDuration()) + " Week");
            couponPriceText.setText("" + selectedPackage.getPackagePrice().get(index).getPrice());
            packageType=selectedPackage.getPackagePrice().get(index).getType();
        }
        if (selectedPackage.getPackagePrice().get(index).getType().equalsIgnoreCase("month")) {
            couponPackageTypeText.setText("Monthly Package");
            couponPackageExpiery.setText("Expires in " + (selectedPackage.getPackagePrice().get(index).getDuration()) + " Month");
            couponPriceText.setText("" + selectedPackage.getPackagePrice().get(index).getPrice());
            packageType=selectedPackage.getPackagePrice().get(index).getType();
        }

        couponCode = "";

        confirmCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new NetworkChecker(getActivity()).isOnline()) {
                    // Both strings are parsed as doubles, so a non-numeric balance or price
                    // throws. For example, a balance of "100" against a price of "150" shows the
                    // low-balance dialog and closes this one. After a redeem that brings the price
                    // to 90, the same balance passes and the purchase is sent with the coupon
                    // code.
                    if (Double.valueOf(userProfile.getBalanceString()) < Double.valueOf(couponPriceValue)) {
                        PurchaseDialogs.showLowBalanceDialog(getActivity());
                        couponDialog.dismiss();

                    } else {
                        couponProgress.setVisibility(View.VISIBLE);

                        paymentPresenter = new ChannelPurchasePresenter(ChannelPackageNewSubFragment.this);
                        // Sends the package id and the tier duration as strings, then packageType,
                        // the fixed "package" category, and couponCode, which is empty unless a
                        // redeem succeeded.
                        paymentPresenter.fetchChannelPackagePurchase(authHeader, String.valueOf(selectedPackage.getPackageId()), String.valueOf(selectedPackage.getPackagePrice().get(index).getDuration()), packageType, "package", couponCode);
                    }

                } else {

                    try {
                        couponProgress.setVisibility(View.GONE);
                        Snackbar snackbar = UiHelper.createStyledSnackbar(couponLayout);
                        snackbar.setText("No Internet Connection");
                        snackbar.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }
        });

        couponInput.addTextChangedListener(textWatcher);

        redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden first, whether or not the code is empty.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(couponInput.getWindowToken(), 0);


                if (couponInput.getText().toString().length() > 0) {
                    authHeader = "Bearer " + userProfile.getToken();

                    couponProgress.setVisibility(View.VISIBLE);

                    // Activity-scoped, so every redeem tap uses the same RedeemViewModel and its
                    // result LiveData.
                    RedeemViewModel redeemViewModel = ViewModelProviders.of(getActivity()).get(RedeemViewModel.class);
                    redeemViewModel.redeem(authHeader, couponInput.getText().toString(), selectedPackage.getPackageId(), packageType, "");

                    observeCoupon(redeemViewModel, couponLayout);

                } else {

                    couponInput.setError("Code can't be empty");
                }


            }
        });


        couponDialog.show();
    }

    /**
     * A getCurrency value of "200" marks success. On success the savings and message are shown,
     * the old price is struck through, and the discounted price is stored in couponPriceValue, so
     * confirm checks the balance against it. The entered code is saved to couponCode before the
     * input is cleared; swapping those two lines would save an empty code. On failure couponCode
     * is cleared and the text from getCouponCode is shown.
     */
    private void observeCoupon(RedeemViewModel redeemViewModel, final View couponLayout) {

        redeemViewModel.getResult().observe(this, new Observer<PriceDetail>() {
            @Override
            public void onChanged(PriceDetail result) {
                if (result.getCurrency().equalsIgnoreCase("200")) {
                    couponProgress.setVisibility(View.GONE);

                    couponSavingsText.setVisibility(View.VISIBLE);
                    couponSavingsText.setText("Save NRs " + result.getSavedAmount());

                    discountMessageText.setText("" + result.getMessage());
                    modifiedPriceText.setText(" " + result.getPriceAfterDiscount());
                    couponPriceValue = String.valueOf(result.getPriceAfterDiscount());
                    couponPriceText.setPaintFlags(couponPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    couponPriceText.setTextColor(getResources().getColor(R.color.gray_1));
                    couponCode = couponInput.getText().toString();
                    couponInput.setText("");


                } else {
                    couponCode = "";
                    couponProgress.setVisibility(View.GONE);
                    Snackbar snackbar = UiHelper.createStyledSnackbar(couponLayout);
                    snackbar.setText(result.getCouponCode());
                    snackbar.show();
                }
            }
        });
    }

    /**
     * couponProgress is set only once a coupon dialog has been built, so the null check covers any
     * call before that.
     */
    public void showErrorToast(String errorMessage) {
        if(couponProgress!=null){
            couponProgress.setVisibility(View.GONE);
        }
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /*
     * The listeners' own names, as the presenter and the dialogs call them; this page implements
     * each under the name it gives it above.
     */
    @Override
    public void onSuccess(SubscriptionStatus status, String renewalFlag) {
        onPaymentSuccess(status, renewalFlag);
    }

    @Override
    public void onError(String errorMessage) {
        showErrorToast(errorMessage);
    }

    @Override
    public void renew(String telephone, int operatorId, String serviceType, String profileName, String profileIdd) {
        onNcellOtpWithDialog(telephone, operatorId, serviceType, profileName, profileIdd);
    }

    @Override
    public void subscribe(String telephone, int operatorId, String serviceType, String profileName, String profileIdd) {
        onSendCodeWithDialog(telephone, operatorId, serviceType, profileName, profileIdd);
    }

    @Override
    public void purchaseOneTime(String telephone, int operatorId, String serviceType, String profileName, String profileIdd) {
        onVerifyOtpWithDialog(telephone, operatorId, serviceType, profileName, profileIdd);
    }

    @Override
    public void submitOtp(String phone, String transactionId, String otp, int packageId, String type, int duration, androidx.appcompat.app.AlertDialog paymentDialog, ProgressBar progressBar) {
        onCardPaymentRequested(phone, transactionId, otp, packageId, type, duration, paymentDialog, progressBar);
    }

    /**
     * Of the three onSubmit overloads, which are told apart by their parameter types, this one
     * carries an OtpRequest and goes to onOtpSubmit. The ApiStatus form goes to observeResponse,
     * and the phone-and-operator form below goes to onNcellOtp.
     */
    @Override
    public void onSubmit(Dialog dialog, OtpRequest otpRequest, String packageId, String packageType, String packageDuration, String renewalType, View rootView, ProgressBar progressBar) {
        onOtpSubmit(dialog, otpRequest, packageId, packageType, packageDuration, renewalType, rootView, progressBar);
    }

    @Override
    public void onSubmit(String telephone, int operatorId, String serviceType, String profileName, String profileIdd) {
        onNcellOtp(telephone, operatorId, serviceType, profileName, profileIdd);
    }
}
