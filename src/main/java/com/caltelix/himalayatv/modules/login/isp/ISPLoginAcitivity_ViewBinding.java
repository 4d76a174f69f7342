/*
 * ButterKnife binding that looks up each view by id in the given source view and assigns it to the
 * matching package-private field of ISPLoginAcitivity.
 */
package com.caltelix.himalayatv.modules.login.isp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class ISPLoginAcitivity_ViewBinding implements Unbinder {
    public ISPLoginAcitivity_ViewBinding(ISPLoginAcitivity target, View source) {
        // findRequiredViewAsType throws with a message naming the field when the id is absent or
        // the view has another type, so every id here must exist in the layout.
        target.user_name = Utils.findRequiredViewAsType(source, R.id.isp_edit_userName, "field 'user_name'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.isp_edit__login_password, "field 'password'", EditText.class);
        target.isp_send_button = Utils.findRequiredViewAsType(source, R.id.login_isp_btn, "field 'isp_send_button'", Button.class);
        target.progressBarISP = Utils.findRequiredViewAsType(source, R.id.isp_login_progress, "field 'progressBarISP'", ProgressBar.class);
        target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
        target.sologonISP = Utils.findRequiredViewAsType(source, R.id.isp_slogon, "field 'sologonISP'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
