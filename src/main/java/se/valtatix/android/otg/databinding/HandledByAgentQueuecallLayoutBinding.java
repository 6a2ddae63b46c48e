/*
 * Holds typed references to the root ConstraintLayout of the handled-by-agent layout and its six
 * children: three images and three text views. inflate always goes through bind, which finds each
 * child beneath the root by id and hands them all to the private constructor. If any child is
 * absent, bind throws a NullPointerException naming it, so no partly filled instance is returned.
 * All fields are final and set once.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class HandledByAgentQueuecallLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of any other class fails there with
   * ClassCastException, after all six lookups pass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView handledAvatar;

  @NonNull
  public final ValtatixTextView handledByTitle;

  @NonNull
  public final ImageView handledCheck;

  @NonNull
  public final ImageView handledTimestampIcon;

  @NonNull
  public final ValtatixTextView handledTimestampText;

  @NonNull
  public final ValtatixTextView handlingAgent;

  private HandledByAgentQueuecallLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView handledAvatar, @NonNull ValtatixTextView handledByTitle,
      @NonNull ImageView handledCheck, @NonNull ImageView handledTimestampIcon,
      @NonNull ValtatixTextView handledTimestampText, @NonNull ValtatixTextView handlingAgent) {
    this.rootView = rootView;
    this.handledAvatar = handledAvatar;
    this.handledByTitle = handledByTitle;
    this.handledCheck = handledCheck;
    this.handledTimestampIcon = handledTimestampIcon;
    this.handledTimestampText = handledTimestampText;
    this.handlingAgent = handlingAgent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandledByAgentQueuecallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandledByAgentQueuecallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root itself, which bind requires. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.handled_by_agent_queuecall_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandledByAgentQueuecallLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.handled_avatar;
      // Only descendants of rootView are searched. Lookups stop at the first null, so the children
      // after it are never looked up.
      ImageView handledAvatar = ViewBindings.findChildViewById(rootView, id);
      if (handledAvatar == null) {
        break missingId;
      }

      id = R.id.handled_by_title;
      // The assignment narrows the found view to ValtatixTextView, so a view with this id but
      // another class fails with ClassCastException rather than the missing-view message.
      ValtatixTextView handledByTitle = ViewBindings.findChildViewById(rootView, id);
      if (handledByTitle == null) {
        break missingId;
      }

      id = R.id.handled_check;
      ImageView handledCheck = ViewBindings.findChildViewById(rootView, id);
      if (handledCheck == null) {
        break missingId;
      }

      id = R.id.handled_timestamp_icon;
      ImageView handledTimestampIcon = ViewBindings.findChildViewById(rootView, id);
      if (handledTimestampIcon == null) {
        break missingId;
      }

      id = R.id.handled_timestamp_text;
      ValtatixTextView handledTimestampText = ViewBindings.findChildViewById(rootView, id);
      if (handledTimestampText == null) {
        break missingId;
      }

      id = R.id.handling_agent;
      ValtatixTextView handlingAgent = ViewBindings.findChildViewById(rootView, id);
      if (handlingAgent == null) {
        break missingId;
      }

      return new HandledByAgentQueuecallLayoutBinding((ConstraintLayout) rootView, handledAvatar,
          handledByTitle, handledCheck, handledTimestampIcon, handledTimestampText, handlingAgent);
    }
    // id holds the last resource tried. For example, if handled_check is missing, handled_avatar
    // and handled_by_title were already found, id stays at handled_check, and the message ends in
    // :id/handled_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
