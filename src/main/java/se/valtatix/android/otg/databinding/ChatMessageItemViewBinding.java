/*
 * Holds typed references to the children of the chat_message_item_view layout, so callers look
 * each view up only once. An instance is made by inflate, which calls bind, or by calling bind
 * directly on a view that is already inflated. bind resolves every required child by ID and calls
 * the private constructor only when all six are found, so every public field is non-null once an
 * instance exists. The root is kept private and is returned as a LinearLayout through getRoot.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.chat.messages.components.attachment.FileAttachmentView;
import se.valtatix.android.otg.features.chat.messages.components.opengraph.OpenGraphView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ChatMessageItemViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to LinearLayout, so a root of any
   * other type fails there with a ClassCastException before an instance is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FileAttachmentView fileAttachmentView;

  @NonNull
  public final FrameLayout imageAttachmentView;

  @NonNull
  public final OpenGraphView openGraphView;

  @NonNull
  public final ImageView sendingErrorImage;

  @NonNull
  public final ProgressBar sendingProgress;

  @NonNull
  public final ValtatixTextView textMessage;

  private ChatMessageItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull FileAttachmentView fileAttachmentView, @NonNull FrameLayout imageAttachmentView,
      @NonNull OpenGraphView openGraphView, @NonNull ImageView sendingErrorImage,
      @NonNull ProgressBar sendingProgress, @NonNull ValtatixTextView textMessage) {
    this.rootView = rootView;
    this.fileAttachmentView = fileAttachmentView;
    this.imageAttachmentView = imageAttachmentView;
    this.openGraphView = openGraphView;
    this.sendingErrorImage = sendingErrorImage;
    this.sendingProgress = sendingProgress;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left detached; the
   * caller places it later.
   */
  @NonNull
  public static ChatMessageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, and bind needs
    // that root. The parent is still used to build layout params. When attachToParent is true the
    // parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.chat_message_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is set before each lookup, so after a break it holds the ID that failed. Lookups run in
    // field order and only the first miss is reported: with both sending_progress and text_message
    // absent, the message names sending_progress.
    missingId: {
      id = R.id.file_attachment_view;
      FileAttachmentView fileAttachmentView = ViewBindings.findChildViewById(rootView, id);
      if (fileAttachmentView == null) {
        break missingId;
      }

      id = R.id.image_attachment_view;
      FrameLayout imageAttachmentView = ViewBindings.findChildViewById(rootView, id);
      if (imageAttachmentView == null) {
        break missingId;
      }

      id = R.id.open_graph_view;
      OpenGraphView openGraphView = ViewBindings.findChildViewById(rootView, id);
      if (openGraphView == null) {
        break missingId;
      }

      id = R.id.sending_error_image;
      ImageView sendingErrorImage = ViewBindings.findChildViewById(rootView, id);
      if (sendingErrorImage == null) {
        break missingId;
      }

      id = R.id.sending_progress;
      ProgressBar sendingProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendingProgress == null) {
        break missingId;
      }

      id = R.id.text_message;
      ValtatixTextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      return new ChatMessageItemViewBinding((LinearLayout) rootView, fileAttachmentView,
          imageAttachmentView, openGraphView, sendingErrorImage, sendingProgress, textMessage);
    }
    // getResourceName turns the integer ID into a readable name of the form package:id/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
