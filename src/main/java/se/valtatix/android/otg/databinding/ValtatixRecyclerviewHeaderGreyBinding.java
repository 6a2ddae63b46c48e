/*
 * Inflates or adopts the valtatix_recyclerview_header_grey layout and exposes its one title view;
 * both inflate overloads delegate to bind.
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
 * Typed holder for R.layout.valtatix_recyclerview_header_grey. Its LinearLayout root must contain a
 * ValtatixTextView with id title.
 */
public final class ValtatixRecyclerviewHeaderGreyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTextView title;

  private ValtatixRecyclerviewHeaderGreyBinding(@NonNull LinearLayout rootView,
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
  public static ValtatixRecyclerviewHeaderGreyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixRecyclerviewHeaderGreyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, and parent only lends layout params. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_recyclerview_header_grey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixRecyclerviewHeaderGreyBinding bind(@NonNull View rootView) {
    // Single lookup, so the failure path is inline: a missing title throws immediately, naming a
    // resource ending in ":id/title".
    int id = R.id.title;
    ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The LinearLayout cast comes after the title check, so a wrong root type throws
    // ClassCastException only once title has been found.
    return new ValtatixRecyclerviewHeaderGreyBinding((LinearLayout) rootView, title);
  }
}
