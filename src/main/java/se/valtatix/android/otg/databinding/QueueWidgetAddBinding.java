/*
 * Binds the queue_widget_add layout, rooted in a RelativeLayout, to its bottom text and add image.
 * Either inflate method leads to bind, which returns a binding only if both bottom_text and
 * imageview_add are found. Otherwise it throws a NullPointerException naming the missing id.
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
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class QueueWidgetAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView bottomText;

  @NonNull
  public final ImageView imageviewAdd;

  private QueueWidgetAddBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView bottomText, @NonNull ImageView imageviewAdd) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.imageviewAdd = imageviewAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueWidgetAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueWidgetAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. The root is added to it below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.queue_widget_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueWidgetAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // bottom_text is checked before imageview_add, so when both are missing the message names
    // bottom_text. The same id also appears in the graph widget binding, where it is resolved
    // within that layout's own root.
    missingId: {
      id = R.id.bottom_text;
      ValtatixTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.imageview_add;
      ImageView imageviewAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageviewAdd == null) {
        break missingId;
      }

      return new QueueWidgetAddBinding((RelativeLayout) rootView, bottomText, imageviewAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
