/*
 * Binds the views of the dialog_file_preview layout: a CoordinatorLayout root containing a
 * scrolling ConstraintLayout with a title, an image icon, a guideline and a progress bar, plus a
 * bottom bar with a mention-aware chat input and a send button. Callers reach bind through either
 * inflate method or with their own inflated view. bind resolves all eight children in a fixed
 * order and either returns a binding holding them or throws an exception naming the first id that
 * was not found.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixMentionEditText;
import se.valtatix.android.otg.shared.view.ValtatixProgressBar;
import se.valtatix.android.otg.shared.view.ValtatixTextView;
import se.valtatix.android.otg.shared.view.btn.IconButton;

public final class DialogFilePreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ValtatixMentionEditText chatInput;

  @NonNull
  public final IconButton chatSendButton;

  @NonNull
  public final Guideline guide;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ValtatixProgressBar progress;

  @NonNull
  public final ConstraintLayout scrollviewRoot;

  @NonNull
  public final ValtatixTextView title;

  /**
   * Private so every instance comes from bind, where each argument has already been checked to be
   * non-null.
   */
  private DialogFilePreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ValtatixMentionEditText chatInput,
      @NonNull IconButton chatSendButton, @NonNull Guideline guide, @NonNull ImageView imageIcon,
      @NonNull ValtatixProgressBar progress, @NonNull ConstraintLayout scrollviewRoot,
      @NonNull ValtatixTextView title) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.chatInput = chatInput;
    this.chatSendButton = chatSendButton;
    this.guide = guide;
    this.imageIcon = imageIcon;
    this.progress = progress;
    this.scrollviewRoot = scrollviewRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // This is the root passed to bind, cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static DialogFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. Attaching is a separate addView call,
    // so bind always sees the inflated root. When attachToParent is true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilePreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id pointing at the failing
    // view. Success returns from inside the block.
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

      id = R.id.guide;
      // A Guideline is looked up like any other view, so a layout without the guide fails here
      // even though it only positions other views.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ValtatixProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollviewRoot;
      ConstraintLayout scrollviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewRoot == null) {
        break missingId;
      }

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, for example when bind is
      // given the root of another layout.
      return new DialogFilePreviewBinding((CoordinatorLayout) rootView, bottomLayout, chatInput,
          chatSendButton, guide, imageIcon, progress, scrollviewRoot, title);
    }
    // Only the first missing view is reported. If chat_input and progress are both absent, id
    // still holds R.id.chat_input, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
