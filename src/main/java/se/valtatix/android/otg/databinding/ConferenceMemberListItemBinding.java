/*
 * Binds the conference_member_list_item layout, a RelativeLayout with one ImageView and two
 * ValtatixTextViews. inflate creates the hierarchy and calls bind, which checks all three children
 * by ID before it constructs the instance. A missing child stops binding with a
 * NullPointerException that names that child's resource.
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
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ConferenceMemberListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView conferenceMemberIcon;

  @NonNull
  public final ValtatixTextView conferenceMemberJoin;

  @NonNull
  public final ValtatixTextView conferenceMemberTitle;

  private ConferenceMemberListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView conferenceMemberIcon, @NonNull ValtatixTextView conferenceMemberJoin,
      @NonNull ValtatixTextView conferenceMemberTitle) {
    this.rootView = rootView;
    this.conferenceMemberIcon = conferenceMemberIcon;
    this.conferenceMemberJoin = conferenceMemberJoin;
    this.conferenceMemberTitle = conferenceMemberTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no container to build layout params from, so the root's own
    // layout attributes get no params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the RelativeLayout root that bind casts. A non-null parent
    // is still required whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.conference_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceMemberListItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id follows the lookup in progress. If conference_member_join is missing, the break leaves id
    // at R.id.conference_member_join and conference_member_title is never checked.
    missingId: {
      id = R.id.conference_member_icon;
      ImageView conferenceMemberIcon = ViewBindings.findChildViewById(rootView, id);
      if (conferenceMemberIcon == null) {
        break missingId;
      }

      id = R.id.conference_member_join;
      ValtatixTextView conferenceMemberJoin = ViewBindings.findChildViewById(rootView, id);
      if (conferenceMemberJoin == null) {
        break missingId;
      }

      id = R.id.conference_member_title;
      ValtatixTextView conferenceMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (conferenceMemberTitle == null) {
        break missingId;
      }

      return new ConferenceMemberListItemBinding((RelativeLayout) rootView, conferenceMemberIcon,
          conferenceMemberJoin, conferenceMemberTitle);
    }
    // The failed ID is turned into its package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
