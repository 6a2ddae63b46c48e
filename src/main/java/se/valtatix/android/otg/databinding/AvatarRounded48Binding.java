/*
 * inflate builds the avatar_rounded_48 tree and hands it to bind. bind looks up the icon and then
 * the rounded-corners view by ID, and builds the binding only when both exist. The first missing
 * ID, in that order, is reported by resource name in a NullPointerException; getRoot then gives
 * callers the ConstraintLayout to place.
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
import se.valtatix.android.otg.shared.view.ValtatixRoundedCornersView;

/**
 * Binding for avatar_rounded_48: a ConstraintLayout root with an icon and a
 * ValtatixRoundedCornersView, both required.
 */
public final class AvatarRounded48Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarAlternativeIcon;

  @NonNull
  public final ValtatixRoundedCornersView roundedCornersView;

  /**
   * Private; bind is the only caller, so both child fields are non-null in any instance.
   */
  private AvatarRounded48Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarAlternativeIcon,
      @NonNull ValtatixRoundedCornersView roundedCornersView) {
    this.rootView = rootView;
    this.avatarAlternativeIcon = avatarAlternativeIcon;
    this.roundedCornersView = roundedCornersView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarRounded48Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarRounded48Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching happens through addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.avatar_rounded_48, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarRounded48Binding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource ID for the error message.
    int id;
    missingId: {
      id = R.id.avatar_alternative_icon;
      ImageView avatarAlternativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarAlternativeIcon == null) {
        break missingId;
      }

      // Checked second, so when both children are missing the error names avatar_alternative_icon.
      id = R.id.rounded_corners_view;
      ValtatixRoundedCornersView roundedCornersView = ViewBindings.findChildViewById(rootView, id);
      if (roundedCornersView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after both lookups succeeded.
      return new AvatarRounded48Binding((ConstraintLayout) rootView, avatarAlternativeIcon,
          roundedCornersView);
    }
    // getResourceName maps the integer id back to its name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
