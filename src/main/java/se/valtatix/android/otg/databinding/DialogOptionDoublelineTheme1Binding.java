/*
 * Gives typed access to the theme1 two-line option with an icon: a RelativeLayout root holding an
 * ImageView, a title and a subtitle. inflate builds the tree and passes it to bind. bind checks
 * option_icon, casts the root, then checks option_subtitle and option_title, stopping at the first
 * absent view and naming it in a NullPointerException. The private constructor stores everything
 * in final fields.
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

public final class DialogOptionDoublelineTheme1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under option_icon must be an ImageView or subclass, otherwise the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ImageView optionIcon;

  /**
   * Same instance as rootView and getRoot(), filled by casting the root.
   */
  @NonNull
  public final RelativeLayout optionRoot;

  @NonNull
  public final ValtatixTextView optionSubtitle;

  @NonNull
  public final ValtatixTextView optionTitle;

  private DialogOptionDoublelineTheme1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView optionIcon, @NonNull RelativeLayout optionRoot,
      @NonNull ValtatixTextView optionSubtitle, @NonNull ValtatixTextView optionTitle) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionRoot = optionRoot;
    this.optionSubtitle = optionSubtitle;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionDoublelineTheme1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionDoublelineTheme1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches afterwards only when asked; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_option_doubleline_theme1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionDoublelineTheme1Binding bind(@NonNull View rootView) {
    // Holds the id of the running check past the labeled block; if option_title alone is absent,
    // id equals R.id.option_title when the break leaves the block.
    int id;
    missingId: {
      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      // The cast comes after the option_icon check, so a missing icon is reported before a wrong
      // root type, while a wrong root type throws before either text view is checked.
      RelativeLayout optionRoot = (RelativeLayout) rootView;

      id = R.id.option_subtitle;
      ValtatixTextView optionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (optionSubtitle == null) {
        break missingId;
      }

      id = R.id.option_title;
      ValtatixTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      return new DialogOptionDoublelineTheme1Binding((RelativeLayout) rootView, optionIcon,
          optionRoot, optionSubtitle, optionTitle);
    }
    // getResourceName gives the package-qualified name of the absent view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
