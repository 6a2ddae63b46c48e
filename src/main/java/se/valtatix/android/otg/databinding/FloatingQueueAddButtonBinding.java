/*
 * Binds the queue variant of the floating add button: inflate builds the layout tree, and bind
 * looks up the floating_queue_add_button child, which callers then reach through the public field.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.valtatix.android.otg.R;

public final class FloatingQueueAddButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton floatingQueueAddButton;

  private FloatingQueueAddButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton floatingQueueAddButton) {
    this.rootView = rootView;
    this.floatingQueueAddButton = floatingQueueAddButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingQueueAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingQueueAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the view is attached just below through addView,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.floating_queue_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingQueueAddButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one required child, so any break out of this block reports
      // floating_queue_add_button.
      id = R.id.floating_queue_add_button;
      FloatingActionButton floatingQueueAddButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingQueueAddButton == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the root element of the layout resource is a FrameLayout.
      return new FloatingQueueAddButtonBinding((FrameLayout) rootView, floatingQueueAddButton);
    }
    // getResourceName turns the id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
