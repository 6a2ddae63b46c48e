/*
 * Gives typed access to the views of the dialog_topsection_contact layout: an avatar, a title, a
 * status text, a user-count text and a separator inside a LinearLayout root. The inflate overloads
 * build the tree and pass its root to bind. bind fetches five children by id, and exposes the root
 * itself as contactTitleHolder. It throws with the name of the first child it cannot find. getRoot
 * and contactTitleHolder return the same LinearLayout.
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
import se.valtatix.android.otg.shared.view.ValtatixStatusTextView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class DialogTopsectionContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixStatusTextView additionalInfo;

  @NonNull
  public final ValtatixAvatarView avatarView;

  @NonNull
  public final ValtatixTextView contactTitle;

  @NonNull
  public final LinearLayout contactTitleHolder;

  @NonNull
  public final ValtatixTextView numberOfUsers;

  @NonNull
  public final View separator;

  private DialogTopsectionContactBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixStatusTextView additionalInfo, @NonNull ValtatixAvatarView avatarView,
      @NonNull ValtatixTextView contactTitle, @NonNull LinearLayout contactTitleHolder,
      @NonNull ValtatixTextView numberOfUsers, @NonNull View separator) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.avatarView = avatarView;
    this.contactTitle = contactTitle;
    this.contactTitleHolder = contactTitleHolder;
    this.numberOfUsers = numberOfUsers;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopsectionContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, by delegating to the three-argument
    // inflate.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopsectionContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater, and attaching is done below only when requested.
    // A null parent together with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.dialog_topsection_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopsectionContactBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Children are checked in the order additional_info, avatar_view, contact_title,
      // number_of_users, separator, and the first null ends the block.
      id = R.id.additional_info;
      ValtatixStatusTextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      ValtatixAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.contact_title;
      ValtatixTextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      // contactTitleHolder is the root cast to LinearLayout rather than a looked-up child, so it
      // needs no null check but throws ClassCastException for another root type.
      LinearLayout contactTitleHolder = (LinearLayout) rootView;

      id = R.id.number_of_users;
      ValtatixTextView numberOfUsers = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUsers == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is typed as a plain View, so any view carrying this id satisfies the lookup
      // whatever its class.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new DialogTopsectionContactBinding((LinearLayout) rootView, additionalInfo, avatarView,
          contactTitle, contactTitleHolder, numberOfUsers, separator);
    }
    // If avatar_view is present but contact_title is absent, id holds R.id.contact_title and the
    // exception reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
