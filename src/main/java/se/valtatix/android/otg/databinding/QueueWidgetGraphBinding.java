/*
 * Binds the queue_widget_graph layout, rooted in a RelativeLayout, to its bottom text and a
 * ValtatixProgressBar. Inflation and binding follow one path: inflate creates the hierarchy, and
 * bind resolves bottom_text, then progressbar. The binding is built only when both exist;
 * otherwise a NullPointerException names the missing id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixProgressBar;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class QueueWidgetGraphBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixTextView bottomText;

  /**
   * The view under the progressbar id must be a ValtatixProgressBar or a subclass. Any other view
   * type there makes bind fail with ClassCastException.
   */
  @NonNull
  public final ValtatixProgressBar progressbar;

  private QueueWidgetGraphBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixTextView bottomText, @NonNull ValtatixProgressBar progressbar) {
    this.rootView = rootView;
    this.bottomText = bottomText;
    this.progressbar = progressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueueWidgetGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueWidgetGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.queue_widget_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueWidgetGraphBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_text;
      ValtatixTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ValtatixProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new QueueWidgetGraphBinding((RelativeLayout) rootView, bottomText, progressbar);
    }
    // getResourceName returns the full name of the failing id, such as one ending in
    // id/progressbar, and that name is built into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
