/*
 * Binds the splash layout's version text and progress bar into the activity's fields. Both views
 * are required, so a layout lacking either id fails at bind time. Unbinding releases nothing.
 */
package com.caltelix.himalayatv.modules.splash;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    target.versionTxt = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTxt'", TextView.class);
    target.progress_splash = Utils.findRequiredViewAsType(source, R.id.progress_splash, "field 'progress_splash'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
