/*
 * Binds the views of the dialog_image_preview layout: a CoordinatorLayout root with a large image
 * preview, a progress bar and a bottom bar holding a mention-aware chat input and a send button.
 * Both inflate methods pass the layout's root to bind, which looks up the children by id and
 * builds the binding through the private constructor. The coordinator field is not looked up but
 * is the root itself, so it and getRoot() refer to the same view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixMentionEditText;
import se.valtatix.android.otg.shared.view.ValtatixProgressBar;
import se.valtatix.android.otg.shared.view.btn.IconButton;

public final class DialogImagePreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ValtatixMentionEditText chatInput;

  @NonNull
  public final IconButton chatSendButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ValtatixProgressBar progress;

  private DialogImagePreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ValtatixMentionEditText chatInput,
      @NonNull IconButton chatSendButton, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView imagePreview, @NonNull ValtatixProgressBar progress) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.chatInput = chatInput;
    this.chatSendButton = chatSendButton;
    this.coordinator = coordinator;
    this.imagePreview = imagePreview;
    this.progress = progress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView so the inflated root
    // goes to bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id set to that view. The return inside the block means all
    // lookups succeeded.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.chat_input;
      ValtatixMentionEditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chat_send_button;
      IconButton chatSendButton = ViewBindings.findChildViewById(rootView, id);
      if (chatSendButton == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own id is taken by cast
      // instead, which makes coordinator identical to rootView. id is not reassigned because this
      // step never breaks; a root of the wrong type throws ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.progress;
      ValtatixProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new DialogImagePreviewBinding((CoordinatorLayout) rootView, bottomLayout, chatInput,
          chatSendButton, coordinator, imagePreview, progress);
    }
    // Names the first missing view. For example, it is R.id.imagePreview when the bottom bar views
    // exist but the image does not, even if progress is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
