/*
 * Binds the chat details images layout, a ConstraintLayout holding a RecyclerView, a
 * ValtatixEmptyView and a ValtatixToolbarView, to final fields. inflate builds the tree without
 * attaching it, adds it to the parent only when asked, and hands the root to bind. bind finds the
 * three children by id and throws a NullPointerException naming the first one that is absent.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixEmptyView;
import se.valtatix.android.otg.shared.view.ValtatixToolbarView;

public final class FragmentChatDetailsImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView imagesRecyclerview;

  @NonNull
  public final ValtatixEmptyView valtatixEmptyView;

  @NonNull
  public final ValtatixToolbarView valtatixToolbarView;

  private FragmentChatDetailsImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView imagesRecyclerview, @NonNull ValtatixEmptyView valtatixEmptyView,
      @NonNull ValtatixToolbarView valtatixToolbarView) {
    this.rootView = rootView;
    this.imagesRecyclerview = imagesRecyclerview;
    this.valtatixEmptyView = valtatixEmptyView;
    this.valtatixToolbarView = valtatixToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatDetailsImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatDetailsImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; the parent, when
    // present, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_chat_details_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatDetailsImagesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checked first, so a layout missing both the list and the empty view reports
      // images_recyclerview.
      id = R.id.images_recyclerview;
      RecyclerView imagesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerview == null) {
        break missingId;
      }

      id = R.id.valtatix_empty_view;
      ValtatixEmptyView valtatixEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixEmptyView == null) {
        break missingId;
      }

      id = R.id.valtatix_toolbar_view;
      ValtatixToolbarView valtatixToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (valtatixToolbarView == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentChatDetailsImagesBinding((ConstraintLayout) rootView, imagesRecyclerview,
          valtatixEmptyView, valtatixToolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name. For example, it ends in id/valtatix_toolbar_view
    // when only the toolbar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
