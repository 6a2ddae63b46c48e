/*
 * Wraps the divider layout for view binding: inflate builds the view tree and hands its root to
 * bind, which does no child lookups and only null-checks and wraps the root, so the divider root
 * is the only view exposed.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;

public final class DividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Same object as rootView; bind assigns the one root view to both fields.
   */
  @NonNull
  public final View dividerRoot;

  private DividerBinding(@NonNull View rootView, @NonNull View dividerRoot) {
    this.rootView = rootView;
    this.dividerRoot = dividerRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root rather than parent, while
    // parent still supplies layout params; attaching happens explicitly below.
    View root = inflater.inflate(R.layout.divider, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View dividerRoot = rootView;

    return new DividerBinding(rootView, dividerRoot);
  }
}
