/*
 * Wraps the module_telavoxexpandable layout, whose root RelativeLayout is also its only bound
 * view, exposed as expandableContent. inflate builds the tree and hands the root to bind. bind
 * casts the root without any child lookups, so it fails only on a null root or a root that is not
 * a RelativeLayout.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;

public final class ModuleTelavoxexpandableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout expandableContent;

  private ModuleTelavoxexpandableBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout expandableContent) {
    this.rootView = rootView;
    this.expandableContent = expandableContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleTelavoxexpandableBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleTelavoxexpandableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_telavoxexpandable, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleTelavoxexpandableBinding bind(@NonNull View rootView) {
    // An explicit check is needed because bind does no lookup that would fail on a null root
    // first; the message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is another type. The result fills both fields
    // with the same object.
    RelativeLayout expandableContent = (RelativeLayout) rootView;

    return new ModuleTelavoxexpandableBinding((RelativeLayout) rootView, expandableContent);
  }
}
