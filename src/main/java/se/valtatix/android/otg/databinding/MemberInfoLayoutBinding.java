/*
 * Binds the member info layout, whose root is a ConstraintLayout, to typed fields for the root and
 * four views found inside it. Both inflate overloads funnel into bind, which fills the fields in
 * order and throws if any lookup comes back empty.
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
import se.valtatix.android.otg.shared.view.CircleIcon;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class MemberInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout membersContainer;

  @NonNull
  public final ValtatixTextView membersCount;

  @NonNull
  public final CircleIcon membersIcon;

  @NonNull
  public final ImageView navigate;

  @NonNull
  public final ValtatixTextView title;

  private MemberInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout membersContainer, @NonNull ValtatixTextView membersCount,
      @NonNull CircleIcon membersIcon, @NonNull ImageView navigate, @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.membersContainer = membersContainer;
    this.membersCount = membersCount;
    this.membersIcon = membersIcon;
    this.navigate = navigate;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated view, not parent, comes back; it is added by hand
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.member_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberInfoLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // membersContainer is the root itself, taken by cast rather than looked up, since
      // findChildViewById searches only below the root. It and rootView end up as the same object,
      // and a root of another type throws ClassCastException here before any lookup runs.
      ConstraintLayout membersContainer = (ConstraintLayout) rootView;

      id = R.id.members_count;
      ValtatixTextView membersCount = ViewBindings.findChildViewById(rootView, id);
      if (membersCount == null) {
        break missingId;
      }

      id = R.id.members_icon;
      CircleIcon membersIcon = ViewBindings.findChildViewById(rootView, id);
      if (membersIcon == null) {
        break missingId;
      }

      id = R.id.navigate;
      ImageView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MemberInfoLayoutBinding((ConstraintLayout) rootView, membersContainer,
          membersCount, membersIcon, navigate, title);
    }
    // id still holds the failed lookup's id: for example, R.id.navigate when members_count and
    // members_icon were found but navigate was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
