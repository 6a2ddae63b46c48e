/*
 * Gives typed access to the channel member screen layout: a RelativeLayout holding a RecyclerView,
 * a TextView, an included floating add button and a ValtatixToolbarView. inflate creates the tree
 * from R.layout.fragment_channel_member and passes its root to bind. bind finds each child by id,
 * binds the include, and throws a NullPointerException naming the first id it cannot find.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentChannelMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView activityQueueMembersList;

  @NonNull
  public final TextView activityQueueMembersListEmpty;

  /**
   * Holds the binding built from the include's root view, so the button's own children are reached
   * through that object's fields rather than looked up here.
   */
  @NonNull
  public final FloatingChannelAddButtonBinding floatingAddButtonInclude;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentChannelMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView activityQueueMembersList,
      @NonNull TextView activityQueueMembersListEmpty,
      @NonNull FloatingChannelAddButtonBinding floatingAddButtonInclude,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.activityQueueMembersList = activityQueueMembersList;
    this.activityQueueMembersListEmpty = activityQueueMembersListEmpty;
    this.floatingAddButtonInclude = floatingAddButtonInclude;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so the returned view is the
    // layout root and not the parent; the parent only lends LayoutParams.
    View root = inflater.inflate(R.layout.fragment_channel_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelMemberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.activity_queue_members_list;
      RecyclerView activityQueueMembersList = ViewBindings.findChildViewById(rootView, id);
      if (activityQueueMembersList == null) {
        break missingId;
      }

      id = R.id.activity_queue_members_list_empty;
      TextView activityQueueMembersListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (activityQueueMembersListEmpty == null) {
        break missingId;
      }

      id = R.id.floating_add_button_include;
      View floatingAddButtonInclude = ViewBindings.findChildViewById(rootView, id);
      if (floatingAddButtonInclude == null) {
        break missingId;
      }
      // A view missing inside the include throws from FloatingChannelAddButtonBinding.bind here,
      // before valtatix_toolbar_view is even checked.
      FloatingChannelAddButtonBinding binding_floatingAddButtonInclude = FloatingChannelAddButtonBinding.bind(floatingAddButtonInclude);

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed; any other root type
      // throws ClassCastException.
      return new FragmentChannelMemberBinding((RelativeLayout) rootView,
          activityQueueMembersList, activityQueueMembersListEmpty,
          binding_floatingAddButtonInclude, valtatixToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a layout lacking activity_queue_members_list_empty, the list lookup passes and the
    // message then ends with id/activity_queue_members_list_empty; the later ids are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
