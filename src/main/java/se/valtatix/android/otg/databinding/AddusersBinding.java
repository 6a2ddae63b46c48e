/*
 * Binds the addusers layout, a RelativeLayout root containing a RecyclerView, a
 * ValtatixToolbarView and a LinearLayout. inflate builds the tree and calls bind. bind finds the
 * three children by ID in a fixed order and returns them together with the root. The first child
 * not found is reported by name in a NullPointerException.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class AddusersBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the public rootview field below refers to the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The root again, exposed under its layout ID name; it differs from rootView only in letter
   * case.
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  @NonNull
  public final LinearLayout topHolder;

  private AddusersBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootview, @NonNull ValtatixToolbarView valtatixToolbarView,
      @NonNull LinearLayout topHolder) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rootview = rootview;
    this.valtatixToolbarView = valtatixToolbarView;
    this.topHolder = topHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddusersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddusersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here by addView rather than by the inflater, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.addusers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddusersBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds its resource ID for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root's own ID is not looked up; the root is reused by cast. The cast comes after the
      // recycler_view check, so a missing recycler view is reported before a wrong root type would
      // throw ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // Last check; reaching the return means all three children exist.
      id = R.id.top_holder;
      LinearLayout topHolder = ViewBindings.findChildViewById(rootView, id);
      if (topHolder == null) {
        break missingId;
      }

      return new AddusersBinding((RelativeLayout) rootView, recyclerView, rootView_,
          valtatixToolbarView, topHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
