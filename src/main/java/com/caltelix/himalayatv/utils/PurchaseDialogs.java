/*
 * Builds the purchase screens for channel packages, movie plans and subscription packages, along
 * with the confirmation, low-balance, error and OTP-entry dialogs that follow them. Each buy
 * dialog fills a period spinner from the item's price list. Its selection listener writes the
 * chosen period, duration and price into static fields, which the Buy button later reads to check
 * the stored user balance and to build the request. Purchases are not sent from here: each
 * confirmation's OK button hands the values to one of the listener interfaces, which must be set
 * through the matching setter before the user confirms. Renewal and one-time confirmation text
 * depends on the operator, the user's trial flag and the selected period.
 */
package com.caltelix.himalayatv.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription.ChannelPackage;
import com.caltelix.himalayatv.subscription2.MessageHandler;
import com.caltelix.himalayatv.subscription2.PackageListResponse;
import com.caltelix.himalayatv.subscription2.PackagePrice;
import com.caltelix.himalayatv.subscription2.SubscriptionPackage;
import com.caltelix.himalayatv.subscription2.SubscriptionPackage2;
import com.caltelix.himalayatv.subscription2.SubscriptionPlan;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

import java.util.ArrayList;

public class PurchaseDialogs {

    /**
     * Set from the renewal switch when Buy is pressed in a channel dialog; getNcellMessage
     * receives it to choose renewal or one-time wording.
     */
    boolean switchChecked;
    /**
     * Reassigned from Realm.getDefaultInstance() every time a buy dialog opens, and used only to
     * look up the stored user profile.
     */
    public static Realm realm;
    /**
     * Static, so it always refers to the balance view of whichever buy dialog was opened last,
     * across all instances.
     */
    private static TextView balanceText;
    private OtpSubmitListener otpListener;
    static AlertDialog alertDialog;
    /**
     * Text form of the renewal switch, "1" when on and "0" when off, written just before a renew
     * or subscribe call; the default "0" means one-time.
     */
    String switchFlag = "0";
    private MoviePurchaseListener movieListener;
    private RenewListener renewListener;
    private ChannelPurchaseListener channelListener;
    private SubscribeListener subscribeListener;
    private PackagePurchaseListener packageListener;
    private OneTimeListener oneTimeListener;
    /**
     * The three product fields are static and shared by every instance: the latest spinner
     * selection in any buy dialog overwrites them, and the Buy and OK handlers read whatever they
     * hold at click time.
     */
    private static String productPeriod;
    /**
     * Holds the selected price's duration converted to text, not a package id; for a price of 1
     * month it is "1".
     */
    private static String productId;
    /**
     * Labels currently shown in a channel dialog's spinner; the switch listeners replace the list,
     * and showChannelPurchase compares its size with the price count to map positions back to
     * prices.
     */
    private ArrayList<String> spinnerItems;
    /**
     * Stays null until a spinner selection's price text parses as a number.
     */
    private static Double productPrice;
    /**
     * Starts at 0.0 and is replaced by the parsed profile balance when a buy dialog opens; with no
     * profile or no balance string it keeps its previous value, so a fresh instance treats the
     * user as holding 0.0.
     */
    private Double balance = 0.0;


    /**
     * Picks the Ncell confirmation text from three inputs: trial 1 adds the one-week free period,
     * switchFlag true gives renewal wording and false one-time wording, and the period sets the
     * interval. Period matching ignores case; "day" and "week" have their own texts and every
     * other period falls to the monthly text. A trial value other than 0 or 1 matches no branch
     * and returns an empty string. Example: trial 0, switch on, period "Week" returns the 7-day
     * renewal text.
     */
    private String getNcellMessage(int trial, boolean switchFlag, String productPeriod) {
        String message = "";

        if (trial == 1 && switchFlag) {
            if (productPeriod.equalsIgnoreCase("day")) {
                message = "Do you want to subscribe Nepal Television Daily Renewal Pack? You will be charged from your Ncell balance every 24 hours after 1 week free period expires.";
            } else if (productPeriod.equalsIgnoreCase("week")) {
                message = "Do you want to subscribe Nepal Television Weekly Renewal Pack? You will be charged from your Ncell balance every 7 days after 1 week free period expires.";
            } else {
                message = "Do you want to subscribe Nepal Television Monthly Renewal Pack? You will be charged from your Ncell balance every 30 days after 1 week  free period expires.";
            }
        } else if (trial == 1 && !switchFlag) {
            if (productPeriod.equalsIgnoreCase("day")) {
                message = "Do you want to buy Nepal Television Daily OneTime Pack? You will be charged from your Ncell balance.";
            } else if (productPeriod.equalsIgnoreCase("week")) {
                message = "Do you want to buy  Nepal Television Weekly OneTime Pack? Your will be charged from your Ncell balance.";
            } else {
                message = "Do you want to buy  Nepal Television Weekly OneTime Monthly Pack? Your will be charged from your Ncell balance.";
            }
        } else if (trial == 0 && switchFlag) {
            if (productPeriod.equalsIgnoreCase("day")) {
                message = "Do you want to subscribe Nepal Television Daily Renewal Pack? You will be charged from your Ncell balance every 24 hours.";
            } else if (productPeriod.equalsIgnoreCase("week")) {
                message = "Do you want to subscribe Nepal Television Weekly Renewal Pack? You will be charged from your Ncell balance every 7 days.";
            } else {
                message = "Do you want to subscribe Nepal Television Monthly Renewal Pack? You will be charged from your Ncell balance every 30 days.";
            }
        } else if (trial == 0 && !switchFlag) {
            if (productPeriod.equalsIgnoreCase("day")) {
                message = "Do you want to buy Nepal Television Daily OneTime Pack? You will be charged from you Ncell balance.";
            } else if (productPeriod.equalsIgnoreCase("week")) {
                message = "Do you want to buy  Nepal Television Weekly OneTime Pack? Your will be charged from your Ncell balance. ";
            } else {
                message = "Do you want to buy  Nepal Television Weekly OneTime Monthly Pack? Your will be charged from your Ncell balance. ";
            }
        }
        return message;


    }

