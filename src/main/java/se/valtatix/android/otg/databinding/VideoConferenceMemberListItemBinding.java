/*
 * Binds the video_conference_member_list_item layout, a RelativeLayout root holding a
 * connection-time counter, an icon and a title, and exposes those three children as fields. Both
 * inflate overloads inflate the layout and pass its root to bind. bind finds each child by id and
 * throws a NullPointerException naming the first one missing, so no field of a returned binding is
 * null.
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
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixTimeCounter;

public final class VideoConferenceMemberListItemBinding implements ViewBinding {
  /**
   * The inflated RelativeLayout. bind casts the passed view to this type at the end of a
   * successful lookup, so a root of another type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTimeCounter conferenceMemberConnectionTime;

  @NonNull
  public final ImageView conferenceMemberIcon;

  @NonNull
  public final ValtatixTextView conferenceMemberTitle;

  private VideoConferenceMemberListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTimeCounter conferenceMemberConnectionTime,
      @NonNull ImageView conferenceMemberIcon, @NonNull ValtatixTextView conferenceMemberTitle) {
    this.rootView = rootView;
    this.conferenceMemberConnectionTime = conferenceMemberConnectionTime;
    this.conferenceMemberIcon = conferenceMemberIcon;
    this.conferenceMemberTitle = conferenceMemberTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoConferenceMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no container LayoutParams until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoConferenceMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. This way inflate returns the item root, which
    // bind needs, rather than the parent, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.video_conference_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoConferenceMemberListItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. For example, if both the icon and
      // the title are missing, the message names conference_member_icon.
      id = R.id.conference_member_connection_time;
      ValtatixTimeCounter conferenceMemberConnectionTime = ViewBindings.findChildViewById(rootView, id);
      if (conferenceMemberConnectionTime == null) {
        break missingId;
      }

      id = R.id.conference_member_icon;
      ImageView conferenceMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (conferenceMemberIcon == null) {
        break missingId;
      }

      id = R.id.conference_member_title;
      ValtatixTextView conferenceMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (conferenceMemberTitle == null) {
        break missingId;
      }

      return new VideoConferenceMemberListItemBinding((RelativeLayout) rootView,
          conferenceMemberConnectionTime, conferenceMemberIcon, conferenceMemberTitle);
    }
    // The message reads "Missing required view with ID: " followed by the package:type/entry name
    // of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
