/*
 * Binds the channel variant of the floating add button layout: inflate builds the FrameLayout
 * tree, and bind finds its one FloatingActionButton, throwing if it is missing.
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

public final class FloatingChannelAddButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton floatingAddButton;

  private FloatingChannelAddButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton floatingAddButton) {
    this.rootView = rootView;
    this.floatingAddButton = floatingAddButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingChannelAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingChannelAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_channel_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingChannelAddButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the same id as the plain floating add button layout, so both bindings expose the
      // button under the same field name even though their layouts differ.
      id = R.id.floating_add_button;
      FloatingActionButton floatingAddButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingAddButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FloatingChannelAddButtonBinding((FrameLayout) rootView, floatingAddButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing view rather than the raw integer
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
