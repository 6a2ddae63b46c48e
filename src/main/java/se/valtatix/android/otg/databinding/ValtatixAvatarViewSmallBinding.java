/*
 * Binds valtatix_avatar_view_small: the same pair of children as the full avatar binding, an
 * ImageView and a ValtatixStatusIconView under a RelativeLayout root. It has no separate public
 * field for the root, so callers reach the root only through getRoot(). Both inflate overloads
 * inflate the layout and delegate to bind, which resolves the children in order and constructs the
 * binding only when both exist.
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
import se.valtatix.android.otg.shared.view.ValtatixStatusIconView;

public final class ValtatixAvatarViewSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ValtatixStatusIconView statusDotLayout;

  private ValtatixAvatarViewSmallBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView leftIcon, @NonNull ValtatixStatusIconView statusDotLayout) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.statusDotLayout = statusDotLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixAvatarViewSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixAvatarViewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply LayoutParams while this
    // method keeps control of whether addView happens.
    View root = inflater.inflate(R.layout.valtatix_avatar_view_small, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixAvatarViewSmallBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.status_dot_layout;
      ValtatixStatusIconView statusDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusDotLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of valtatix_avatar_view_small is not a
      // RelativeLayout.
      return new ValtatixAvatarViewSmallBinding((RelativeLayout) rootView, leftIcon, statusDotLayout);
    }
    // Reached only through a break. For instance, if left_icon is found but status_dot_layout is
    // not, id still equals R.id.status_dot_layout and the message ends with id/status_dot_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
