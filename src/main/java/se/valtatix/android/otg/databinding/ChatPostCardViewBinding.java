/*
 * Binds the chat_post_card_view layout, a CardView root with one required ValtatixPostView child.
 * inflate builds the layout and hands it to bind, which checks that the child exists before it
 * constructs the instance, so postView is never null afterwards.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.features.chat.messages.components.post.ValtatixPostView;

public final class ChatPostCardViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ValtatixPostView postView;

  private ChatPostCardViewBinding(@NonNull CardView rootView, @NonNull ValtatixPostView postView) {
    this.rootView = rootView;
    this.postView = postView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPostCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPostCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate returns the card itself, which bind later casts to CardView.
    // Attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_post_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPostCardViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.post_view;
      ValtatixPostView postView = ViewBindings.findChildViewById(rootView, id);
      if (postView == null) {
        break missingId;
      }

      return new ChatPostCardViewBinding((CardView) rootView, postView);
    }
    // Reached only when post_view is absent, since it is the sole lookup. The name of that ID goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
