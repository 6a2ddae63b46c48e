/*
 * Binds chat_comment_view: a ConstraintLayout root with an AuthorView and a LinearLayout called
 * messagesHolder. inflate builds the tree and passes it to bind. bind resolves author_view, then
 * messages_holder, and returns a binding only when both exist; otherwise it throws with the first
 * missing id's resource name.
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

public final class ChatCommentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AuthorView authorView;

  @NonNull
  public final LinearLayout messagesHolder;

  private ChatCommentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AuthorView authorView, @NonNull LinearLayout messagesHolder) {
    this.rootView = rootView;
    this.authorView = authorView;
    this.messagesHolder = messagesHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies layout parameters. The addView
    // below performs attachment and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCommentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // author_view is checked first, so a tree missing both children reports author_view.
    missingId: {
      id = R.id.author_view;
      AuthorView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.messages_holder;
      LinearLayout messagesHolder = ViewBindings.findChildViewById(rootView, id);
      if (messagesHolder == null) {
        break missingId;
      }

      // Both children are found before the root is cast, so a root that is not a ConstraintLayout
      // fails only here, with a ClassCastException.
      return new ChatCommentViewBinding((ConstraintLayout) rootView, authorView, messagesHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
