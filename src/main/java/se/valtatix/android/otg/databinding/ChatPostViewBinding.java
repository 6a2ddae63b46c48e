/*
 * Binds the chat_post_view layout, a ConstraintLayout with seven required children: an AuthorView,
 * a LinearLayout, a LikesAndCountView, three ValtatixTextViews and an included image-attachment
 * layout. bind looks the children up in a fixed order. It wraps the included layout in its own
 * ChatImageAttachmentBinding and constructs the instance only if every lookup succeeds; otherwise
 * it throws with the resource name of the first missing view. Callers reach the attachment's
 * children through the nested binding stored in imageAttachmentView, not through a plain view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.chat.messages.components.author.AuthorView;
import se.valtatix.android.otg.features.chat.messages.components.likesandcount.LikesAndCountView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ChatPostViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AuthorView authorView;

  @NonNull
  public final LinearLayout containerPostMessageReadMore;

  /**
   * Holds a nested binding rather than a view. Its root is the view found under
   * image_attachment_view.
   */
  @NonNull
  public final ChatImageAttachmentBinding imageAttachmentView;

  @NonNull
  public final LikesAndCountView likesMessageCount;

  @NonNull
  public final ValtatixTextView postMessage;

  @NonNull
  public final ValtatixTextView readMore;

  @NonNull
  public final ValtatixTextView titleText;

  private ChatPostViewBinding(@NonNull ConstraintLayout rootView, @NonNull AuthorView authorView,
      @NonNull LinearLayout containerPostMessageReadMore,
      @NonNull ChatImageAttachmentBinding imageAttachmentView,
      @NonNull LikesAndCountView likesMessageCount, @NonNull ValtatixTextView postMessage,
      @NonNull ValtatixTextView readMore, @NonNull ValtatixTextView titleText) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.containerPostMessageReadMore = containerPostMessageReadMore;
    this.imageAttachmentView = imageAttachmentView;
    this.likesMessageCount = likesMessageCount;
    this.postMessage = postMessage;
    this.readMore = readMore;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPostViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPostViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the ConstraintLayout root that bind casts.
    // Attaching is then done by hand through addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.chat_post_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPostViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id changes before every lookup, so its value at a break names the failed lookup. Example: if
    // the first three views exist but likes_message_count does not, the break leaves id equal to
    // R.id.likes_message_count, and that name appears in the exception.
    missingId: {
      id = R.id.author_view;
      AuthorView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.container_post_message_read_more;
      LinearLayout containerPostMessageReadMore = ViewBindings.findChildViewById(rootView, id);
      if (containerPostMessageReadMore == null) {
        break missingId;
      }

      id = R.id.image_attachment_view;
      // Found as a plain View because it is the root of an included layout. Its typed children are
      // resolved by the nested binding, not here.
      View imageAttachmentView = ViewBindings.findChildViewById(rootView, id);
      if (imageAttachmentView == null) {
        break missingId;
      }
      // The include is bound here, before this object is built, so the binding stored in
      // imageAttachmentView is already complete when the constructor receives it.
      ChatImageAttachmentBinding binding_imageAttachmentView = ChatImageAttachmentBinding.bind(imageAttachmentView);

      id = R.id.likes_message_count;
      LikesAndCountView likesMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (likesMessageCount == null) {
        break missingId;
      }

      id = R.id.post_message;
      ValtatixTextView postMessage = ViewBindings.findChildViewById(rootView, id);
      if (postMessage == null) {
        break missingId;
      }

      id = R.id.read_more;
      ValtatixTextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.title_text;
      ValtatixTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ChatPostViewBinding((ConstraintLayout) rootView, authorView,
          containerPostMessageReadMore, binding_imageAttachmentView, likesMessageCount, postMessage,
          readMore, titleText);
    }
    // Only the first missing ID is named. Any later children that are also missing are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
