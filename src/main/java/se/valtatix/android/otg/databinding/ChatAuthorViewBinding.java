/*
 * Binds chat_author_view: a LinearLayout root holding an author text, an avatar ImageView and a
 * time text. inflate creates the tree and forwards it to bind. bind resolves author, avatar and
 * time in that order and throws naming the first absent id, so a returned binding always has all
 * three set.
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
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ChatAuthorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTextView author;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ValtatixTextView time;

  private ChatAuthorViewBinding(@NonNull LinearLayout rootView, @NonNull ValtatixTextView author,
      @NonNull ImageView avatar, @NonNull ValtatixTextView time) {
    this.rootView = rootView;
    this.author = author;
    this.avatar = avatar;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root's layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ChatAuthorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAuthorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here only shapes layout parameters, since attachToRoot is false. Attachment
    // happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_author_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAuthorViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.author;
      ValtatixTextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.time;
      ValtatixTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new ChatAuthorViewBinding((LinearLayout) rootView, author, avatar, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
