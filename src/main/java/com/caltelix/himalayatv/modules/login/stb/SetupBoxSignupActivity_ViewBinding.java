/*
 * Fills the view fields of SetupBoxSignupActivity from a root view by resource id, as
 * ButterKnife's generated binders do. Each lookup throws, naming the quoted field, when a view is
 * missing or has another type. The progress bar is not among these fields; the activity looks it
 * up itself.
 */
package com.caltelix.himalayatv.modules.login.stb;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class SetupBoxSignupActivity_ViewBinding implements Unbinder {
    public SetupBoxSignupActivity_ViewBinding(SetupBoxSignupActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.casId = Utils.findRequiredViewAsType(source, R.id.cas_id, "field 'casId'", EditText.class);
        // The layout id is mobile, while the field is named mobileNumber.
        target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobileNumber'", EditText.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", EditText.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    }

    /**
     * Empty, so the bound fields are not cleared on unbind.
     */
    public void unbind() {
    }
}
