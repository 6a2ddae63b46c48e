/*
 * Holds typed views of the chat_image_attachment_smallimage layout: a ConstraintLayout root with a
 * download button, a Guideline, an image and a rounded rectangular mask. The inflate overloads
 * inflate the layout, attach it by hand when asked, and pass the root to bind. bind needs all four
 * children, including the Guideline, and builds the instance only after each lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixRoundedRectangularMask;

public final class ChatImageAttachmentSmallimageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView downloadButton;

  /**
   * The Guideline is a view in the tree, so it is found and required like the visible children.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ValtatixRoundedRectangularMask roundedMask;

  private ChatImageAttachmentSmallimageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView downloadButton, @NonNull Guideline guideline, @NonNull ImageView imageView,
      @NonNull ValtatixRoundedRectangularMask roundedMask) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.guideline = guideline;
    this.imageView = imageView;
    this.roundedMask = roundedMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatImageAttachmentSmallimageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes stay unresolved until the caller
    // supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatImageAttachmentSmallimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent needs a non-null parent for the addView
    // below.
    View root = inflater.inflate(R.layout.chat_image_attachment_smallimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatImageAttachmentSmallimageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and a break leaves id set to the first one that returned null.
    missingId: {
      id = R.id.download_button;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This id is written roundedMask in camel case, unlike the snake_case ids above, and must
      // match the layout exactly.
      id = R.id.roundedMask;
      ValtatixRoundedRectangularMask roundedMask = ViewBindings.findChildViewById(rootView, id);
      if (roundedMask == null) {
        break missingId;
      }

      // The root cast runs after the four lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ChatImageAttachmentSmallimageBinding((ConstraintLayout) rootView, downloadButton,
          guideline, imageView, roundedMask);
    }
    // The message carries the full resource name of the id that failed, such as
    // <package>:id/guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
