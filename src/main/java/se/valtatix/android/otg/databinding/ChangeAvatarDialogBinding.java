/*
 * Binds the change_avatar_dialog layout, whose root must be a LinearLayout, to the four
 * ValtatixTitleValueView rows it contains. inflate builds the tree and passes it to bind. bind
 * checks the rows in the order camera, gallery, headerandicon, remove, and throws a
 * NullPointerException naming the first absent one. Only a full set reaches the private
 * constructor.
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
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView;

/**
 * Binding for R.layout.change_avatar_dialog. Its four ValtatixTitleValueView rows are all non-null
 * once bind() returns.
 */
public final class ChangeAvatarDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTitleValueView camera;

  @NonNull
  public final ValtatixTitleValueView gallery;

  @NonNull
  public final ValtatixTitleValueView headerandicon;

  @NonNull
  public final ValtatixTitleValueView remove;

  private ChangeAvatarDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTitleValueView camera, @NonNull ValtatixTitleValueView gallery,
      @NonNull ValtatixTitleValueView headerandicon, @NonNull ValtatixTitleValueView remove) {
    this.rootView = rootView;
    this.camera = camera;
    this.gallery = gallery;
    this.headerandicon = headerandicon;
    this.remove = remove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAvatarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeAvatarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. The addView below attaches the view and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.change_avatar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeAvatarDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If camera is present but gallery is absent, bind stops at gallery and never looks up
    // headerandicon or remove. Supplying one missing id may therefore reveal another on the next
    // run.
    missingId: {
      id = R.id.camera;
      ValtatixTitleValueView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.gallery;
      ValtatixTitleValueView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.headerandicon;
      ValtatixTitleValueView headerandicon = ViewBindings.findChildViewById(rootView, id);
      if (headerandicon == null) {
        break missingId;
      }

      id = R.id.remove;
      ValtatixTitleValueView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout. A root of another type
      // fails here with a ClassCastException after all four rows were found.
      return new ChangeAvatarDialogBinding((LinearLayout) rootView, camera, gallery, headerandicon,
          remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
