/*
 * Wires the activity's four view fields to their layout views by id, using ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type.
 * ButterKnife.bind on the activity creates this class with the window's decor view. The binding
 * keeps no references of its own, so unbind has nothing to release.
 */
package com.caltelix.himalayatv.modules.payment.rechargecard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class RechargeCardActivity_ViewBinding implements Unbinder {
    public RechargeCardActivity_ViewBinding(RechargeCardActivity activity, View view) {
        activity.back_rechargecard = Utils.findRequiredViewAsType(view, R.id.back_rechargecard, "field 'back_rechargecard'", RelativeLayout.class);
        activity.pinNumberET = Utils.findRequiredViewAsType(view, R.id.pin_number_et, "field 'pinNumberET'", EditText.class);
        activity.submitBtn = Utils.findRequiredViewAsType(view, R.id.submit_button, "field 'submitBtn'", Button.class);
        activity.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {}
}
