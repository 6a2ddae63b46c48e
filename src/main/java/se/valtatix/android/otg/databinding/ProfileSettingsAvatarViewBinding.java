/*
 * Binds the profile_settings_avatar_view layout: bind resolves four required children under a
 * LinearLayout root, one of which it wraps in its own nested AvatarRounded48Binding, and keeps
 * them in final fields. Both inflate overloads end in bind, so a layout lacking any of these ids
 * fails when the binding is created rather than later when a field is used. Callers read the
 * public fields directly and hand getRoot() to whatever hosts the view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixAvatarView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ProfileSettingsAvatarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding built from the avatar_rounded_square_alt child rather than the raw
   * view, so that child's own sub-views are reached through it.
   */
  @NonNull
  public final AvatarRounded48Binding avatarRoundedSquareAlt;

  @NonNull
  public final ValtatixAvatarView avatarView;

  @NonNull
  public final ValtatixTextView profileselectionUsername;

  @NonNull
  public final ValtatixTextView statusMessage;

  /**
   * Private, so every instance comes from bind, which passes each argument only after checking it
   * is non-null.
   */
  private ProfileSettingsAvatarViewBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarRounded48Binding avatarRoundedSquareAlt,
      @NonNull ValtatixAvatarView avatarView, @NonNull ValtatixTextView profileselectionUsername,
      @NonNull ValtatixTextView statusMessage) {
    this.rootView = rootView;
    this.avatarRoundedSquareAlt = avatarRoundedSquareAlt;
    this.avatarView = avatarView;
    this.profileselectionUsername = profileselectionUsername;
    this.statusMessage = statusMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false, so this returns the layout's own root;
    // parent only supplies layout parameters here. Attaching is a separate step below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_settings_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsAvatarViewBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    missingId: {
      View avatarRoundedSquareAlt;
      id = R.id.avatar_rounded_square_alt;
      // Children are looked up among the root's descendants in field order. The first one that is
      // absent breaks out of the block, so later ids are never checked.
      avatarRoundedSquareAlt = ViewBindings.findChildViewById(rootView, id);
      if (avatarRoundedSquareAlt == null) {
        break missingId;
      }
      // The nested binding is built before avatar_view is looked up, so this runs even when a
      // later child turns out to be missing.
      AvatarRounded48Binding binding_avatarRoundedSquareAlt = AvatarRounded48Binding.bind(avatarRoundedSquareAlt);

      id = R.id.avatar_view;
      ValtatixAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.profileselection_username;
      ValtatixTextView profileselectionUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileselectionUsername == null) {
        break missingId;
      }

      id = R.id.status_message;
      ValtatixTextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new ProfileSettingsAvatarViewBinding((LinearLayout) rootView,
          binding_avatarRoundedSquareAlt, avatarView, profileselectionUsername, statusMessage);
    }
    // Only a break reaches this line, so id names the child that was absent. For example, a
    // missing status_message gives the message "Missing required view with ID:
    // <package>:id/status_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
