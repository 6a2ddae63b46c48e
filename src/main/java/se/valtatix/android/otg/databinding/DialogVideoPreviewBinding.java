/*
 * Gives typed access to the views of the dialog_video_preview layout. Its CoordinatorLayout root
 * holds a bottom bar with a chat input and a send button, a play image, a progress bar, a
 * scroll-view container and a texture video view. The inflate overloads build the tree from the
 * layout and hand its root to bind. bind finds the seven children by id in a fixed order and
 * builds the instance only when every lookup succeeds. On the first failure it throws a
 * NullPointerException naming that id.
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
import se.valtatix.android.otg.shared.view.TextureVideoView;
import se.valtatix.android.otg.shared.view.btn.IconButton;

public final class DialogVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ValtatixMentionEditText chatInput;

  @NonNull
  public final IconButton chatSendButton;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ValtatixProgressBar progress;

  @NonNull
  public final ConstraintLayout scrollviewRoot;

  @NonNull
  public final TextureVideoView videoView;

  private DialogVideoPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ValtatixMentionEditText chatInput,
      @NonNull IconButton chatSendButton, @NonNull ImageView play,
      @NonNull ValtatixProgressBar progress, @NonNull ConstraintLayout scrollviewRoot,
      @NonNull TextureVideoView videoView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.chatInput = chatInput;
    this.chatSendButton = chatSendButton;
    this.play = play;
    this.progress = progress;
    this.scrollviewRoot = scrollviewRoot;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own CoordinatorLayout. The
    // explicit addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Seven lookups follow in the order of the constructor parameters. When several views are
      // missing, only the earliest one in this order is reported.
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

      // A view with this id that is not an ImageView makes the assignment throw ClassCastException
      // instead of reaching the missing-id path.
      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      ValtatixProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Unlike the option bindings, where a field ending in Root is the root itself,
      // scrollviewRoot is a child found by id and checked for null like the others.
      id = R.id.scrollviewRoot;
      ConstraintLayout scrollviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewRoot == null) {
        break missingId;
      }

      // videoView is the last lookup, so a missing video view is reported only when all six
      // earlier children exist.
      id = R.id.videoView;
      TextureVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a layout with another root type fails here with
      // ClassCastException after all children were found.
      return new DialogVideoPreviewBinding((CoordinatorLayout) rootView, bottomLayout, chatInput,
          chatSendButton, play, progress, scrollviewRoot, videoView);
    }
    // For example, when chat_input is found but chat_send_button is not, id holds
    // R.id.chat_send_button and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
