/*
 * Inflates or adopts the valtatix_recyclerview_footer_desc layout and binds its single title view;
 * both inflate overloads end in bind.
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
 * Typed holder for R.layout.valtatix_recyclerview_footer_desc. Its LinearLayout root must contain a
 * ValtatixTextView with id title.
 */
public final class ValtatixRecyclerviewFooterDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTextView title;

  private ValtatixRecyclerviewFooterDescBinding(@NonNull LinearLayout rootView,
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
  public static ValtatixRecyclerviewFooterDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixRecyclerviewFooterDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only supplies layout params. attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.valtatix_recyclerview_footer_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixRecyclerviewFooterDescBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed, and a missing title throws at once
    // with a message ending in ":id/title".
    int id = R.id.title;
    ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast runs only after title was found, so a root that is not a LinearLayout surfaces as
    // ClassCastException only when title exists.
    return new ValtatixRecyclerviewFooterDescBinding((LinearLayout) rootView, title);
  }
}
