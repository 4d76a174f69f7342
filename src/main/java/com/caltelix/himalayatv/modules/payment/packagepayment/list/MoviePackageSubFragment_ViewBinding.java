/*
 * Sets the ten view fields of a movie plan page from fragment_movie_sub_package when
 * ButterKnife.bind(fragment, view) runs; each lookup throws if the id is missing or the view has
 * another type.
 */
package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class MoviePackageSubFragment_ViewBinding implements Unbinder {
    public MoviePackageSubFragment_ViewBinding (MoviePackageSubFragment fragment, View view) {
        fragment.packageName = Utils.findRequiredViewAsType(view, R.id.package_name_tv, "field 'packageName'", TextView.class);
        // type1 and price1 form the weekly row and type2 and price2 the monthly row, as
        // bindPackageDetails fills them.
        fragment.type1 = Utils.findRequiredViewAsType(view, R.id.type1, "field 'type1'", TextView.class);
        fragment.type2 = Utils.findRequiredViewAsType(view, R.id.type2, "field 'type2'", TextView.class);
        fragment.price1 = Utils.findRequiredViewAsType(view, R.id.price1, "field 'price1'", TextView.class);
        fragment.price2 = Utils.findRequiredViewAsType(view, R.id.price2, "field 'price2'", TextView.class);
        fragment.buyBtn = Utils.findRequiredViewAsType(view, R.id.buy, "field 'buyBtn'", Button.class);
        // expiryDateLL wraps the date text and is what bindPurchaseButtons shows or hides, not
        // expiryDate itself.
        fragment.expiryDateLL = Utils.findRequiredViewAsType(view, R.id.expiry_date_ll, "field 'expiryDateLL'", LinearLayout.class);
        fragment.expiryDate = Utils.findRequiredViewAsType(view, R.id.expiry_date, "field 'expiryDate'", TextView.class);
        fragment.upgradeExpiredBtn = Utils.findRequiredViewAsType(view, R.id.upgrade_expired, "field 'upgradeExpiredBtn'", Button.class);
        // The spinner shown while a purchase request runs.
        fragment.package_progress = Utils.findRequiredViewAsType(view, R.id.package_progress, "field 'package_progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
