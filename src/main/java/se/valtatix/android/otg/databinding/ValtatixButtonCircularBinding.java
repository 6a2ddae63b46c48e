/*
 * Inflates or wraps valtatix_button_circular and resolves an ImageView and then a NoCapsBtn by ID
 * beneath a LinearLayout root. Both inflate overloads funnel into bind. bind calls the private
 * constructor only after each lookup returns non-null; otherwise the id left in the local variable
 * names the first view not found.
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
 * Same fields and lookups as ValtatixButtonBinding but inflated from valtatix_button_circular; the
 * two bindings are not interchangeable types.
 */
public final class ValtatixButtonCircularBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final NoCapsBtn buttonNocaps;

  /**
   * Refers to the same LinearLayout as rootView, because bind passes the cast root for both
   * parameters.
   */
  @NonNull
  public final LinearLayout valtatixBtnRootview;

  private ValtatixButtonCircularBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonIcon, @NonNull NoCapsBtn buttonNocaps,
      @NonNull LinearLayout valtatixBtnRootview) {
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
  public static ValtatixButtonCircularBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no LayoutParams come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixButtonCircularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valtatix_button_circular, parent, false);
    // A true flag with a null parent would call addView on null, so callers that attach must pass
    // the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixButtonCircularBinding bind(@NonNull View rootView) {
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

      LinearLayout valtatixBtnRootview = (LinearLayout) rootView;

      return new ValtatixButtonCircularBinding((LinearLayout) rootView, buttonIcon, buttonNocaps,
          valtatixBtnRootview);
    }
    // getResourceName yields a package:type/entry string, so a missing button_nocaps gives a
    // message ending in :id/button_nocaps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
