/*
 * Gives typed access to the headline, icon and short message views of the
 * notification_voicemessage layout, rooted in a RelativeLayout. inflate builds the tree and passes
 * the root to bind. bind finds each child by id and throws a NullPointerException naming the first
 * one it cannot find. Its fields and ids are the same as in NotificationTitleTextIconviewBinding;
 * only the layout inflated differs.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class NotificationVoicemessageBinding implements ViewBinding {
  /**
   * Backs getRoot. It is set by casting the root in bind, after all three children are found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView remoteviewNotificationHeadline;

  @NonNull
  public final ImageView remoteviewNotificationIcon;

  @NonNull
  public final TextView remoteviewNotificationShortMessage;

  private NotificationVoicemessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView remoteviewNotificationHeadline,
      @NonNull ImageView remoteviewNotificationIcon,
      @NonNull TextView remoteviewNotificationShortMessage) {
    this.rootView = rootView;
    this.remoteviewNotificationHeadline = remoteviewNotificationHeadline;
    this.remoteviewNotificationIcon = remoteviewNotificationIcon;
    this.remoteviewNotificationShortMessage = remoteviewNotificationShortMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationVoicemessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationVoicemessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is a separate step so the flag alone
    // decides it.
    View root = inflater.inflate(R.layout.notification_voicemessage, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationVoicemessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The id is set before each search; a null result breaks to the error path with that id still
    // held. The checks run headline, icon, short message, and the first gap is the one reported.
    missingId: {
      id = R.id.remoteview_notification_headline;
      TextView remoteviewNotificationHeadline = ViewBindings.findChildViewById(rootView, id);
      if (remoteviewNotificationHeadline == null) {
        break missingId;
      }

      id = R.id.remoteview_notification_icon;
      ImageView remoteviewNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (remoteviewNotificationIcon == null) {
        break missingId;
      }

      id = R.id.remoteview_notification_short_message;
      TextView remoteviewNotificationShortMessage = ViewBindings.findChildViewById(rootView, id);
      if (remoteviewNotificationShortMessage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type throws
      // ClassCastException even though every child was found.
      return new NotificationVoicemessageBinding((RelativeLayout) rootView,
          remoteviewNotificationHeadline, remoteviewNotificationIcon,
          remoteviewNotificationShortMessage);
    }
    // Only reached after a break. getResourceName gives the full name of the missing id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
