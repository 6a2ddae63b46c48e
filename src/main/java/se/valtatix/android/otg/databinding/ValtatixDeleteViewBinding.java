package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class ValtatixDeleteViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView deleteImageView;

  /**
   * Points at the same ConstraintLayout as rootView; bind takes it from a cast of the root instead
   * of a child lookup.
   */
  @NonNull
  public final ConstraintLayout deletecontainer;

  @NonNull
  public final ProgressBar progressbar;

  private ValtatixDeleteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteImageView, @NonNull ConstraintLayout deletecontainer,
      @NonNull ProgressBar progressbar) {
    this.rootView = rootView;
    this.deleteImageView = deleteImageView;
    this.deletecontainer = deletecontainer;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixDeleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixDeleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, with a manual addView below, keeps the parent's layout params while
    // letting bind receive the inflated root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.valtatix_delete_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixDeleteViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AppCompatImageView deleteImageView = ViewBindings.findChildViewById(rootView, R.id.delete_image_view);
      if (deleteImageView == null) {
        id = R.id.delete_image_view;
        break missingId;
      }

      // The cast comes after the image lookup, so a missing image is reported before a wrong root
      // type would throw ClassCastException.
      ConstraintLayout deletecontainer = (ConstraintLayout) rootView;

      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, R.id.progressbar);
      if (progressbar == null) {
        id = R.id.progressbar;
        break missingId;
      }

      return new ValtatixDeleteViewBinding((ConstraintLayout) rootView, deleteImageView,
          deletecontainer, progressbar);
    }
    // For example, a missing progress bar yields a message ending in id/progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