    /**
     * Same decision table as getNcellMessage, with NTC balance wording; a trial value other than 0
     * or 1 likewise returns an empty string, and any period other than day or week gets the
     * monthly text.
     */
    private String getNtcMessage(int trial, boolean switchFlag, String productPeriod) {
        String message = "";

        if (trial == 1 && switchFlag) {
            if (productPeriod.equalsIgnoreCase("day")) {
                message = "Do you want to subscribe Nepal Television Daily Renewal Pack? You will be charged from your NTC balance every 24 hours after 1 week free period expires.";
            } else if (productPeriod.equalsIgnoreCase("week")) {
                message = "Do you want to subscribe Nepal Television Weekly Renewal Pack? You will be charged from your NTC balance every 7 days after 1 week free period expires.";
            } else {
                message = "Do you want to subscribe Nepal Television Monthly Renewal Pack? You will be charged from your NTC balance every 30 days after 1 week  free period expires.";
            }
        } else if (trial == 1 && !switchFlag) {
            if (productPeriod.equalsIgnoreCase("day")) {
                message = "Do you want to buy Nepal Television Daily OneTime Pack? You will be charged from your NTC balance.";
            } else if (productPeriod.equalsIgnoreCase("week")) {
                message = "Do you want to buy  Nepal Television Weekly OneTime Pack? Your will be charged from your NTC balance.";
            } else {
                message = "Do you want to buy  Nepal Television Weekly OneTime Monthly Pack? Your will be charged from your NTC balance.";
            }
        } else if (trial == 0 && switchFlag) {
            if (productPeriod.equalsIgnoreCase("day")) {
                message = "Do you want to subscribe Nepal Television Daily Renewal Pack? You will be charged from your NTC balance every 24 hours.";
            } else if (productPeriod.equalsIgnoreCase("week")) {
                message = "Do you want to subscribe Nepal Television Weekly Renewal Pack? You will be charged from your NTC balance every 7 days.";
            } else {
                message = "Do you want to subscribe Nepal Television Monthly Renewal Pack? You will be charged from your NTC balance every 30 days.";
            }
        } else if (trial == 0 && !switchFlag) {
            if (productPeriod.equalsIgnoreCase("day")) {
                message = "Do you want to buy Nepal Television Daily OneTime Pack? You will be charged from you NTC balance.";
            } else if (productPeriod.equalsIgnoreCase("week")) {
                message = "Do you want to buy  Nepal Television Weekly OneTime Pack? Your will be charged from your NTC balance. ";
            } else {
                message = "Do you want to buy  Nepal Television Weekly OneTime Monthly Pack? Your will be charged from your NTC balance. ";
            }
        }


        return message;
    }

    /**
     * True only for zero-length text, so a field holding a single space counts as filled.
     */
    private static boolean isEmpty2(EditText etText) {
        return etText.getText().toString().isEmpty();
    }

    /**
     * Gives each OTP field a TopUpDialogs.OtpTextWatcher built with that field's index in the list
     * and the whole list; for the four distinct fields the indexes are 0 to 3 in insertion order.
     */
    private static void linkOtpFields(final ArrayList<EditText>editText){
        for (final EditText listEditText:editText){

            listEditText.addTextChangedListener(new TopUpDialogs.OtpTextWatcher(editText.indexOf(listEditText), editText));

        }
    }



