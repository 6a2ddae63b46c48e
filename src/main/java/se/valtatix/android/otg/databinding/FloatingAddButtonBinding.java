/*
 * Binds the floating add button layout: inflate builds the tree under a FrameLayout root, and bind
 * finds the single required FloatingActionButton, throwing with its resource name if it is absent.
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

public final class FloatingAddButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton floatingAddButton;

  private FloatingAddButtonBinding(@NonNull FrameLayout rootView,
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
  public static FloatingAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when it will be attached, so the inflater returns the
    // layout root that bind expects instead of parent.
    View root = inflater.inflate(R.layout.floating_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAddButtonBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always means floating_add_button was not found under the root.
    missingId: {
      id = R.id.floating_add_button;
      FloatingActionButton floatingAddButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingAddButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FloatingAddButtonBinding((FrameLayout) rootView, floatingAddButton);
    }
    // Converts the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
