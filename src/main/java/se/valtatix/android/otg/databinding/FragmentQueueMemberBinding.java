/*
 * Binds the fragment_queue_member layout under a ConstraintLayout root: a RecyclerView, a TextView
 * for the empty case, a toolbar and an included floating add button bound through its own binding
 * class. The inflate overloads inflate and delegate to bind. bind resolves each child by id in
 * declaration order and binds the include as soon as it is found. It casts the root last. A
 * missing child aborts with an exception naming its id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentQueueMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView activityQueueMembersList;

  /**
   * A separate required view from the list; bind needs both present, but which one shows at a time
   * is not decided here.
   */
  @NonNull
  public final TextView activityQueueMembersListEmpty;

  @NonNull
  public final FloatingQueueAddButtonBinding floatingAddButtonInclude;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Private; bind passes the nested binding it built from the include's root view.
   */
  private FragmentQueueMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView activityQueueMembersList,
      @NonNull TextView activityQueueMembersListEmpty,
      @NonNull FloatingQueueAddButtonBinding floatingAddButtonInclude,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.activityQueueMembersList = activityQueueMembersList;
    this.activityQueueMembersListEmpty = activityQueueMembersListEmpty;
    this.floatingAddButtonInclude = floatingAddButtonInclude;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so inflate returns the new root for bind. The later addView means
    // attachToParent true must come with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_queue_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueMemberBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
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
      // Looked up as a plain View because this id marks the include; the nested bind below turns
      // it into typed fields.
      View floatingAddButtonInclude = ViewBindings.findChildViewById(rootView, id);
      if (floatingAddButtonInclude == null) {
        break missingId;
      }
      // Called before the toolbar lookup, so any exception from the included layout's bind comes
      // before valtatix_toolbar_view is checked.
      FloatingQueueAddButtonBinding binding_floatingAddButtonInclude = FloatingQueueAddButtonBinding.bind(floatingAddButtonInclude);

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // Reached only when all children, including the nested binding, are present; the root must
      // be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentQueueMemberBinding((ConstraintLayout) rootView, activityQueueMembersList,
          activityQueueMembersListEmpty, binding_floatingAddButtonInclude, valtatixToolbarView);
    }
    // Only a break leads here; id holds the failing value, and getResourceName converts it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
