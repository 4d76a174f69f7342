/*
 * Binds the contact screen's badge, notification frame and spinner from the given view.
 * findRequiredViewAsType throws if no view has the id or if the view is of another type, and puts
 * the quoted field name in the message. Unbinding leaves the fields set.
 */
package com.caltelix.himalayatv.modules.contactus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.caltelix.abctvnepal.R;

public class ContactUs_ViewBinding implements Unbinder
{
  public ContactUs_ViewBinding(ContactUs contactUs, View view)
  {
    contactUs.notificationNumber = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.number_notification, "field 'notificationNumber'", TextView.class);
    contactUs.frameNotification = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.frame_notificaion, "field 'frameNotification'", FrameLayout.class);
    contactUs.progressBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
  }
