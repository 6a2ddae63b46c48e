/*
 * Binds the chat_detail_image layout, a RelativeLayout root holding one ImageView. Both inflate
 * overloads inflate the layout and hand the root to bind. bind finds the image and returns a
 * binding whose container field and root are the same view.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

public final class ChatDetailImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root cast, not from a lookup.
   */
  @NonNull
  public final RelativeLayout chatDetailsImageContainer;

  @NonNull
  public final ImageView imageView;

  private ChatDetailImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatDetailsImageContainer, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.chatDetailsImageContainer = chatDetailsImageContainer;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.chat_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Because this cast comes first, a root that is not a RelativeLayout throws
      // ClassCastException before the image lookup.
      RelativeLayout chatDetailsImageContainer = (RelativeLayout) rootView;

      // This is the only lookup, so any missing-view exception from this binding names image_view.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ChatDetailImageBinding((RelativeLayout) rootView, chatDetailsImageContainer,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
