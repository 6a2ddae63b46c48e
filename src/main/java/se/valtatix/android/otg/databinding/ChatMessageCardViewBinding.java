/*
 * Binds the chat_message_card_view layout, a LinearLayout root with an AuthorViewNoAvatar, an
 * avatar image and a spacer view. Both inflate overloads inflate the layout and pass the root to
 * bind. bind finds the three children in order and builds the instance only when all exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.chat.messages.components.author.AuthorViewNoAvatar;

public final class ChatMessageCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AuthorViewNoAvatar authorView;

  @NonNull
  public final ImageView avatar;

  /**
   * Typed as a plain View, so any kind of view with the grouped_spacer id satisfies the lookup.
   */
  @NonNull
  public final View groupedSpacer;

  private ChatMessageCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull AuthorViewNoAvatar authorView, @NonNull ImageView avatar,
      @NonNull View groupedSpacer) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.avatar = avatar;
    this.groupedSpacer = groupedSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so its layout_ attributes are not applied until the
    // caller gives it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled below; with attachToParent true the parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.chat_message_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageCardViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw with id holding the first lookup that
    // returned null.
    missingId: {
      id = R.id.author_view;
      AuthorViewNoAvatar authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.grouped_spacer;
      View groupedSpacer = ViewBindings.findChildViewById(rootView, id);
      if (groupedSpacer == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the lookups, so a root of another type fails here
      // with ClassCastException.
      return new ChatMessageCardViewBinding((LinearLayout) rootView, authorView, avatar,
          groupedSpacer);
    }
    // For a layout lacking the avatar, the message ends with <package>:id/avatar, naming the exact
    // view to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
