/*
 * Gives typed access to the theme2 two-line option without icons: a LinearLayout root holding a
 * title and a subtitle. inflate builds the tree from the theme2 layout resource and passes it to
 * bind. bind casts the root, then finds option_subtitle and option_title in that order, throwing
 * for the first one absent. The constructor stores the references in final fields.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class DialogOptionDoublelineNoiconsTheme2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView and getRoot(); it comes from a cast, so it never fails lookup.
   */
  @NonNull
  public final LinearLayout optionRoot;

  @NonNull
  public final ValtatixTextView optionSubtitle;

  @NonNull
  public final ValtatixTextView optionTitle;

  private DialogOptionDoublelineNoiconsTheme2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout optionRoot, @NonNull ValtatixTextView optionSubtitle,
      @NonNull ValtatixTextView optionTitle) {
    this.rootView = rootView;
    this.optionRoot = optionRoot;
    this.optionSubtitle = optionSubtitle;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionDoublelineNoiconsTheme2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionDoublelineNoiconsTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches afterwards only when asked; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_option_doubleline_noicons_theme2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionDoublelineNoiconsTheme2Binding bind(@NonNull View rootView) {
    // Keeps the failed lookup's id after the break; with both text views absent, the message names
    // option_subtitle because it is checked first.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root of another type throws ClassCastException before
      // any missing child can be reported.
      LinearLayout optionRoot = (LinearLayout) rootView;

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

      return new DialogOptionDoublelineNoiconsTheme2Binding((LinearLayout) rootView, optionRoot,
          optionSubtitle, optionTitle);
    }
    // getResourceName gives the package-qualified name of the absent view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
