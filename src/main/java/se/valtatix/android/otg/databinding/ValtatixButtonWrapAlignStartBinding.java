/*
 * Binds valtatix_button_wrap_align_start. The two inflate overloads create the view tree, and bind
 * finds the icon and NoCapsBtn children by ID before the private constructor stores them with the
 * root. The constructor is private and bind throws on any absent child, so every binding object
 * holds two found children. A layout edit that removes or renames either ID fails at bind time
 * with that ID's resource name.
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
 * Binds valtatix_button_wrap_align_start with the same three views as the other button bindings;
 * valtatixBtnRootview and getRoot() are one object.
 */
public final class ValtatixButtonWrapAlignStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final NoCapsBtn buttonNocaps;

  @NonNull
  public final LinearLayout valtatixBtnRootview;

  private ValtatixButtonWrapAlignStartBinding(@NonNull LinearLayout rootView,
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
  public static ValtatixButtonWrapAlignStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixButtonWrapAlignStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valtatix_button_wrap_align_start, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; the root is added with whatever LayoutParams inflation
      // produced from that parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixButtonWrapAlignStartBinding bind(@NonNull View rootView) {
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

      // Not looked up: the root is reused directly, so a root of the wrong type is reported by the
      // ClassCastException from this cast, not by the missing-ID path.
      LinearLayout valtatixBtnRootview = (LinearLayout) rootView;

      return new ValtatixButtonWrapAlignStartBinding((LinearLayout) rootView, buttonIcon, buttonNocaps,
          valtatixBtnRootview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
