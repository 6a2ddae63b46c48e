/*
 * Gives typed access to the valtatix_button layout. inflate builds the tree, bind resolves the
 * icon and the NoCapsBtn by ID, and the private constructor stores them next to the root. bind is
 * the only route to a binding, so every instance has both children, and a missing child produces a
 * NullPointerException naming its resource instead.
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
import se.valtatix.android.otg.shared.view.btn.NoCapsBtn;

/**
 * Binds the valtatix_button layout: an icon, a NoCapsBtn and the root LinearLayout, which is
 * exposed both as valtatixBtnRootview and through getRoot().
 */
public final class ValtatixButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final NoCapsBtn buttonNocaps;

  @NonNull
  public final LinearLayout valtatixBtnRootview;

  private ValtatixButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonIcon,
      @NonNull NoCapsBtn buttonNocaps, @NonNull LinearLayout valtatixBtnRootview) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonNocaps = buttonNocaps;
    this.valtatixBtnRootview = valtatixBtnRootview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating rather than passed through, so the returned
    // binding always wraps the layout root, not the parent.
    View root = inflater.inflate(R.layout.valtatix_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      // Looked up after button_icon, so when both are missing the message names button_icon.
      id = R.id.button_nocaps;
      NoCapsBtn buttonNocaps = ViewBindings.findChildViewById(rootView, id);
      if (buttonNocaps == null) {
        break missingId;
      }

      // This view is not looked up; the root is reused, so the cast throws ClassCastException if
      // valtatix_button's root is not a LinearLayout.
      LinearLayout valtatixBtnRootview = (LinearLayout) rootView;

      return new ValtatixButtonBinding((LinearLayout) rootView, buttonIcon, buttonNocaps,
          valtatixBtnRootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
