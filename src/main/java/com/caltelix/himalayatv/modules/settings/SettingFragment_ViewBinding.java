/*
 * Looks up each widget that SettingFragment uses in its inflated layout by resource id and assigns
 * it to the matching field. ButterKnife.bind finds this class by the target's class name plus the
 * _ViewBinding suffix and calls this constructor. Every lookup is required, so a missing id or a
 * view of another type throws an exception naming the quoted field before onCreateView touches any
 * widget.
 */
package com.caltelix.himalayatv.modules.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.caltelix.abctvnepal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingFragment_ViewBinding implements Unbinder {

    public SettingFragment_ViewBinding(SettingFragment settingFragment, View view) {
        settingFragment.ham_menu = Utils.findRequiredViewAsType(view, R.id.ham_menu_settings, "field 'ham_menu'", ImageView.class);
        settingFragment.profileImage = Utils.findRequiredViewAsType(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
        // The id spelling must match the layout resource exactly, because the reference goes
        // through the generated R class.
        settingFragment.currentBalance = Utils.findRequiredViewAsType(view, R.id.current_balace, "field 'currentBalance'", TextView.class);
        settingFragment.settingsToolbaar = Utils.findRequiredViewAsType(view, R.id.settings_toolbar, "field 'settingsToolbaar'", Toolbar.class);
        settingFragment.settingsViewPager = Utils.findRequiredViewAsType(view, R.id.settings_viewpager, "field 'settingsViewPager'", ViewPager.class);
        settingFragment.tabsSettings = Utils.findRequiredViewAsType(view, R.id.tabs_settings, "field 'tabsSettings'", TabLayout.class);
        settingFragment.notificationNumber = Utils.findRequiredViewAsType(view, R.id.number_notification, "field 'notificationNumber'", TextView.class);
        settingFragment.frameNotification = Utils.findRequiredViewAsType(view, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);

    }

    @Override
    public void unbind() {

    }
}
