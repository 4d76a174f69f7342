/*
 * Binds ten views of the login layout to LoginActivity fields by resource id through Butterknife's
 * findRequiredViewAsType, which throws if a view is missing or not of the given class. The quoted
 * field names are used only in that exception's message.
 */
package com.caltelix.himalayatv.modules.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Writes the target's fields directly, so they cannot be private; every lookup searches only
   * inside source, the view hierarchy passed in.
   */
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    target.loginHeader = Utils.findRequiredViewAsType(source, R.id.login_header, "field 'loginHeader'", RelativeLayout.class);
    target.fbLoginBtn = Utils.findRequiredViewAsType(source, R.id.login_facebook, "field 'fbLoginBtn'", ImageView.class);
    target.gmailLogin = Utils.findRequiredViewAsType(source, R.id.login_gmail, "field 'gmailLogin'", ImageView.class);
    target.txt_forget = Utils.findRequiredViewAsType(source, R.id.txt_forget, "field 'txt_forget'", TextView.class);
    target.signUpBtn = Utils.findRequiredViewAsType(source, R.id.signup_layout, "field 'signUpBtn'", TextView.class);
    target.progressBar_login = Utils.findRequiredViewAsType(source, R.id.progress_login, "field 'progressBar_login'", ProgressBar.class);
    target.normalLogin = Utils.findRequiredViewAsType(source, R.id.login_normal, "field 'normalLogin'", Button.class);
    target.skip_login = Utils.findRequiredViewAsType(source, R.id.skip_login, "field 'skip_login'", TextView.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.edit_userName, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.edit__login_password, "field 'et_password'", EditText.class);
  }

  /**
   * Leaves every bound field set, so the activity still references its views after unbind.
   */
  @Override
  public void unbind() {
  }
}
