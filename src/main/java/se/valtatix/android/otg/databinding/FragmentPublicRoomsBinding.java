/*
 * Holds typed references to the divider, list, search field and toolbar of the
 * fragment_public_rooms layout, under a LinearLayout root. inflate leads to bind, which fills the
 * holder only when all four ids resolve and otherwise throws a NullPointerException that names the
 * missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentPublicRoomsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a bare View found by the divider id, not wrapped in a DividerBinding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the androidx.appcompat SearchView. A view with this id of the android.widget
   * SearchView class would fail in bind with ClassCastException.
   */
  @NonNull
  public final SearchView searchviewWidget;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentPublicRoomsBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchviewWidget,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.searchviewWidget = searchviewWidget;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentPublicRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublicRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters. Attaching is manual, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_public_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks divider, recycler_view, searchview_widget and valtatix_toolbar_view in that order. id
   * tracks the current lookup so a break leaves it on the missing one.
   */
  @NonNull
  public static FragmentPublicRoomsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchview_widget;
      SearchView searchviewWidget = rootView.findViewById(id);
      if (searchviewWidget == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // Every lookup succeeded. The root must be a LinearLayout for this cast to pass.
      return new FragmentPublicRoomsBinding((LinearLayout) rootView, divider, recyclerView,
          searchviewWidget, valtatixToolbarView);
    }
    // Converts the recorded id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
