/*
 * Binds the multi_select_invite_view layout, whose views are inflated straight into a
 * caller-supplied parent instead of under a root of their own. inflate adds the layout's views to
 * parent and then binds against parent, so getRoot returns that parent. The three fields are found
 * among the parent's descendants. bind throws a NullPointerException naming the first required id
 * it cannot find.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class MultiSelectInviteViewBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever container the views were
   * inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ValtatixEditText invite;

  @NonNull
  public final ValtatixTextView inviteLabel;

  @NonNull
  public final LinearLayout multiselectInviteViewLayout;

  private MultiSelectInviteViewBinding(@NonNull View rootView, @NonNull ValtatixEditText invite,
      @NonNull ValtatixTextView inviteLabel, @NonNull LinearLayout multiselectInviteViewLayout) {
    this.rootView = rootView;
    this.invite = invite;
    this.inviteLabel = inviteLabel;
    this.multiselectInviteViewLayout = multiselectInviteViewLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, since the layout's views need a container to be
   * inflated into.
   */
  @NonNull
  public static MultiSelectInviteViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the argument name, before the inflater is called with a null container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so no addView follows. The
    // returned view is ignored, and parent is bound instead.
    inflater.inflate(R.layout.multi_select_invite_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MultiSelectInviteViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each id is recorded before its lookup, so a break leaves the id of the missing view for the
    // error path. The checks run in the order invite, inviteLabel, multiselectInviteViewLayout.
    missingId: {
      id = R.id.invite;
      ValtatixEditText invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.invite_label;
      ValtatixTextView inviteLabel = ViewBindings.findChildViewById(rootView, id);
      if (inviteLabel == null) {
        break missingId;
      }

      id = R.id.multiselect_invite_view_layout;
      LinearLayout multiselectInviteViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiselectInviteViewLayout == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View can serve as the root as long as the three
      // ids are found beneath it.
      return new MultiSelectInviteViewBinding(rootView, invite, inviteLabel,
          multiselectInviteViewLayout);
    }
    // Reached only by a break. The int id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
