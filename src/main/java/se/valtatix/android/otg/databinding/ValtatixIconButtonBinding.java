/*
 * Binds R.layout.valtatix_icon_button, a FrameLayout root with one required image child. inflate
 * produces the view and passes it to bind. bind casts the root, looks the image up by id, and
 * throws a NullPointerException naming the id if the image is absent.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;

/**
 * Holds the views of R.layout.valtatix_icon_button. iconButtonBackground and getRoot() are the same
 * FrameLayout.
 */
public final class ValtatixIconButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout iconButtonBackground;

  @NonNull
  public final AppCompatImageView iconButtonIcon;

  private ValtatixIconButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout iconButtonBackground, @NonNull AppCompatImageView iconButtonIcon) {
    this.rootView = rootView;
    this.iconButtonBackground = iconButtonBackground;
    this.iconButtonIcon = iconButtonIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValtatixIconButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValtatixIconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.valtatix_icon_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValtatixIconButtonBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the exception below with its id.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root that is not a FrameLayout throws
      // ClassCastException before the child is even checked.
      FrameLayout iconButtonBackground = (FrameLayout) rootView;

      id = R.id.icon_button_icon;
      // With a single lookup, id can only be R.id.icon_button_icon when the break is taken. A view
      // with that id that is not an AppCompatImageView fails here with ClassCastException instead.
      AppCompatImageView iconButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (iconButtonIcon == null) {
        break missingId;
      }

      return new ValtatixIconButtonBinding((FrameLayout) rootView, iconButtonBackground,
          iconButtonIcon);
    }
    // Turns the int id into its resource name so the message shows the id's name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
