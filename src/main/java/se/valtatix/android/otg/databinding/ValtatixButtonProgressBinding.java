/*
 * Binds valtatix_button_progress, which adds a ProgressBar to the icon and NoCapsBtn found in the
 * other button layouts. bind searches for the three children in a fixed order (icon, NoCapsBtn,
 * progress bar) and stops at the first absent one, throwing with its resource name. Only when all
 * three are present does it build the binding. The binding's valtatixBtnRootview field and
 * getRoot() return the same LinearLayout.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.btn.NoCapsBtn;

public final class ValtatixButtonProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final NoCapsBtn buttonNocaps;

  /**
   * Non-null like every public field here, because bind refuses to build a binding when
   * button_progress_bar is absent from the layout.
   */
  @NonNull
  public final ProgressBar buttonProgressBar;

  @NonNull
  public final LinearLayout valtatixBtnRootview;

  private ValtatixButtonProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonIcon, @NonNull NoCapsBtn buttonNocaps,
      @NonNull ProgressBar buttonProgressBar, @NonNull LinearLayout valtatixBtnRootview) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonNocaps = buttonNocaps;
    this.buttonProgressBar = buttonProgressBar;
    this.valtatixBtnRootview = valtatixBtnRootview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixButtonProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives correct LayoutParams yet returns the
    // layout root, which bind needs rather than the parent.
    View root = inflater.inflate(R.layout.valtatix_button_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixButtonProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_nocaps;
      NoCapsBtn buttonNocaps = ViewBindings.findChildViewById(rootView, id);
      if (buttonNocaps == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when the icon and the NoCapsBtn were both
      // found.
      id = R.id.button_progress_bar;
      ProgressBar buttonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, and the missing-ID
      // path below does not catch it.
      LinearLayout valtatixBtnRootview = (LinearLayout) rootView;

      return new ValtatixButtonProgressBinding((LinearLayout) rootView, buttonIcon, buttonNocaps,
          buttonProgressBar, valtatixBtnRootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
