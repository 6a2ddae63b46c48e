/*
 * Binds the queue_logged_in_item layout, whose root must be a RelativeLayout, to four typed child
 * fields. Both inflate methods route to bind, which resolves avatar_icon, queue_icon,
 * queue_member_logged_in_switch and queue_name in that order. It builds the binding only when all
 * four exist; otherwise it throws a NullPointerException naming the first id not found.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class QueueLoggedInItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is a RelativeLayout container, not an ImageView, so ImageView setters are not
   * available on it.
   */
  @NonNull
  public final RelativeLayout avatarIcon;

  @NonNull
  public final ImageView queueIcon;

  @NonNull
  public final ValtatixSwitch queueMemberLoggedInSwitch;

  @NonNull
  public final ValtatixTextView queueName;

  private QueueLoggedInItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avatarIcon, @NonNull ImageView queueIcon,
      @NonNull ValtatixSwitch queueMemberLoggedInSwitch, @NonNull ValtatixTextView queueName) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.queueIcon = queueIcon;
    this.queueMemberLoggedInSwitch = queueMemberLoggedInSwitch;
    this.queueName = queueName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueLoggedInItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueLoggedInItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root joins the parent solely through
    // addView below, when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.queue_logged_in_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueLoggedInItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar_icon;
      RelativeLayout avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.queue_icon;
      ImageView queueIcon = ViewBindings.findChildViewById(rootView, id);
      if (queueIcon == null) {
        break missingId;
      }

      id = R.id.queue_member_logged_in_switch;
      // The view under this id must be a ValtatixSwitch or a subclass. Any other view type fails
      // with ClassCastException rather than with the missing-view error.
      ValtatixSwitch queueMemberLoggedInSwitch = ViewBindings.findChildViewById(rootView, id);
      if (queueMemberLoggedInSwitch == null) {
        break missingId;
      }

      id = R.id.queue_name;
      ValtatixTextView queueName = ViewBindings.findChildViewById(rootView, id);
      if (queueName == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout shows up as
      // ClassCastException only after all four children were found.
      return new QueueLoggedInItemBinding((RelativeLayout) rootView, avatarIcon, queueIcon,
          queueMemberLoggedInSwitch, queueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
