/*
 * Binds the progress_bar_listview_footer layout: a ConstraintLayout root holding a RelativeLayout
 * container and a ProgressBar. bind resolves both by id and exposes the root a second time as
 * footerProgressContainer. Each inflate overload returns through bind.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class ProgressBarListviewFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout footerProgressContainer;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout progressbarContainer;

  private ProgressBarListviewFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout footerProgressContainer, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout progressbarContainer) {
    this.rootView = rootView;
    this.footerProgressContainer = footerProgressContainer;
    this.progressbar = progressbar;
    this.progressbarContainer = progressbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarListviewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarListviewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its root is returned; attaching to parent happens
    // separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_bar_listview_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarListviewFooterBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource that was not found.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before id is assigned. Every break in the block comes after an assignment to id, which
      // keeps id set on the failure path.
      ConstraintLayout footerProgressContainer = (ConstraintLayout) rootView;

      id = R.id.progressbar;
      // The search covers all descendants of the root, so the progress bar is found whether or not
      // it sits inside progressbar_container.
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.progressbar_container;
      RelativeLayout progressbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressbarContainer == null) {
        break missingId;
      }

      return new ProgressBarListviewFooterBinding((ConstraintLayout) rootView,
          footerProgressContainer, progressbar, progressbarContainer);
    }
    // For example, a layout without progressbar_container reaches this line with that id, giving
    // "Missing required view with ID: <package>:id/progressbar_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
