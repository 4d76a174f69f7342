/*
 * Assigns each widget field of SettingsActivity from its view tree by resource id.
 * ButterKnife.bind(this) in onCreate finds this class by name and passes it the activity's decor
 * view. The ids match those in SettingFragment_ViewBinding because both screens inflate the same
 * layout. Each lookup is required, so a missing view or a view of another type throws with the
 * quoted field description.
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

public class SettingsActivity_ViewBinding implements Unbinder {

    public SettingsActivity_ViewBinding(SettingsActivity target, View view) {
        target.ham_menu = Utils.findRequiredViewAsType(view, R.id.ham_menu_settings, "field 'ham_menu'", ImageView.class);
        target.profileImage = Utils.findRequiredViewAsType(view, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
        target.currentBalance = Utils.findRequiredViewAsType(view, R.id.current_balace, "field 'currentBalance'", TextView.class);
        target.settingsToolbaar = Utils.findRequiredViewAsType(view, R.id.settings_toolbar, "field 'settingsToolbaar'", Toolbar.class);
        target.settingsViewPager = Utils.findRequiredViewAsType(view, R.id.settings_viewpager, "field 'settingsViewPager'", ViewPager.class);
        target.tabsSettings = Utils.findRequiredViewAsType(view, R.id.tabs_settings, "field 'tabsSettings'", TabLayout.class);
        target.notificationNumber = Utils.findRequiredViewAsType(view, R.id.number_notification, "field 'notificationNumber'", TextView.class);
        target.frameNotification = Utils.findRequiredViewAsType(view, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);

    }

    /**
     * No listeners or references are cleared when unbinding.
     */
    @Override
    public void unbind() {

    }
}
