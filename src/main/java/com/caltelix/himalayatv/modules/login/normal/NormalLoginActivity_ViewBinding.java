/*
 * Fills the login activity's widget fields from the inflated layout by resource id, one field per
 * id. The fields created for the forgot dialog are not set here; the activity assigns them in
 * code.
 */
package com.caltelix.himalayatv.modules.login.normal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.caltelix.abctvnepal.R;

public class NormalLoginActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup passes a text naming the target field along with the id and the expected type.
     * This lets a missing or wrongly typed view be reported against that field.
     */
    public NormalLoginActivity_ViewBinding(NormalLoginActivity activity, View view) {
        activity.toolbar = c_2.b(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.loginBtn = c_2.b(view, R.id.login_dbtn_send, "field 'loginBtn'", Button.class);
        activity.et_username = c_2.b(view, R.id.edit_userName, "field 'et_username'", EditText.class);
        activity.et_password = c_2.b(view, R.id.edit__login_password, "field 'et_password'", EditText.class);
        activity.loginProgress = c_2.b(view, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
        activity.signup = c_2.b(view, R.id.login_sign_up, "field 'signup'", TextView.class);
        activity.txt_forget = c_2.b(view, R.id.txt_forget, "field 'txt_forget'", TextView.class);
        activity.header = c_2.b(view, R.id.header, "field 'header'", TextView.class);
        activity.singUpLayou = c_2.b(view, R.id.signup_layout, "field 'singUpLayou'", LinearLayout.class);
    }

    /**
     * Does nothing, so the activity's view fields stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