    /**
     * Static, so the buy handlers call it without an instance. The dialog cannot be cancelled by
     * back or by an outside touch, so the user leaves it through one of its two buttons.
     */
    public static void showLowBalanceDialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Low Balance");
        builder.setMessage("You don't have enough balance. Please recharge your balance.");
        builder.setPositiveButton("Topup Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Dismisses first, then opens the top-up payment dialog on the same activity.
                dialog.dismiss();
                TopUpDialogs.showPaymentDialog(activity);
            }
        });
        builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }




    //Buy dialog for channels package

    public void showChannelPurchase(final Activity activity, final ChannelPackage channelPackage) {
        // Opens the channel package dialog with a renewal switch. Price entry 0 is left out of the
        // opening spinner, so spinner positions are offset by one from price indexes; a package
        // with only one price opens with an empty spinner.
        realm = Realm.getDefaultInstance();
        UserProfile userProfile = UserRepository.findUser(realm);
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // requestWindowFeature has to run before setContentView, as Android requires; the no-title
        // feature leaves the whole window to the layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_buy_dialog_channels_package);
        TextView channelText = (TextView) dialog.findViewById(R.id.channelText);
        TextView timePeriodText = (TextView) dialog.findViewById((R.id.timePeriodTextView));
        LinearLayout channelConstraintLayout = dialog.findViewById(R.id.ncell_channelPayment);
        SwitchCompat switchButton = dialog.findViewById(R.id.switchButton);
        TableRow balanceLayout = dialog.findViewById(R.id.current_balace_row);
        // The current-balance row is hidden in this dialog while the renewal controls in
        // ncell_channelPayment are shown; the balance text is still filled below.
        balanceLayout.setVisibility(View.GONE);
        channelConstraintLayout.setVisibility(View.VISIBLE);
        balanceText = (TextView) dialog.findViewById(R.id.currentBalanceAmountText);
        TextView totalAmountText = (TextView) dialog.findViewById(R.id.totalamount);

        // The parsed balance only decides between the confirmation and the low-balance dialog
        // later, and Ncell users skip that check.
        if (userProfile != null && userProfile.getBalanceString() != null) {
            this.balance = Double.parseDouble(userProfile.getBalanceString());
        }
        Button yesButton = (Button) dialog.findViewById(R.id.okPurchaseButton);
        ImageView noButton = (ImageView) dialog.findViewById(R.id.cancelButton);
        Spinner timePeriodSpinner = (Spinner) dialog.findViewById(R.id.spinner);
        this.spinnerItems = new ArrayList();
        // Builds labels such as "1 week" from duration and type, starting at price index 1, so
        // spinner position p stands for price p+1. Example: prices [1 day, 1 week, 1 month] give
        // the list ["1 week", "1 month"].
        for (int i = 1; i < channelPackage.getPackagePrice().size(); i++) {
            MessageHandler mg = new MessageHandler();
            mg.onMessage(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
            this.spinnerItems.add(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
        }
        final ArrayAdapter<String> spinnAdapter = new ArrayAdapter(activity, R.layout.spinner_item_default, this.spinnerItems);
        spinnAdapter.setDropDownViewResource(R.layout.spinner_row_new);
        spinnAdapter.notifyDataSetChanged();
        timePeriodSpinner.setAdapter(spinnAdapter);
        int selectPosition = 0;
        // Finds the one-month price among indexes 1 onward and converts it to a spinner position
        // by subtracting one; with the example prices that is position 1. If several prices match,
        // the last one wins; with none, position 0 is kept.
        for (int i2 = 0; i2 < channelPackage.getPackagePrice().size() - 1; i2++) {
            if (channelPackage.getPackagePrice().get(i2 + 1).getType().equalsIgnoreCase("month") && channelPackage.getPackagePrice().get(i2 + 1).getDuration() == 1) {

                selectPosition = i2;
            }
        }
        timePeriodSpinner.setSelection(selectPosition);
        final SwitchCompat finalSwitchButton = switchButton;
        // Rebuilds the spinner when the renewal switch flips: off lists every price from index 0,
        // on lists from index 1 as at opening. The one-month default is recomputed for the new
        // list, and the new selection reaches the item listener below, which maps it back to a
        // price index.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int i;
                PurchaseDialogs.this.spinnerItems = new ArrayList();
                int position = 0;
                if (!isChecked) {
                    for (com.caltelix.himalayatv.subscription.PackagePrice price : channelPackage.getPackagePrice()) {
                        MessageHandler mg = new MessageHandler();
                        mg.onMessage(price.getDuration() + " " + price.getType());
                        PurchaseDialogs.this.spinnerItems.add(price.getDuration() + " " + price.getType());
                    }
                    ArrayAdapter<String> spinnAdapter = new ArrayAdapter(activity, R.layout.spinner_item_default, PurchaseDialogs.this.spinnerItems);
                    spinnAdapter.setDropDownViewResource(R.layout.spinner_row_new);
                    spinnAdapter.notifyDataSetChanged();
                    timePeriodSpinner.setAdapter(spinnAdapter);
                    i = 0;
                    // This list starts at index 0, so the matching price index is used as the
                    // position directly; with [1 day, 1 week, 1 month] that is 2.
                    while (i < channelPackage.getPackagePrice().size()) {
                        if (channelPackage.getPackagePrice().get(i).getType().equalsIgnoreCase("month") && channelPackage.getPackagePrice().get(i).getDuration() == 1) {
                            position = i;
                        }
                        i++;
                    }
                } else {
                    for (i = 1; i < channelPackage.getPackagePrice().size(); i++) {
                        MessageHandler mg = new MessageHandler();
                        mg.onMessage(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
                        PurchaseDialogs.this.spinnerItems.add(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
                    }
                    ArrayAdapter<String> spinnAdapter = new ArrayAdapter(activity, R.layout.spinner_item_default, PurchaseDialogs.this.spinnerItems);
                    spinnAdapter.setDropDownViewResource(R.layout.spinner_row_new);
                    spinnAdapter.notifyDataSetChanged();
                    timePeriodSpinner.setAdapter(spinnAdapter);
                    i = 0;
                    // Index 1 onward again, so a match at price i+1 becomes position i, as when
                    // the dialog opened.
                    while (i < channelPackage.getPackagePrice().size() - 1) {
                        if (channelPackage.getPackagePrice().get(i + 1).getType().equalsIgnoreCase("month") && channelPackage.getPackagePrice().get(i + 1).getDuration() == 1) {
                            position = i;
                        }
                        i++;
                    }
                }
                timePeriodSpinner.setSelection(position);
            }
        });



        channelText.setText(channelPackage.getPackageName());
        balanceText.setText("NRs " + this.balance);
        // Each selection copies the chosen price's type, duration text and parsed price into the
        // static product fields and shows the total. When the price text does not parse, the total
        // reads N/A while the period and duration already written stay.
        timePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
                timber.log.Timber.e("Buy Position : %s", "" + position + arg3);
                // Spinner positions map to price indexes by adding 1 when the current list was
                // built from price index 1, that is when it holds one entry fewer than the prices.
                // With the list built from index 0 the spinner position is the price index. The
                // size is read from the field that the switch listener replaces, so it always
                // reflects the list on screen.
                if (spinnerItems.size() < channelPackage.getPackagePrice().size()) {
                    position++;
                }
                // Example: prices [1 day, 1 week, 1 month] with the switch on, and the user picks
                // position 1 ("1 month"); the two-item list is shorter than the three prices, so
                // position becomes 2 and the fields get "month", "1" and that price.
                try {
                    PurchaseDialogs.productPeriod = channelPackage.getPackagePrice().get(position).getType();
                    PurchaseDialogs.productId = String.valueOf(channelPackage.getPackagePrice().get(position).getDuration());
                    timePeriodText.setVisibility(View.VISIBLE);
                    PurchaseDialogs.productPrice = Double.parseDouble(channelPackage.getPackagePrice().get(position).getPrice());
                    totalAmountText.setText("NRs " + String.valueOf(PurchaseDialogs.productPrice));
                } catch (NumberFormatException e) {
                    totalAmountText.setText("N/A");
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The button reads Upgrade only for a package already bought whose expiry flag is set,
        // otherwise Buy; both labels run the same handler.
        yesButton.setText(channelPackage.getPurchaseType().equalsIgnoreCase("bought") && channelPackage.isExpiry() ? "Upgrade" : "Buy");
        final UserProfile finalUserProfile = userProfile;
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The switch state is captured before the dialog closes, and it chooses renewal or
                // one-time wording.
                switchChecked = finalSwitchButton.isChecked();
                dialog.dismiss();
                try {

                    String message;
                    // Ncell users reach the confirmation whatever their balance; others need a
                    // balance at least equal to the selected price, so 50.0 against a price of
                    // 50.0 passes and 49.5 does not.
                    if (balance >= PurchaseDialogs.productPrice || finalUserProfile.getExtraInfo().equalsIgnoreCase("ncell")) {
                        message = getNcellMessage(finalUserProfile.getTrial(), switchChecked, PurchaseDialogs.productPeriod);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Confirm Purchase");
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                PurchaseDialogs purchaseDialogs = PurchaseDialogs.this;
                                // The switch is read again at OK time; the buy dialog is already
                                // closed, so it still holds the state seen at Buy. renewListener
                                // then gets telephone, package id, period, duration text and "1"
                                // or "0".
                                String str = finalSwitchButton.isChecked() ? "1" : "0";
                                purchaseDialogs.switchFlag = str;
                                PurchaseDialogs.this.renewListener.renew(finalUserProfile.getTelephone(), channelPackage.getPackageId(), PurchaseDialogs.productPeriod, PurchaseDialogs.productId, switchFlag);
                            }
                        });
                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        showLowBalanceDialog(activity);
                    }
                } catch (NumberFormatException e) {
                    // The error dialog is kept in the static alertDialog field, and its Dismiss
                    // button closes whatever that field holds at click time.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Unexpected exception occured! Please try again later...");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    public void showMoviePurchase(final Activity activity, final SubscriptionPlan subscriptionPlan) {
        // Opens the movie plan dialog. Every price is listed from index 0, so a spinner position
        // equals a price index, and there is no renewal switch.
        realm = Realm.getDefaultInstance();
        UserProfile userProfile = UserRepository.findUser(realm);
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_buy_dialog_movies_package);
        TextView movieText = (TextView) dialog.findViewById(R.id.movieText);
        balanceText = (TextView) dialog.findViewById(R.id.currentBalanceAmountText);
        TextView totalAmount = (TextView) dialog.findViewById(R.id.totalamount);
        if (userProfile != null && userProfile.getBalanceString() != null) {
            this.balance = Double.parseDouble(userProfile.getBalanceString());
        }
        Button yesButton = (Button) dialog.findViewById(R.id.okPurchaseButton);
        ImageView noButton = (ImageView) dialog.findViewById(R.id.cancelButton);
        Spinner timePeriodSpinner = (Spinner) dialog.findViewById(R.id.spinner);
        ArrayList<String> spinnerItems = new ArrayList();
        for (PackagePrice price : subscriptionPlan.getPrices()) {
            MessageHandler mg = new MessageHandler();
            mg.onMessage(price.getDuration() + " " + price.getType());
            spinnerItems.add(price.getDuration() + " " + price.getType());
        }
        ArrayAdapter<String> spinnAdapter = new ArrayAdapter(activity, R.layout.spinner_item_default, spinnerItems);
        spinnAdapter.setDropDownViewResource(R.layout.spinner_row_new);
        timePeriodSpinner.setAdapter(spinnAdapter);
        int selectPosition = 0;
        // The default selection is the last one-month price in the list, or position 0 when none
        // matches.
        for (int i = 0; i < subscriptionPlan.getPrices().size(); i++) {
            if (subscriptionPlan.getPrices().get(i).getType().equalsIgnoreCase("month") && subscriptionPlan.getPrices().get(i).getDuration() == 1) {
                selectPosition = i;
            }
        }
        timePeriodSpinner.setSelection(selectPosition);


        movieText.setText(subscriptionPlan.getName());

        balanceText.setText("NRs " + this.balance);
        final TextView textView = totalAmount;
        timePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Same field updates as in the channel dialog, with no position offset because the
            // list covers every price.
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
                timber.log.Timber.e("Buy Position : %s", position);
                try {
                    PurchaseDialogs.productPeriod = subscriptionPlan.getPrices().get(position).getType();
                    PurchaseDialogs.productId = String.valueOf(subscriptionPlan.getPrices().get(position).getDuration());
                    PurchaseDialogs.productPrice = Double.parseDouble(subscriptionPlan.getPrices().get(position).getPrice());
                    textView.setText("NRs " + String.valueOf(PurchaseDialogs.productPrice));
                } catch (NumberFormatException e) {
                    textView.setText("N/A");
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Label only: Upgrade for a plan already bought with its expiry flag set, otherwise Buy.
        yesButton.setText(subscriptionPlan.getPurchaseType().equalsIgnoreCase("bought") && subscriptionPlan.isExpiryFlag() ? "Upgrade" : "Buy");
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // Unlike the channel dialogs there is no operator bypass: the confirmation
                    // appears only when the balance covers the selected price.
                    if (balance >= PurchaseDialogs.productPrice) {
                        String message = "Are you sure you want to buy " + subscriptionPlan.getName() + "? Press OK to continue with the purchase.";
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Confirm Purchase");
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Passes the duration text first, the period second and an empty
                                // third argument; movieListener must be set before OK is pressed.
                                PurchaseDialogs.this.movieListener.purchaseMovie(PurchaseDialogs.productId, PurchaseDialogs.productPeriod, "");
                            }
                        });
                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        showLowBalanceDialog(activity);
                    }
                } catch (NumberFormatException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Unexpected exception occured! Please try again later...");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showPackagePurchase(final Activity activity, final SubscriptionPackage2 subscriptionPackage2) {
        // Opens a subscription package dialog on the channel package layout, hiding the subscribe
        // section and the renewal controls. It then behaves like the movie dialog: prices from
        // index 0, a balance-only check, and the result goes to packageListener.
        realm = Realm.getDefaultInstance();
        UserProfile userProfile = UserRepository.findUser(realm);
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_buy_dialog_channels_package);
        LinearLayout subscribeLinear= (LinearLayout) dialog.findViewById(R.id.subscribe_linear);
        LinearLayout ncellconstraintLayout = dialog.findViewById(R.id.ncell_channelPayment);
        TextView channelText = (TextView) dialog.findViewById(R.id.channelText);
        balanceText = (TextView) dialog.findViewById(R.id.currentBalanceAmountText);
        TextView totalAmount = (TextView) dialog.findViewById(R.id.totalamount);
        if (userProfile != null && userProfile.getBalanceString() != null) {
            this.balance = Double.parseDouble(userProfile.getBalanceString());
        }
        Button yesButton = (Button) dialog.findViewById(R.id.okPurchaseButton);
        ImageView noButton = (ImageView) dialog.findViewById(R.id.cancelButton);
        Spinner timePeriodSpinner = (Spinner) dialog.findViewById(R.id.spinner);
        // Hiding both sections leaves the renewal switch out of view, so this flow never reads it.
        subscribeLinear.setVisibility(View.GONE);
        ncellconstraintLayout.setVisibility(View.GONE);
        ArrayList<String> spinnerItems = new ArrayList();
        for (PackagePrice price : subscriptionPackage2.getPrices()) {
            MessageHandler mg = new MessageHandler();
            mg.onMessage(price.getDuration() + " " + price.getType());
            spinnerItems.add(price.getDuration() + " " + price.getType());
        }
        ArrayAdapter<String> spinnAdapter = new ArrayAdapter(activity, R.layout.spinner_item_default, spinnerItems);
        spinnAdapter.setDropDownViewResource(R.layout.spinner_row_new);
        timePeriodSpinner.setAdapter(spinnAdapter);
        int selectPosition = 0;
        // The default selection is the last one-month price, or position 0 without one.
        for (int i = 0; i < subscriptionPackage2.getPrices().size(); i++) {
            if (subscriptionPackage2.getPrices().get(i).getType().equalsIgnoreCase("month") && subscriptionPackage2.getPrices().get(i).getDuration() == 1) {
                selectPosition = i;
            }
        }
        timePeriodSpinner.setSelection(selectPosition);

        channelText.setText(subscriptionPackage2.getPackageName());
        balanceText.setText("NRs " + this.balance);
        final TextView textView = totalAmount;
        timePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
                timber.log.Timber.e("Buy Position : %s", position);
                try {
                    PurchaseDialogs.productPeriod = subscriptionPackage2.getPrices().get(position).getType();
                    PurchaseDialogs.productId = String.valueOf(subscriptionPackage2.getPrices().get(position).getDuration());
                    PurchaseDialogs.productPrice = Double.parseDouble(subscriptionPackage2.getPrices().get(position).getPrice());
                    textView.setText("NRs " + String.valueOf(PurchaseDialogs.productPrice));
                } catch (NumberFormatException e) {
                    textView.setText("N/A");
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        yesButton.setText(subscriptionPackage2.getPurchaseType().equalsIgnoreCase("bought") && subscriptionPackage2.isExpiry() ? "Upgrade" : "Buy");
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The confirmation appears only when the stored balance is at least the
                    // selected price; otherwise the low-balance dialog offers a top-up.
                    if (balance >= PurchaseDialogs.productPrice) {
                        String message = "Are you sure you want to buy " + subscriptionPackage2.getPackageName() + "? Press OK to continue with the purchase.";
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Confirm Purchase");
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Same argument order as the movie flow: duration text, period,
                                // empty string; packageListener must be set before OK is pressed.
                                PurchaseDialogs.this.packageListener.purchasePackage(PurchaseDialogs.productId, PurchaseDialogs.productPeriod, "");
                            }
                        });
                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        showLowBalanceDialog(activity);
                    }
                } catch (NumberFormatException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Unexpected exception occured! Please try again later...");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showOtpDialog(final Activity activity, String phone, final String telephone, final int value, final String period, final int status) {

        // Shows a four-field OTP entry dialog for the given phone and forwards the code and the
        // caller's values through otpListener. The dialog stays open after submit until the
        // listener or the close button dismisses it.
        final AlertDialog otpDialog = new AlertDialog.Builder(activity).create();
        View inflateView = View.inflate(activity, R.layout.prabhu_pay_otp_layout, null);
        otpDialog.setView(inflateView);
        // Neither outside touches nor back close it, so the close button is the only exit offered
        // here.
        otpDialog.setCanceledOnTouchOutside(false);
        otpDialog.setCancelable(false);

        ImageButton closeButton = inflateView.findViewById(R.id.close_btn);
        TextView numberText = inflateView.findViewById(R.id.phone_no);
        final Button button = (Button) inflateView.findViewById(R.id.submit_button);
        final ProgressBar otpProgressBar = (ProgressBar) inflateView.findViewById(R.id.prabhu_progressBar);

        // show() must come before the field lookups below, because an AlertDialog installs the
        // view given to setView only when it is created, which show() does.
        otpDialog.show();
        numberText.setText(phone);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
            }
        });


        // The order from first to fourth is the digit order of the submitted code.
        final EditText first = otpDialog.findViewById(R.id.edit_text_one);
        final EditText second = otpDialog.findViewById(R.id.edit_text_two);
        final EditText third = otpDialog.findViewById(R.id.edit_text_three);
        final EditText fourth = otpDialog.findViewById(R.id.edit_text_fourth);

        ArrayList<EditText> editTextArrayList=new ArrayList<>();
        editTextArrayList.add(first);
        editTextArrayList.add(second);
        editTextArrayList.add(third);
        editTextArrayList.add(fourth);


        PurchaseDialogs.linkOtpFields(editTextArrayList);

        // The snack bar is attached to the dialog's view and shown only when a field is still
        // empty.
        final Snackbar otpSnackBar = UiHelper.createStyledSnackbar(inflateView);




        otpSnackBar.setText("Please Enter your OTP!");


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                boolean cancel = false;
                View focusView = null;

                // the first empty field gets the focus
                if(PurchaseDialogs.isEmpty2(fourth)){
                    focusView = fourth;
                    cancel=true;
                }
                if(PurchaseDialogs.isEmpty2(third)){
                    focusView = third;
                    cancel=true;
                }
                if(PurchaseDialogs.isEmpty2(second)){
                    focusView = second;
                    cancel=true;
                }
                if(PurchaseDialogs.isEmpty2(first)){
                    focusView = first;
                    cancel=true;
                }
                // Any empty field cancels the submission; the checks run from fourth to first, so
                // when second and fourth are blank the focus ends on second.
                if (cancel){
                    focusView.requestFocus();
                    otpSnackBar.show();

                }else {
                    // The keyboard is hidden through the fourth field's window token, which all
                    // four fields share in this dialog.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(fourth.getWindowToken(), 0);

                    // The progress bar is shown before the call and passed with the dialog, so the
                    // listener can hide it and dismiss the dialog when the submission finishes.
                    otpProgressBar.setVisibility(View.VISIBLE);
                    // The code is the four texts joined in field order; "1", "2", "3", "4" gives
                    // "1234".
                    String otp = first.getText().toString()+second.getText().toString()+third.getText().toString()+fourth.getText().toString();

                    // value, period and status pass through unchanged as operator, time and switch
                    // flag; otpListener must be set before submit is pressed.
                    otpListener.submitOtp(phone, telephone, otp, value, period, status, otpDialog, otpProgressBar);
                }

            }
        });

    }

    public void confirmSmartcellPurchase(Context context, final String telephone, final SubscriptionPackage subscriptionPackage, final String switchFlag, final int index, final ProgressBar progressBar) {
        String message = "";
        // The text is fixed by the price index, not by the price type: 0 is weekly, 1 is two weeks
        // and any other index is monthly. switchFlag "1" in any case gives renewal wording, and
        // any other value gives one-time wording.
        if (index != 0) {
            if (index != 1) {
                if (switchFlag.equalsIgnoreCase("1")) {
                    message = "Do you want to subscribe Nepal Television Monthly Renewal Pack? You will be charged from your Smartcell balance every 30 days. ";
                } else {
                    message = "Do you want to buy Nepal Television monthly OneTime Pack? You will be charged from your Smartcell balance.";
                }
            } else if (switchFlag.equalsIgnoreCase("1")) {
                message = "Do you want to subscribe Nepal Television 2 weeks Renewal Pack? You will be charged from your Smartcell balance every 14 days.";
            } else {
                message = "Do you want to buy Nepal Television 2 weeks OneTime Pack? You will be charged from your Smartcell balance.";
            }
        } else if (switchFlag.equalsIgnoreCase("1")) {
            message = "Do you want to subscribe Nepal Television Weekly Renewal Pack? You will be charged from your Smartcell balance every 7 days.";
        } else {
            message = "Do you want to buy Nepal Television Weekly OneTime Pack? You will be charged from your Smartcell balance.";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirm Purchase");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Period and duration are read from the package at OK time for the same index, and
                // switchFlag is sent as received.
                PurchaseDialogs.this.subscribeListener.subscribe(telephone, subscriptionPackage.getPackageId(), subscriptionPackage.getPackagePrice().get(index).getType(), String.valueOf(subscriptionPackage.getPackagePrice().get(index).getDuration()), switchFlag);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Cancel hides the caller's progress bar, since no subscribe request will follow.
                progressBar.setVisibility(View.GONE);
            }
        });
        // builder.show() creates and shows the dialog without setCancelable(false), unlike the
        // other confirmations here.
        builder.show();
    }

    public void confirmChannelPurchase(Context context, final PackageListResponse packageListResponse, final int pos) {
        // Confirms the package at position pos of the response; on OK only that package's
        // subscription id reaches channelListener.
        String message = "Are you sure you want to buy " + packageListResponse.getPackages().get(pos).getPackageName() + "? Press OK to continue with the purchase.";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirm Purchase");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                PurchaseDialogs.this.channelListener.onChannelSelected(packageListResponse.getPackages().get(pos).getSubscriptionId());
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        final Dialog dialog2 = builder.create();
        dialog2.setCancelable(false);
        dialog2.show();
    }

    /**
     * Arguments as passed here: telephone, package id, period type, duration as text, and a flag
     * string, either "1"/"0" from the channel dialog or the caller's telephoneFlag from
     * confirmNcellPurchase.
     */
    public interface RenewListener {
        void renew(String str, int i, String str2, String str3, String str4);
    }


    public void confirmNcellPurchase(Context context, final UserProfile userProfile, final SubscriptionPackage subscriptionPackage, final boolean switchFlag, final String telephoneFlag, final int index, final ProgressBar progressBar) {
        try {
            // Period and duration are copied into finals before the dialog opens, so later spinner
            // selections elsewhere cannot change what OK sends.
            final String finalProductPeriod = subscriptionPackage.getPackagePrice().get(index).getType();
            final String finalProductId = String.valueOf(subscriptionPackage.getPackagePrice().get(index).getDuration());
            // The boolean switchFlag and the user's trial flag only pick the Ncell wording; the
            // flag actually sent to renew is telephoneFlag.
            String message = getNcellMessage(userProfile.getTrial(), switchFlag, finalProductPeriod);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Confirm Purchase");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    PurchaseDialogs.this.renewListener.renew(userProfile.getTelephone(), subscriptionPackage.getPackageId(), finalProductPeriod, finalProductId, telephoneFlag);
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Cancel hides the caller's progress bar, since no renew request follows.
                    progressBar.setVisibility(View.GONE);
                }
            });
            Dialog ncellDialog = builder.create();
            ncellDialog.setCancelable(false);
            ncellDialog.show();
        } catch (NumberFormatException e) {
            // The caller's progress bar is hidden first so it does not stay visible behind the
            // error dialog.
            progressBar.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Unexpected exception occured! Please try again later...");
            builder.setCancelable(false);
            builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * The movie dialog's OK handler calls this listener directly, so it must be set before the
     * user confirms a movie purchase.
     */
    public void setMovieListener(MoviePurchaseListener movieListener) {
        this.movieListener = movieListener;
    }

    /**
     * Used by showChannelPurchase and by confirmNcellPurchase, which confirmRenewablePurchase also
     * reaches.
     */
    public void setRenewListener(RenewListener renewListener) {
        this.renewListener = renewListener;
    }

    /**
     * Called by confirmChannelPurchase's OK button with a subscription id.
     */
    public void setChannelListener(ChannelPurchaseListener channelListener) {
        this.channelListener = channelListener;
    }

    /**
     * Called by confirmNtcOneTimePurchase, which confirmNcellOneTimePurchase also reaches.
     */
    public void setOneTimeListener(OneTimeListener oneTimeListener) {
        this.oneTimeListener = oneTimeListener;
    }


    /** The channel package page's names for setOtpListener, showOtpDialog, confirmNcellPurchase and confirmNtcOneTimePurchase. */
    public void setOtpSubmitListener(OtpSubmitListener otpListener) {
        // Both setter names write the same otpListener field.
        setOtpListener(otpListener);
    }

    public void showPrabhuOtpDialog(Activity activity, String phone, String telephone, int value, String period, int status) {
        // Same dialog as showOtpDialog, with every argument passed through unchanged.
        showOtpDialog(activity, phone, telephone, value, period, status);
    }

    public void confirmRenewablePurchase(Context context, UserProfile userProfile, SubscriptionPackage subscriptionPackage, boolean switchFlag, String telephoneFlag, int index, ProgressBar progressBar) {
        // Routes to confirmNcellPurchase, so the Ncell wording and renewListener apply.
        confirmNcellPurchase(context, userProfile, subscriptionPackage, switchFlag, telephoneFlag, index, progressBar);
    }

    public void confirmNcellOneTimePurchase(Context context, UserProfile userProfile, SubscriptionPackage subscriptionPackage, boolean switchFlag, String telephoneFlag, int index, ProgressBar progressBar) {
        // Goes to the NTC one-time flow: NTC wording, and oneTimeListener in place of
        // renewListener.
        confirmNtcOneTimePurchase(context, userProfile, subscriptionPackage, switchFlag, telephoneFlag, index, progressBar);
    }

    public void setOtpListener(OtpSubmitListener otpListener){

        this.otpListener = otpListener;

    }


    //Buy dialog for channels package

    public void showChannelPurchaseSmartcell(final Activity activity, final ChannelPackage channelPackage) {
        // Smartcell version of the channel dialog. It reads fixed price indexes, 0 to 2 for
        // one-time and 3 to 5 for renewal, so the package needs at least six prices or get()
        // throws IndexOutOfBoundsException. The spinner opens showing entries 3 to 5.
        realm = Realm.getDefaultInstance();
        final UserProfile userProfile = UserRepository.findUser(realm);
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_buy_dialog_channels_package);
        TextView channelText = (TextView) dialog.findViewById(R.id.channelText);
        TextView timePeriodText = (TextView) dialog.findViewById((R.id.timePeriodTextView));
        LinearLayout channelConstraintLayout = dialog.findViewById(R.id.ncell_channelPayment);
        final SwitchCompat switchButton = dialog.findViewById(R.id.switchButton);
        TableRow balanceLayout = dialog.findViewById(R.id.current_balace_row);
        balanceLayout.setVisibility(View.GONE);
        channelConstraintLayout.setVisibility(View.VISIBLE);
        balanceText = (TextView) dialog.findViewById(R.id.currentBalanceAmountText);
        final TextView totalAmountText = (TextView) dialog.findViewById(R.id.totalamount);

        if (userProfile != null && userProfile.getBalanceString() != null) {
            this.balance = Double.parseDouble(userProfile.getBalanceString());
        }
        Button yesButton = (Button) dialog.findViewById(R.id.okPurchaseButton);
        ImageView noButton = (ImageView) dialog.findViewById(R.id.cancelButton);
        final Spinner timePeriodSpinner = (Spinner) dialog.findViewById(R.id.spinner);


        this.spinnerItems = new ArrayList();
        // Example: six prices give three labels from indexes 3, 4 and 5, and spinner position p
        // stands for price p+3.
        for (int i = 3; i < 6; i++) {
            MessageHandler mg = new MessageHandler();
            mg.onMessage(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
            this.spinnerItems.add(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
        }
        final ArrayAdapter<String> spinnAdapter = new ArrayAdapter(activity, R.layout.spinner_item_default, this.spinnerItems);
        spinnAdapter.setDropDownViewResource(R.layout.spinner_row_new);
        spinnAdapter.notifyDataSetChanged();
        timePeriodSpinner.setAdapter(spinnAdapter);
        int selectPosition = 0;
        // Picks the one-month entry among 3 to 5 and stores its spinner position; a monthly price
        // at index 5 selects position 2.
        for (int i2 = 0; i2 < 3; i2++) {
            if (channelPackage.getPackagePrice().get(i2 + 3).getType().equalsIgnoreCase("month") && channelPackage.getPackagePrice().get(i2 + 3).getDuration() == 1) {

                selectPosition = i2;
            }
        }
        timePeriodSpinner.setSelection(selectPosition);


        // Besides rebuilding the list, each toggle replaces the spinner's item listener with one
        // that adds 3 only while the switch is checked, so positions map to prices 0 to 2 when off
        // and 3 to 5 when on.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int i;
                PurchaseDialogs.this.spinnerItems = new ArrayList();
                int position = 0;
                // switch off: prices 0-2, switch on: prices 3-5
                if (!isChecked) {
                    for (i = 0; i < 3; i++) {
                        MessageHandler mg = new MessageHandler();
                        mg.onMessage(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
                        PurchaseDialogs.this.spinnerItems.add(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
                    }
                    ArrayAdapter spinnAdapter = new ArrayAdapter(activity, R.layout.spinner_item_default, PurchaseDialogs.this.spinnerItems);
                    spinnAdapter.setDropDownViewResource(R.layout.spinner_row_new);
                    spinnAdapter.notifyDataSetChanged();
                    timePeriodSpinner.setAdapter(spinnAdapter);
                    // For the one-time group the spinner position and the price index are the
                    // same.
                    for (i = 0; i < 3; i++) {
                        if (channelPackage.getPackagePrice().get(i).getType().equalsIgnoreCase("month") && channelPackage.getPackagePrice().get(i).getDuration() == 1) {
                            position = i;
                        }
                    }
                } else {

                    for (i = 3; i < 6; i++) {
                        MessageHandler mg = new MessageHandler();
                        mg.onMessage(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
                        PurchaseDialogs.this.spinnerItems.add(channelPackage.getPackagePrice().get(i).getDuration() + " " + channelPackage.getPackagePrice().get(i).getType());
                    }
                    ArrayAdapter spinnAdapter = new ArrayAdapter(activity, R.layout.spinner_item_default, PurchaseDialogs.this.spinnerItems);
                    spinnAdapter.setDropDownViewResource(R.layout.spinner_row_new);
                    spinnAdapter.notifyDataSetChanged();
                    timePeriodSpinner.setAdapter(spinnAdapter);
                    for (i = 0; i < 3; i++) {
                        if (channelPackage.getPackagePrice().get(i + 3).getType().equalsIgnoreCase("month") && channelPackage.getPackagePrice().get(i + 3).getDuration() == 1) {
                            position = i;
                        }
                    }
                }
                timePeriodSpinner.setSelection(position);
                final SwitchCompat finalSwitchButton2 = switchButton;
                timePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
                        timber.log.Timber.e("Buy Position : %s", "" + position + arg3);
                        // The switch is read at selection time, not captured when the listener was
                        // attached.
                        if (finalSwitchButton2.isChecked()) {
                            position += 3;
                        }
                        try {
                            PurchaseDialogs.productPeriod = channelPackage.getPackagePrice().get(position).getType();
                            PurchaseDialogs.productId = String.valueOf(channelPackage.getPackagePrice().get(position).getDuration());
                            timePeriodText.setVisibility(View.VISIBLE);
                            PurchaseDialogs.productPrice = Double.parseDouble(channelPackage.getPackagePrice().get(position).getPrice());
                            totalAmountText.setText("NRs " + String.valueOf(PurchaseDialogs.productPrice));
                        } catch (NumberFormatException e) {
                            totalAmountText.setText("N/A");
                        }
                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        });

        // Initial listener, in place until the first toggle; it always adds 3 because the opening
        // list holds entries 3 to 5. Android reports the selection when the spinner lays out, so
        // this listener, attached after setSelection, still fills the product fields for the
        // default entry.
        timePeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long arg3) {
                timber.log.Timber.e("Buy Position : %s", "" + position + arg3);
                try {
                    PurchaseDialogs.productPeriod = channelPackage.getPackagePrice().get(position + 3).getType();
                    PurchaseDialogs.productId = String.valueOf(channelPackage.getPackagePrice().get(position + 3).getDuration());
                    timePeriodText.setVisibility(View.VISIBLE);
                    PurchaseDialogs.productPrice = Double.parseDouble(channelPackage.getPackagePrice().get(position + 3).getPrice());
                    totalAmountText.setText("NRs " + String.valueOf(PurchaseDialogs.productPrice));
                } catch (NumberFormatException e) {
                    totalAmountText.setText("N/A");
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        channelText.setText(channelPackage.getPackageName());
        balanceText.setText("NRs " + this.balance);
        yesButton.setText(channelPackage.getPurchaseType().equalsIgnoreCase("bought") && channelPackage.isExpiry() ? "Upgrade" : "Buy");
        final UserProfile finalUserProfile = userProfile;
        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String message;
                // The text is chosen before the balance check, from the switch and the period left
                // by the last selection.
                if (switchButton.isChecked()) {
                    switchChecked = true;
                    // The period type selects the text: "week" gives the weekly pack and the
                    // type "weeks" gives the 14-day pack. Any other type, including "month",
                    // falls through to the 30-day text.
                    if (PurchaseDialogs.productPeriod.equalsIgnoreCase("week")) {
                        message = "Do you want to subscribe Nepal Television Weekly Renewal Pack? You will be charged from your Smartcell balance every 7 days.";
                    } else if (PurchaseDialogs.productPeriod.equalsIgnoreCase("weeks")) {
                        message = "Do you want to subscribe Nepal Television 2 weeks Renewal Pack? You will be charged from your Smartcell balance every 14 days.";
                    } else {
                        message = "Do you want to subscribe Nepal Television Monthly Renewal Pack? You will be charged from your Smartcell balance every 30 days. ";
                    }
                } else {
                    switchChecked = false;
                    if (PurchaseDialogs.productPeriod.equalsIgnoreCase("week")) {
                        message = "Do you want to buy Nepal Television Weekly OneTime Pack? You will be charged from your Smartcell balance.";
                    } else if (PurchaseDialogs.productPeriod.equalsIgnoreCase("weeks")) {
                        message = "Do you want to buy Nepal Television 2 weeks OneTime Pack? You will be charged from your Smartcell balance.";
                    } else {
                        message = "Do you want to buy Nepal Television monthly OneTime Pack? You will be charged from your Smartcell balance.";
                    }
                }
                dialog.dismiss();
                try {
                    // Users whose extra info matches AppConstants.smartcellOperator, ignoring
                    // case, skip the balance check; others need a balance at least equal to the
                    // selected price.
                    if (balance >= PurchaseDialogs.productPrice || finalUserProfile.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Confirm Purchase");
                        builder.setMessage(message);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                PurchaseDialogs purchaseDialogs = PurchaseDialogs.this;
                                // switchFlag becomes "1" or "0" from the switch and is sent with
                                // telephone, package id, period and duration text to
                                // subscribeListener.
                                String str = switchButton.isChecked() ? "1" : "0";
                                purchaseDialogs.switchFlag = str;
                                PurchaseDialogs.this.subscribeListener.subscribe(finalUserProfile.getTelephone(), channelPackage.getPackageId(), PurchaseDialogs.productPeriod, PurchaseDialogs.productId, PurchaseDialogs.this.switchFlag);
                            }
                        });
                        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        Dialog dialog2 = builder.create();
                        dialog2.setCancelable(false);
                        dialog2.show();
                        // Returning here leaves the low-balance dialog below for the case where
                        // neither condition held.
                        return;
                    }
                    showLowBalanceDialog(activity);
                } catch (NumberFormatException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Unexpected exception occured! Please try again later...");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });


        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Arguments as sent here: telephone, package id, period type, duration as text, and a "1"/"0"
     * renewal flag, or the caller's switchFlag in confirmSmartcellPurchase.
     */
    public interface SubscribeListener {
        void subscribe(String str, int i, String str2, String str3, String str4);
    }

    /**
     * Called with duration text, period type and an empty string.
     */
    public interface PackagePurchaseListener {
        void purchasePackage(String str, String str2, String str3);
    }

    public interface PurchaseObserver {
    }

    public interface ResultObserver {
    }

    /**
     * Same argument layout as RenewListener: telephone, package id, period, duration text and the
     * caller's telephoneFlag.
     */
    public interface OneTimeListener {
        void purchaseOneTime(String str, int i, String str2, String str3, String str4);
    }

    public interface ViewObserver {
    }

    public interface PaymentCallback {
    }

    /**
     * Called with duration text, period type and an empty string.
     */
    public interface MoviePurchaseListener {
        void purchaseMovie(String str, String str2, String str3);
    }

    /**
     * Receives the chosen package's subscription id.
     */
    public interface ChannelPurchaseListener {
        void onChannelSelected(int i);
    }
    public interface OtpSubmitListener {
        /**
         * Gets the shown phone, the telephone, the joined code, and the operator value, period and
         * int switch flag given to showOtpDialog, plus the open dialog and its progress bar so the
         * implementation can close or update them.
         */
        void submitOtp(String phoneNumber,String telephone, String otpNo, int operator, String time, int switchFlag,AlertDialog dlg, ProgressBar progressBar);
    }

    public interface ErrorObserver {
    }

    public interface StateObserver {
    }

    public void confirmNtcOneTimePurchase(Context context, final UserProfile userProfile, final SubscriptionPackage subscriptionPackage, final boolean switchFlag, final String telephoneFlag, final int index, final ProgressBar progressBar) {
        try {
            // Mirrors confirmNcellPurchase: period and duration are copied before the dialog
            // opens, and the boolean switchFlag picks only the NTC wording while telephoneFlag is
            // what gets sent.
            final String finalProductPeriod = subscriptionPackage.getPackagePrice().get(index).getType();
            final String finalProductId = String.valueOf(subscriptionPackage.getPackagePrice().get(index).getDuration());
            final String message = getNtcMessage(userProfile.getTrial(), switchFlag, finalProductPeriod);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Confirm Purchase");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // oneTimeListener must be set before OK is pressed; it gets telephone, package
                    // id, period, duration text and telephoneFlag.
                    PurchaseDialogs.this.oneTimeListener.purchaseOneTime(userProfile.getTelephone(), subscriptionPackage.getPackageId(), finalProductPeriod, finalProductId, telephoneFlag);
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Cancel hides the caller's progress bar, since no purchase request follows.
                    progressBar.setVisibility(View.GONE);

                }
            });
            Dialog ncellDialog = builder.create();
            ncellDialog.setCancelable(false);
            ncellDialog.show();
        } catch (NumberFormatException e) {
            // Hides the caller's progress bar before the error dialog appears.
            progressBar.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Unexpected Exception occurred! Please try again later...");
            builder.setCancelable(false);
            builder.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Needed by showPackagePurchase's OK button.
     */
    public void setPackageListener(PackagePurchaseListener packageListener) {
        this.packageListener = packageListener;
    }

    /**
     * Needed by the OK buttons of showChannelPurchaseSmartcell and confirmSmartcellPurchase.
     */
    public void setSubscribeListener(SubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }
}
