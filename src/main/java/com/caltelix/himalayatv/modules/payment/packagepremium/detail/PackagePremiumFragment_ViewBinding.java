/*
 * Fills PackagePremiumFragment's twelve view fields from the view inflated from
 * fragment_package_premium. ButterKnife's Utils finds each id and checks its type, and unbind
 * leaves the fields untouched.
 */
package com.caltelix.himalayatv.modules.payment.packagepremium.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class PackagePremiumFragment_ViewBinding implements Unbinder {
    /**
     * Every id is required, so if the layout lacks any of them, binding throws inside onCreateView
     * before the presenters are created. The field names written here must match the fragment's
     * package-visible fields.
     */
    public PackagePremiumFragment_ViewBinding(PackagePremiumFragment packagePremiumFragment, View view) {
        packagePremiumFragment.ham_menu = Utils.findRequiredViewAsType(view, R.id.ham_menu, "field 'ham_menu'", ImageView.class);
        packagePremiumFragment.relativePremium = Utils.findRequiredViewAsType(view, R.id.relativePremium, "field 'relativePremium'", RelativeLayout.class);
        packagePremiumFragment.packageName = Utils.findRequiredViewAsType(view, R.id.packageName, "field 'packageName'", TextView.class);
        // type1 to type3 pair with price1 to price3 as the daily, weekly and monthly rows that
        // showPackages fills.
        packagePremiumFragment.type1 = Utils.findRequiredViewAsType(view, R.id.type1, "field 'type1'", TextView.class);
        packagePremiumFragment.type2 = Utils.findRequiredViewAsType(view, R.id.type2, "field 'type2'", TextView.class);
        packagePremiumFragment.type3 = Utils.findRequiredViewAsType(view, R.id.type3, "field 'type3'", TextView.class);
        packagePremiumFragment.price1 = Utils.findRequiredViewAsType(view, R.id.price1, "field 'price1'", TextView.class);
        packagePremiumFragment.price2 = Utils.findRequiredViewAsType(view, R.id.price2, "field 'price2'", TextView.class);
        packagePremiumFragment.price3 = Utils.findRequiredViewAsType(view, R.id.price3, "field 'price3'", TextView.class);
        packagePremiumFragment.expiryCheckText = Utils.findRequiredViewAsType(view, R.id.expiryCheckText, "field 'expiryCheckText'", TextView.class);
        // buy_premium and progress_prem are the two views the purchase steps show, hide and
        // relabel.
        packagePremiumFragment.buy_premium = Utils.findRequiredViewAsType(view, R.id.buy_premium, "field 'buy_premium'", Button.class);
        packagePremiumFragment.progress_prem = Utils.findRequiredViewAsType(view, R.id.progress_prem, "field 'progress_prem'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
