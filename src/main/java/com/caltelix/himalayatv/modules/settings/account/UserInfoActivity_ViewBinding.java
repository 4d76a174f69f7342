/*
 * Connects UserInfoActivity's view fields to its inflated layout. The constructor looks up nine
 * views in source by id and casts each to its field's type. findRequiredViewAsType throws, naming
 * the field, when a view is absent or of another type, so the layout must contain all nine ids.
 */
package com.caltelix.himalayatv.modules.settings.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {

    /**
     * ButterKnife.bind(this) in onCreate reaches this constructor with the activity's decor view
     * as source, so setContentView must run first.
     */
    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'",
                CircleImageView.class);
        target.backImage = Utils.findRequiredViewAsType(source, R.id.user_info_back, "field 'backImage'",
                ImageView.class);
        target.fullName = Utils.findRequiredViewAsType(source, R.id.txt_full_name, "field 'fullName'",
                TextView.class);
        target.emailId = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'emailId'",
                TextView.class);
        target.phoneNo = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'phoneNo'",
                TextView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'",
                TextView.class);
        target.linearLayoutEdit = Utils.findRequiredViewAsType(source, R.id.linearLayoutEditProfile,
                "field 'linearLayoutEdit'", LinearLayout.class);
        target.linearLayoutChangePsd = Utils.findRequiredViewAsType(source, R.id.linearLayoutChangePassword,
                "field 'linearLayoutChangePsd'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_user_info,
                "field 'progressBar'", ProgressBar.class);
    }


    /**
     * Nothing is released here; the fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
