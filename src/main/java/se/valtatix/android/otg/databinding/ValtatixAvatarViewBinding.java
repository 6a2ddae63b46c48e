/*
 * Binds the valtatix_avatar_view layout, whose root must be a RelativeLayout holding an ImageView
 * and a ValtatixStatusIconView that are found by ID. The inflate overloads create the tree and
 * pass it to bind. bind resolves the two children and then builds the binding, storing the root
 * twice: once privately for getRoot and once as the public tvxavatarRoot field.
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

public final class ValtatixAvatarViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ValtatixStatusIconView statusDotLayout;

  @NonNull
  public final RelativeLayout tvxavatarRoot;

  private ValtatixAvatarViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ValtatixStatusIconView statusDotLayout, @NonNull RelativeLayout tvxavatarRoot) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.statusDotLayout = statusDotLayout;
    this.tvxavatarRoot = tvxavatarRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes produce no LayoutParams until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valtatix_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixAvatarViewBinding bind(@NonNull View rootView) {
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

      // Taken straight from rootView with no lookup, so this field needs no ID check, can never be
      // reported missing, and is the same object getRoot() returns.
      RelativeLayout tvxavatarRoot = (RelativeLayout) rootView;

      return new ValtatixAvatarViewBinding((RelativeLayout) rootView, leftIcon, statusDotLayout,
          tvxavatarRoot);
    }
    // Only the two searched children can reach this line. id names whichever of left_icon or
    // status_dot_layout was not found, and left_icon is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
