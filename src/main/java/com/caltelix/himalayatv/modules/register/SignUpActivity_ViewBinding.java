/*
 * Binds SignUpActivity's view fields by resource id from the source view. Each lookup throws,
 * naming the field, if the id is missing or the view has another type. SignUpActivity reaches this
 * through ButterKnife.bind(this), which uses the activity's window decor view as the source.
 */
package com.caltelix.himalayatv.modules.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.utils.PrefixEditText;

public class SignUpActivity_ViewBinding implements Unbinder {
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    // Field names and ids do not always match: emailAdd uses R.id.email, phoneNo phone_nos,
    // alreadySingIn sign_in, and frameLayoutDim frame_black. Renaming an id in the layout means
    // changing the matching line here.
    target.fullName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", EditText.class);
    target.emailAdd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.email, "field 'emailAdd'", EditText.class);
    // Typed as PrefixEditText, so the view at phone_nos must be that class or a subclass of it.
    target.phoneNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.phone_nos, "field 'phoneNo'", PrefixEditText.class);
    target.password = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.retype_password = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.retypePassword, "field 'retype_password'", EditText.class);
    target.registerBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.register_Button, "field 'registerBtn'", Button.class);
    target.alreadySingIn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'alreadySingIn'", TextView.class);
    target.registrationLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.registration, "field 'registrationLayout'", LinearLayout.class);
    target.registerProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.registerProgress, "field 'registerProgress'", ProgressBar.class);
    target.checkBox = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkbox_terms, "field 'checkBox'", CheckBox.class);
    target.textTerms = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textTerms, "field 'textTerms'", TextView.class);
    target.frameLayoutDim = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frame_black, "field 'frameLayoutDim'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
