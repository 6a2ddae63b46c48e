/*
 * Binds the chat_settings_item_member layout, a LinearLayout with seven required children: three
 * ValtatixTextView-based views, two image views, a RelativeLayout and a ValtatixStatusIconView.
 * inflate creates the hierarchy and delegates to bind. bind finds each child by ID in a fixed
 * order and builds the instance only after all seven are found, so every public field is non-null.
 * A missing child ends binding with a NullPointerException that carries that child's resource
 * name.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixRoundCornerImageView;
import se.valtatix.android.otg.shared.view.ValtatixStatusIconView;
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ChatSettingsItemMemberBinding implements ViewBinding {
  /**
   * Exposed through getRoot. The cast in bind requires the layout's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTextView admin;

  @NonNull
  public final ValtatixRoundCornerImageView leftIcon;

  @NonNull
  public final ValtatixTextView name;

  @NonNull
  public final ValtatixStatusTextView profile;

  @NonNull
  public final RelativeLayout rightContainer;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ValtatixStatusIconView statusDotLayout;

  private ChatSettingsItemMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTextView admin, @NonNull ValtatixRoundCornerImageView leftIcon,
      @NonNull ValtatixTextView name, @NonNull ValtatixStatusTextView profile,
      @NonNull RelativeLayout rightContainer, @NonNull ImageView rightIcon,
      @NonNull ValtatixStatusIconView statusDotLayout) {
    this.rootView = rootView;
    this.admin = admin;
    this.leftIcon = leftIcon;
    this.name = name;
    this.profile = profile;
    this.rightContainer = rightContainer;
    this.rightIcon = rightIcon;
    this.statusDotLayout = statusDotLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingsItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSettingsItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated LinearLayout itself instead of the parent, which bind
    // needs for its cast. If attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.chat_settings_item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSettingsItemMemberBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is reassigned before each lookup, so the value left at a break is the one that failed.
    // For example, if admin, left_icon and name exist but profile does not, the break leaves id at
    // R.id.profile, and right_container and the views after it are not checked.
    missingId: {
      id = R.id.admin;
      // findChildViewById returns its result through a generic type, so a child whose class does
      // not match the declared local type fails with a ClassCastException at this assignment, not
      // with the missing-view message.
      ValtatixTextView admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ValtatixRoundCornerImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.name;
      ValtatixTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile;
      ValtatixStatusTextView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.right_container;
      RelativeLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.status_dot_layout;
      ValtatixStatusIconView statusDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusDotLayout == null) {
        break missingId;
      }

      return new ChatSettingsItemMemberBinding((LinearLayout) rootView, admin, leftIcon, name,
          profile, rightContainer, rightIcon, statusDotLayout);
    }
    // Turns the failed ID into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
