/*
 * Binds each view field of ChannelPackageNewSubFragment by looking up its id in the given root
 * view. findRequiredViewAsType throws, naming the field, if an id is missing or holds another view
 * type. Every id listed must therefore exist in the fragment's layout with the stated class, and
 * the target fields must stay non-private. Field names often differ from their ids, so search by
 * id when changing the layout.
 */
package com.caltelix.himalayatv.modules.package_new_design;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class ChannelPackageNewSubFragment_ViewBinding implements Unbinder {
  public ChannelPackageNewSubFragment_ViewBinding(ChannelPackageNewSubFragment target,
      View source) {
    // package_name is bound to the id package_names, with a trailing s.
    target.package_name = Utils.findRequiredViewAsType(source, R.id.package_names, "field 'package_name'", TextView.class);
    target.package_description = Utils.findRequiredViewAsType(source, R.id.package_description, "field 'package_description'", TextView.class);
    target.subscribe_day = Utils.findRequiredViewAsType(source, R.id.subscribe_day_package, "field 'subscribe_day'", TextView.class);
    target.subscribe_week = Utils.findRequiredViewAsType(source, R.id.txt_subscribe_week, "field 'subscribe_week'", TextView.class);
    target.subscribe_month = Utils.findRequiredViewAsType(source, R.id.txt_subscribe_month, "field 'subscribe_month'", TextView.class);
    // Price, text and subscribe fields come in day, week and month sets.
    // textDay/textWeek/textMonth (pg_text_*) and txtDay/txtWeek/txtMonth (text_daily_pack,
    // text_two_week, text_month_pack) are separate views.
    target.priceDay = Utils.findRequiredViewAsType(source, R.id.pg_price_day, "field 'priceDay'", TextView.class);
    target.priceWeek = Utils.findRequiredViewAsType(source, R.id.pg_price_week, "field 'priceWeek'", TextView.class);
    target.priceMonth = Utils.findRequiredViewAsType(source, R.id.pg_price_month, "field 'priceMonth'", TextView.class);
    target.textDay = Utils.findRequiredViewAsType(source, R.id.pg_text_day, "field 'textDay'", TextView.class);
    target.textWeek = Utils.findRequiredViewAsType(source, R.id.pg_text_week, "field 'textWeek'", TextView.class);
    target.textMonth = Utils.findRequiredViewAsType(source, R.id.pg_text_month, "field 'textMonth'", TextView.class);
    target.txtDay = Utils.findRequiredViewAsType(source, R.id.text_daily_pack, "field 'txtDay'", TextView.class);
    target.txtWeek = Utils.findRequiredViewAsType(source, R.id.text_two_week, "field 'txtWeek'", TextView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.text_month_pack, "field 'txtMonth'", TextView.class);
    target.expiryDate = Utils.findRequiredViewAsType(source, R.id.pg_expiry_date, "field 'expiryDate'", TextView.class);
    // Save labels exist only for week and month, with no day counterpart.
    target.pgSaveWeek = Utils.findRequiredViewAsType(source, R.id.pg_save_week, "field 'pgSaveWeek'", TextView.class);
    target.pgSaveMonth = Utils.findRequiredViewAsType(source, R.id.pg_save_month, "field 'pgSaveMonth'", TextView.class);
    target.linearLayoutExpiry = Utils.findRequiredViewAsType(source, R.id.linear_expiry_date, "field 'linearLayoutExpiry'", LinearLayout.class);
    target.linearSubscribe = Utils.findRequiredViewAsType(source, R.id.linear_subscribe, "field 'linearSubscribe'", LinearLayout.class);
    target.txtMessageSubscribe = Utils.findRequiredViewAsType(source, R.id.txt_message_subscribe, "field 'txtMessageSubscribe'", TextView.class);
    target.txtPackageRenewal = Utils.findRequiredViewAsType(source, R.id.package_text_renewal, "field 'txtPackageRenewal'", TextView.class);
    // The only SwitchCompat here; a different widget class at package_switchButton makes binding
    // throw.
    target.packageSwitchButton = Utils.findRequiredViewAsType(source, R.id.package_switchButton, "field 'packageSwitchButton'", SwitchCompat.class);
    target.packageBuyDay = Utils.findRequiredViewAsType(source, R.id.package_buy_day, "field 'packageBuyDay'", LinearLayout.class);
    // btnViewChannel is bound as a TextView, not a Button.
    target.btnViewChannel = Utils.findRequiredViewAsType(source, R.id.btn_view_channel, "field 'btnViewChannel'", TextView.class);
    // btnGift is bound to the id btn_git.
    target.btnGift = Utils.findRequiredViewAsType(source, R.id.btn_git, "field 'btnGift'", Button.class);
    // progressBar is bound to the id package_progess.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.package_progess, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
