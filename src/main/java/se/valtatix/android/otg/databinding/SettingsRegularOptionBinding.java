/*
 * Binds the settings_regular_option layout: a navigate image, an option image, title and value
 * texts, and the RelativeLayout root. inflate builds the layout and passes its root to bind. bind
 * checks each child id in order and throws on the first missing one. The root is also exposed as
 * settingsRegularOptionRoot.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class SettingsRegularOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navigate;

  @NonNull
  public final ImageView optionImage;

  /**
   * Same object as rootView and getRoot. It is assigned by cast in bind because the child search
   * never matches the root.
   */
  @NonNull
  public final RelativeLayout settingsRegularOptionRoot;

  @NonNull
  public final ValtatixTextView title;

  @NonNull
  public final ValtatixTextView value;

  private SettingsRegularOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView navigate, @NonNull ImageView optionImage,
      @NonNull RelativeLayout settingsRegularOptionRoot, @NonNull ValtatixTextView title,
      @NonNull ValtatixTextView value) {
    this.rootView = rootView;
    this.navigate = navigate;
    this.optionImage = optionImage;
    this.settingsRegularOptionRoot = settingsRegularOptionRoot;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsRegularOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsRegularOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds to parent only when asked, so root is always the layout root.
    // Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.settings_regular_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsRegularOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigate;
      ImageView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.option_image;
      ImageView optionImage = ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      // No id is set here because nothing is searched. If title below is missing, id moves
      // straight from option_image to title.
      RelativeLayout settingsRegularOptionRoot = (RelativeLayout) rootView;

      id = R.id.title;
      ValtatixTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      ValtatixTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new SettingsRegularOptionBinding((RelativeLayout) rootView, navigate, optionImage,
          settingsRegularOptionRoot, title, value);
    }
    // Reports the resource name of whichever id was last assigned before the break, which is the
    // first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
