/*
 * Binds valtatix_button_wrap by the same steps as the other button bindings. It inflates the
 * layout, looks up the icon and then the NoCapsBtn by ID, and constructs the binding only when
 * both exist. The root LinearLayout is held both privately for getRoot() and publicly as
 * valtatixBtnRootview. Nothing else is stored, and no field changes after construction.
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
 * Binds valtatix_button_wrap; fields match the other button bindings and are all non-null once
 * built.
 */
public final class ValtatixButtonWrapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final NoCapsBtn buttonNocaps;

  @NonNull
  public final LinearLayout valtatixBtnRootview;

  private ValtatixButtonWrapBinding(@NonNull LinearLayout rootView, @NonNull ImageView buttonIcon,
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
  public static ValtatixButtonWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixButtonWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false in this call so that the inflater returns the layout root instead of the
    // parent, since bind needs that root to find its children and cast it.
    View root = inflater.inflate(R.layout.valtatix_button_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixButtonWrapBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to report its ID.
    int id;
    // A break leaves the block with id set to the failing lookup, and the return inside means
    // falling out of the block always signals a missing view.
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

      return new ValtatixButtonWrapBinding((LinearLayout) rootView, buttonIcon, buttonNocaps,
          valtatixBtnRootview);
    }
    // If button_icon is absent, the lookups stop there and the message ends in :id/button_icon,
    // whether or not button_nocaps exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
