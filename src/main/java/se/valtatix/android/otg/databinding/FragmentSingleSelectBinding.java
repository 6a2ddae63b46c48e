/*
 * Binds the fragment_single_select layout to typed references: a divider, a search field, a
 * RecyclerView, a toolbar and an included list item. It follows the same path: inflate builds the
 * tree, and bind checks each required id in turn and throws a NullPointerException naming the
 * first one missing. The layout root is held twice, privately for getRoot and publicly as
 * rootView, and both point at one object.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentSingleSelectBinding implements ViewBinding {
  /**
   * Returned by getRoot. The trailing underscore keeps it apart from the public rootView field,
   * which refers to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View divider;

  /**
   * Not looked up among the children. bind fills it by casting the root itself, so it is always
   * the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SearchView searchviewWidget;

  @NonNull
  public final RecyclerView simpleUserList;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  /**
   * Holds the SingleSelectListItemBinding made from the unknown_number_view child, not the child
   * view.
   */
  @NonNull
  public final SingleSelectListItemBinding unknownNumberView;

  private FragmentSingleSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout rootView2, @NonNull SearchView searchviewWidget,
      @NonNull RecyclerView simpleUserList, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull SingleSelectListItemBinding unknownNumberView) {
    this.rootView_ = rootView;
    this.divider = divider;
    this.rootView = rootView2;
    this.searchviewWidget = searchviewWidget;
    this.simpleUserList = simpleUserList;
    this.valtatixToolbarView = valtatixToolbarView;
    this.unknownNumberView = unknownNumberView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from parent and still
    // returns the inflated root for bind. With attachToParent true and a null parent, the call
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleSelectBinding bind(@NonNull View rootView) {
    // Any absent view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This cast runs after the divider check. A missing divider is therefore reported before a
      // root of the wrong type could raise ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.searchview_widget;
      // Must be the androidx SearchView. A framework android.widget.SearchView with this id fails
      // the assignment with ClassCastException.
      SearchView searchviewWidget = ViewBindings.findChildViewById(rootView, id);
      if (searchviewWidget == null) {
        break missingId;
      }

      id = R.id.simple_user_list;
      RecyclerView simpleUserList = ViewBindings.findChildViewById(rootView, id);
      if (simpleUserList == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      id = R.id.unknown_number_view;
      View unknownNumberView = ViewBindings.findChildViewById(rootView, id);
      if (unknownNumberView == null) {
        break missingId;
      }
      SingleSelectListItemBinding binding_unknownNumberView = SingleSelectListItemBinding.bind(unknownNumberView);

      // rootView is passed twice, once cast here and once as rootView2. Both arguments name the
      // same object.
      return new FragmentSingleSelectBinding((ConstraintLayout) rootView, divider, rootView2,
          searchviewWidget, simpleUserList, valtatixToolbarView, binding_unknownNumberView);
    }
    // Reached only through a break. If divider is present but simple_user_list is absent, id
    // equals R.id.simple_user_list and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
