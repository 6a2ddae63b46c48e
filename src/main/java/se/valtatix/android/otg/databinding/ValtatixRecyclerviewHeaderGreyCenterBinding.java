/*
 * Inflates or adopts the valtatix_recyclerview_header_grey_center layout and binds its one title
 * view; both inflate overloads end in bind.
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
import se.valtatix.android.otg.shared.view.ValtatixTextView;

/**
 * Typed holder for R.layout.valtatix_recyclerview_header_grey_center. Its LinearLayout root must
 * hold a ValtatixTextView with id title.
 */
public final class ValtatixRecyclerviewHeaderGreyCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTextView title;

  private ValtatixRecyclerviewHeaderGreyCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixRecyclerviewHeaderGreyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixRecyclerviewHeaderGreyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and a non-null parent serves only for layout
    // params. Passing attachToParent true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_recyclerview_header_grey_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixRecyclerviewHeaderGreyCenterBinding bind(@NonNull View rootView) {
    // Only one view is required, so there is no labeled block, and a missing title throws straight
    // away with a name ending in ":id/title".
    int id = R.id.title;
    ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only with a non-null title; the cast then throws ClassCastException if the root is
    // not a LinearLayout.
    return new ValtatixRecyclerviewHeaderGreyCenterBinding((LinearLayout) rootView, title);
  }
}
