/*
 * Binds one member list row, a ConstraintLayout root, to its avatar, two texts, switch, reorder
 * and delete icons and an extra-margin container. inflate builds the row from member_list_item and
 * delegates to bind, which resolves seven views by id and then wraps the root. userItemRootview
 * and rootView are the same object, exposed under two names.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixAvatarView;
import se.valtatix.android.otg.shared.view.ValtatixSwitch;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class MemberListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ValtatixAvatarView avatarView;

  @NonNull
  public final RelativeLayout extraMarginLastItemInGroup;

  @NonNull
  public final ImageView memberDeleteIcon;

  @NonNull
  public final ImageView memberLoggedInReorder;

  @NonNull
  public final ValtatixSwitch memberLoggedInToggle;

  @NonNull
  public final ValtatixTextView statusTextView;

  @NonNull
  public final ValtatixTextView titleTextView;

  @NonNull
  public final ConstraintLayout userItemRootview;

  private MemberListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValtatixAvatarView avatarView, @NonNull RelativeLayout extraMarginLastItemInGroup,
      @NonNull ImageView memberDeleteIcon, @NonNull ImageView memberLoggedInReorder,
      @NonNull ValtatixSwitch memberLoggedInToggle, @NonNull ValtatixTextView statusTextView,
      @NonNull ValtatixTextView titleTextView, @NonNull ConstraintLayout userItemRootview) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.extraMarginLastItemInGroup = extraMarginLastItemInGroup;
    this.memberDeleteIcon = memberDeleteIcon;
    this.memberLoggedInReorder = memberLoggedInReorder;
    this.memberLoggedInToggle = memberLoggedInToggle;
    this.statusTextView = statusTextView;
    this.titleTextView = titleTextView;
    this.userItemRootview = userItemRootview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the row gets no layout params from a list container; pass one through the
   * three-argument form when it will be placed in one.
   */
  @NonNull
  public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row itself is returned; it is added to parent by hand
    // only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Lookups run in field order; the first null breaks out with id set to that view's id, and
      // later lookups are not tried.
      id = R.id.avatarView;
      ValtatixAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.extra_margin_last_item_in_group;
      RelativeLayout extraMarginLastItemInGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraMarginLastItemInGroup == null) {
        break missingId;
      }

      id = R.id.member_delete_icon;
      ImageView memberDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberDeleteIcon == null) {
        break missingId;
      }

      id = R.id.member_logged_in_reorder;
      ImageView memberLoggedInReorder = ViewBindings.findChildViewById(rootView, id);
      if (memberLoggedInReorder == null) {
        break missingId;
      }

      id = R.id.member_logged_in_toggle;
      ValtatixSwitch memberLoggedInToggle = ViewBindings.findChildViewById(rootView, id);
      if (memberLoggedInToggle == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      ValtatixTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      ValtatixTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Not looked up like the other fields: it is the root cast to ConstraintLayout, because the
      // search in findChildViewById skips the root. The cast runs only after all seven lookups
      // succeed, so a missing child is reported before a wrong root type.
      ConstraintLayout userItemRootview = (ConstraintLayout) rootView;

      // The same cast is applied again for rootView, so both fields hold one reference.
      return new MemberListItemBinding((ConstraintLayout) rootView, avatarView,
          extraMarginLastItemInGroup, memberDeleteIcon, memberLoggedInReorder, memberLoggedInToggle,
          statusTextView, titleTextView, userItemRootview);
    }
    // getResourceName yields the package:id/entry form, so a failed statusTextView lookup gives a
    // message ending in id/statusTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
