/*
 * Butter Knife binding for MoreFragment: ButterKnife.bind in onCreateView constructs it, and it
 * fills nine of the fragment's fields by view id, each cast to its type, so those fields are null
 * before binding. rootView and application are not bound here. A missing id or a wrong type throws
 * during binding. unbind does nothing, so the fields keep their views after the view is gone.
 */
package com.caltelix.himalayatv.modules.main;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MoreFragment_ViewBinding implements Unbinder {

    public MoreFragment_ViewBinding(MoreFragment moreFragment, View view) {
        // The RecyclerView that receives MenuAdapter and the item touch listener that maps
        // positions to actions.
        moreFragment.recyclerMenuList = Utils.findRequiredViewAsType(view, R.id.menu_list, "field 'recyclerMenuList'", RecyclerView.class);
        moreFragment.btnRecharge = Utils.findRequiredViewAsType(view, R.id.recharge_btn, "field 'btnRecharge'", Button.class);
        moreFragment.circleImageView = Utils.findRequiredViewAsType(view, R.id.user_image, "field 'circleImageView'", CircleImageView.class);
        moreFragment.currentBalance = Utils.findRequiredViewAsType(view, R.id.currenct_balance, "field 'currentBalance'", TextView.class);
        moreFragment.userName = Utils.findRequiredViewAsType(view, R.id.user_name, "field 'userName'", TextView.class);
        moreFragment.userEmail = Utils.findRequiredViewAsType(view, R.id.user_email, "field 'userEmail'", TextView.class);
        // The badge whose text and visibility onUnreadCountChanged sets from the unread count.
        moreFragment.notificationNumber = Utils.findRequiredViewAsType(view, R.id.number_notification, "field 'notificationNumber'", TextView.class);
        // The frame whose click zeroes the count and opens the notification list.
        moreFragment.frameNotification = Utils.findRequiredViewAsType(view, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);
        moreFragment.progressBarMore = Utils.findRequiredViewAsType(view, R.id.progress_more, "field 'progressBarMore'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
