/*
 * Fills the view fields of SetupBoxLoginActivity from a root view by resource id, the way
 * ButterKnife's generated binders do. Each lookup fails with an exception naming the quoted field
 * if the view is missing or has a different type. The fields are package-private in the activity,
 * so this binder in the same package can assign them directly.
 */
package com.caltelix.himalayatv.modules.login.stb;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class SetupBoxLoginActivity_ViewBinding implements Unbinder {
    public SetupBoxLoginActivity_ViewBinding(SetupBoxLoginActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.casId = Utils.findRequiredViewAsType(source, R.id.cas_id, "field 'casId'", EditText.class);
        target.casPassword = Utils.findRequiredViewAsType(source, R.id.cas_password, "field 'casPassword'", EditText.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", Button.class);
        target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
        target.signUpLayout = Utils.findRequiredViewAsType(source, R.id.signup_layout, "field 'signUpLayout'", LinearLayout.class);
    }

    /**
     * Does nothing, so the activity's fields keep their view references after unbinding.
     */
    public void unbind() {
    }
}
