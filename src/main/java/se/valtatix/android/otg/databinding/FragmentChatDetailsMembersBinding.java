/*
 * Turns the fragment_chat_details_members layout into an object with typed references to its
 * RelativeLayout root and five child views. Both inflate overloads build the view tree and then
 * delegate to bind, and callers can also call bind directly on a tree that is already inflated.
 * bind looks up every view by id and runs the private constructor only after all of them are
 * found. The fields are final and set once, so each instance stays tied to a single view tree.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentChatDetailsMembersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addMemberHeaderContainer;

  @NonNull
  public final ValtatixTextView addMemberTitle;

  @NonNull
  public final ImageView circleIconInvite;

  @NonNull
  public final RecyclerView membersRecyclerView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentChatDetailsMembersBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addMemberHeaderContainer, @NonNull ValtatixTextView addMemberTitle,
      @NonNull ImageView circleIconInvite, @NonNull RecyclerView membersRecyclerView,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.addMemberHeaderContainer = addMemberHeaderContainer;
    this.addMemberTitle = addMemberTitle;
    this.circleIconInvite = circleIconInvite;
    this.membersRecyclerView = membersRecyclerView;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatDetailsMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and gets no layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatDetailsMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a parent supply layout params. Attaching is
    // done separately below, so attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_chat_details_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatDetailsMembersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and the first missing view ends the search, so only that one id
    // is reported even when later views are also missing.
    missingId: {
      id = R.id.add_member_header_container;
      RelativeLayout addMemberHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (addMemberHeaderContainer == null) {
        break missingId;
      }

      id = R.id.add_member_title;
      ValtatixTextView addMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (addMemberTitle == null) {
        break missingId;
      }

      id = R.id.circle_icon_invite;
      ImageView circleIconInvite = ViewBindings.findChildViewById(rootView, id);
      if (circleIconInvite == null) {
        break missingId;
      }

      id = R.id.members_recycler_view;
      RecyclerView membersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (membersRecyclerView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The root is cast only here, after all five children are found. A root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new FragmentChatDetailsMembersBinding((RelativeLayout) rootView,
          addMemberHeaderContainer, addMemberTitle, circleIconInvite, membersRecyclerView,
          valtatixToolbarView);
    }
    // If add_member_title is absent, id still holds R.id.add_member_title, and getResourceName
    // turns it into a package:id/add_member_title name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
