/*
 * Wires NotificationActivity's view fields by looking each one up by id in the given view.
 * ButterKnife.bind in the activity locates this class by the target's name plus _ViewBinding and
 * calls this constructor. findRequiredViewAsType throws, naming the field, if an id is missing
 * from the layout or holds a different view type. The fields must therefore stay non-private and
 * keep these types.
 */
package com.caltelix.himalayatv.modules.notification;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    target.recyclerNotification = Utils.findRequiredViewAsType(source, R.id.recycler_notification, "field 'recyclerNotification'", RecyclerView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.notificationProgress = Utils.findRequiredViewAsType(source, R.id.notification_progress, "field 'notificationProgress'", ProgressBar.class);
    target.no_notification = Utils.findRequiredViewAsType(source, R.id.no_notification, "field 'no_notification'", TextView.class);
    target.adFrame = Utils.findRequiredViewAsType(source, R.id.adFrame, "field 'adFrame'", FrameLayout.class);
    // The field adLinlay is bound to the id gad_bottom, not to a like-named id.
    target.adLinlay = Utils.findRequiredViewAsType(source, R.id.gad_bottom, "field 'adLinlay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
