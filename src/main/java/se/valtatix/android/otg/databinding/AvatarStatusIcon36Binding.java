/*
 * Binds the avatar_status_icon_36 layout to its RelativeLayout root, two ImageViews with ids
 * iconstatus and leftIcon, and a RelativeLayout with id status_dot_layout. Unlike the other avatar
 * status icon bindings in this document, the status-dot area is kept as a raw RelativeLayout
 * rather than wrapped in StatusDotBinding, and the status icon is a direct field. bind checks the
 * ids in order, reuses the root as leftIconLayout, and throws with the first missing id.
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

import se.valtatix.android.otg.R;

public final class AvatarStatusIcon36Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up directly from the root, with no nested binding in between.
   */
  @NonNull
  public final ImageView iconstatus;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final RelativeLayout leftIconLayout;

  /**
   * A plain RelativeLayout here, so the view with id status_dot_layout must be a RelativeLayout or
   * a subclass. Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout statusDotLayout;

  private AvatarStatusIcon36Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconstatus, @NonNull ImageView leftIcon,
      @NonNull RelativeLayout leftIconLayout, @NonNull RelativeLayout statusDotLayout) {
    this.rootView = rootView;
    this.iconstatus = iconstatus;
    this.leftIcon = leftIcon;
    this.leftIconLayout = leftIconLayout;
    this.statusDotLayout = statusDotLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarStatusIcon36Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarStatusIcon36Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avatar_status_icon_36, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarStatusIcon36Binding bind(@NonNull View rootView) {
    // Returns on success; on break, id holds the first required view that is missing.
    int id;
    // Checks iconstatus, then leftIcon, then status_dot_layout. If iconstatus exists but leftIcon
    // does not, the break leaves id at R.id.leftIcon and the message ends with id/leftIcon.
    missingId: {
      id = R.id.iconstatus;
      ImageView iconstatus = rootView.findViewById(id);
      if (iconstatus == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      // The root itself, with no lookup, so it can never be the missing id.
      RelativeLayout leftIconLayout = (RelativeLayout) rootView;

      id = R.id.status_dot_layout;
      RelativeLayout statusDotLayout = rootView.findViewById(id);
      if (statusDotLayout == null) {
        break missingId;
      }

      // rootView fills both the root slot and the leftIconLayout slot.
      return new AvatarStatusIcon36Binding((RelativeLayout) rootView, iconstatus, leftIcon,
          leftIconLayout, statusDotLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
