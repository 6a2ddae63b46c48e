/*
 * Builds typed references to the views of the fragment_image_in_viewpager layout, whose root is a
 * ConstraintLayout. inflate creates the tree and passes the root to bind. bind looks up the image
 * attachment view and the pinch-zoom view, throws a NullPointerException naming whichever is
 * absent first, and otherwise wraps both with the root.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.chat.messages.components.attachment.ImageAttachmentView;
import se.valtatix.android.otg.module.imageviewer.PinchZoomView;

public final class FragmentImageInViewpagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageAttachmentView viewerImageAttachmentView;

  @NonNull
  public final PinchZoomView viewerZoomView;

  private FragmentImageInViewpagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageAttachmentView viewerImageAttachmentView,
      @NonNull PinchZoomView viewerZoomView) {
    this.rootView = rootView;
    this.viewerImageAttachmentView = viewerImageAttachmentView;
    this.viewerZoomView = viewerZoomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageInViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageInViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_in_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageInViewpagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.viewer_image_attachment_view;
      // The generic lookup casts to the declared type on assignment, so a view with this id but a
      // different class throws ClassCastException rather than returning null.
      ImageAttachmentView viewerImageAttachmentView = ViewBindings.findChildViewById(rootView, id);
      if (viewerImageAttachmentView == null) {
        break missingId;
      }

      id = R.id.viewer_zoom_view;
      PinchZoomView viewerZoomView = ViewBindings.findChildViewById(rootView, id);
      if (viewerZoomView == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a non-ConstraintLayout root fails here with
      // ClassCastException.
      return new FragmentImageInViewpagerBinding((ConstraintLayout) rootView,
          viewerImageAttachmentView, viewerZoomView);
    }
    // If both views are missing, id still holds R.id.viewer_image_attachment_view, so only that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
