/*
 * Binds the activity_image_viewer layout, whose root is a ConstraintLayout, to typed references
 * for an image view, a PinchZoomView and a toolbar. inflate creates the view tree and passes it to
 * bind. bind resolves the three ids in order and throws an exception naming the first one it
 * cannot find, so a returned binding always has all three fields set.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.module.imageviewer.PinchZoomView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class ActivityImageViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as PinchZoomView, so the view with id image_zoom_layout must be that class or a
   * subclass; any other class makes the assignment in bind fail with a ClassCastException.
   */
  @NonNull
  public final PinchZoomView imageZoomLayout;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private ActivityImageViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull PinchZoomView imageZoomLayout,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageZoomLayout = imageZoomLayout;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only provides layout params here. Attaching is left to addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageViewerBinding bind(@NonNull View rootView) {
    // Returns on success; on break, id holds the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so if every view were missing, imageView would be the id named in the
      // exception.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_zoom_layout;
      PinchZoomView imageZoomLayout = rootView.findViewById(id);
      if (imageZoomLayout == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = rootView.findViewById(id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, unlike the RelativeLayout
      // roots of the other bindings here.
      return new ActivityImageViewerBinding((ConstraintLayout) rootView, imageView,
          imageZoomLayout, valtatixToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
