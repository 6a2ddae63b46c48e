/*
 * Binds the single_select_list_item layout: a plus sign image, an avatar view, status and title
 * texts, and the ConstraintLayout root, which is exposed a second time as userItemRootview.
 * inflate builds the layout and sends its root to bind. bind resolves the children by id in a
 * fixed order and stops at the first missing one with a NullPointerException naming it.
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
import se.valtatix.android.otg.shared.view.ValtatixAvatarView;
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class SingleSelectListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPlusSign;

  @NonNull
  public final ValtatixAvatarView avatarView;

  @NonNull
  public final ValtatixStatusTextView statusTextView;

  @NonNull
  public final ValtatixTextView titleTextView;

  /**
   * Refers to the same object as rootView. bind sets it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout userItemRootview;

  private SingleSelectListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addPlusSign, @NonNull ValtatixAvatarView avatarView,
      @NonNull ValtatixStatusTextView statusTextView, @NonNull ValtatixTextView titleTextView,
      @NonNull ConstraintLayout userItemRootview) {
    this.rootView = rootView;
    this.addPlusSign = addPlusSign;
    this.avatarView = avatarView;
    this.statusTextView = statusTextView;
    this.titleTextView = titleTextView;
    this.userItemRootview = userItemRootview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleSelectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSelectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only, and attaching happens through addView, so bind gets
    // the layout root. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.single_select_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSelectListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips construction and leaves id set to the view that failed. For
    // example, if add_plus_sign is found but the avatar is not, id holds avatarView.
    missingId: {
      id = R.id.add_plus_sign;
      ImageView addPlusSign = ViewBindings.findChildViewById(rootView, id);
      if (addPlusSign == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ValtatixAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      ValtatixStatusTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      ValtatixTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is reached by cast. A root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout userItemRootview = (ConstraintLayout) rootView;

      return new SingleSelectListItemBinding((ConstraintLayout) rootView, addPlusSign, avatarView,
          statusTextView, titleTextView, userItemRootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
