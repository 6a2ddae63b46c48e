/*
 * Gives typed access to the theme2 two-line option: a RelativeLayout root holding two ImageViews,
 * a title and a subtitle. inflate builds the tree and passes it to bind. bind checks both icons,
 * casts the root, then checks the subtitle and title, stopping at the first absent view and naming
 * it. The private constructor stores the references in final fields. This binding matches the
 * theme1 two-line binding except for the extra optionIcon2.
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

public final class DialogOptionDoublelineTheme2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView optionIcon;

  /**
   * The second icon is required like the first; a layout without option_icon2 makes bind throw
   * before the text views are checked.
   */
  @NonNull
  public final ImageView optionIcon2;

  /**
   * Same instance as rootView and getRoot(), filled by casting the root.
   */
  @NonNull
  public final RelativeLayout optionRoot;

  @NonNull
  public final ValtatixTextView optionSubtitle;

  @NonNull
  public final ValtatixTextView optionTitle;

  private DialogOptionDoublelineTheme2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView optionIcon, @NonNull ImageView optionIcon2,
      @NonNull RelativeLayout optionRoot, @NonNull ValtatixTextView optionSubtitle,
      @NonNull ValtatixTextView optionTitle) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionIcon2 = optionIcon2;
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
  public static DialogOptionDoublelineTheme2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionDoublelineTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches afterwards only when asked; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_option_doubleline_theme2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionDoublelineTheme2Binding bind(@NonNull View rootView) {
    // Holds the id of the running check past the labeled block; if option_icon is found but
    // option_icon2 is not, id equals R.id.option_icon2 at the break.
    int id;
    missingId: {
      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.option_icon2;
      ImageView optionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon2 == null) {
        break missingId;
      }

      // The cast comes after both icon checks, so a missing icon is reported before a wrong root
      // type, which throws ClassCastException before the text views are checked.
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

      // Reached only when option_icon, option_icon2, option_subtitle and option_title were all
      // found.
      return new DialogOptionDoublelineTheme2Binding((RelativeLayout) rootView, optionIcon,
          optionIcon2, optionRoot, optionSubtitle, optionTitle);
    }
    // getResourceName gives the package-qualified name of the absent view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
