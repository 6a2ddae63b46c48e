/*
 * Gives typed access to the theme2 call-widget option dialog, whose LinearLayout root holds a
 * header, two icons, two titles and a container for widget rows. inflate builds the tree and hands
 * it to bind, which checks each required id in a fixed order and jumps to one shared throw at the
 * first one missing. The private constructor keeps the results in final public fields. optionRoot
 * is not searched for; it is the root itself, so optionRoot and getRoot() refer to the same
 * object.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixRoundCornerImageView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class DialogOptionCallWidgetTheme2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTextView actionTitle;

  @NonNull
  public final RelativeLayout optionHeader;

  /**
   * The view under option_icon must be a ValtatixRoundCornerImageView or subclass, otherwise the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ValtatixRoundCornerImageView optionIcon;

  @NonNull
  public final ImageView optionIcon2;

  /**
   * Same instance as rootView: bind casts the root instead of looking up an id, so this reference
   * can never be reported missing.
   */
  @NonNull
  public final LinearLayout optionRoot;

  @NonNull
  public final ValtatixTextView optionTitle;

  @NonNull
  public final LinearLayout widgetRowsContainer;

  private DialogOptionCallWidgetTheme2Binding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTextView actionTitle, @NonNull RelativeLayout optionHeader,
      @NonNull ValtatixRoundCornerImageView optionIcon, @NonNull ImageView optionIcon2,
      @NonNull LinearLayout optionRoot, @NonNull ValtatixTextView optionTitle,
      @NonNull LinearLayout widgetRowsContainer) {
    this.rootView = rootView;
    this.actionTitle = actionTitle;
    this.optionHeader = optionHeader;
    this.optionIcon = optionIcon;
    this.optionIcon2 = optionIcon2;
    this.optionRoot = optionRoot;
    this.optionTitle = optionTitle;
    this.widgetRowsContainer = widgetRowsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionCallWidgetTheme2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionCallWidgetTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and attaches afterwards only when asked; attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_option_call_widget_theme2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionCallWidgetTheme2Binding bind(@NonNull View rootView) {
    // Holds the id of whichever lookup is running, so the shared throw after the block reports the
    // first absent view; if option_icon2 and option_title are both absent, option_icon2 is named
    // because it is checked earlier.
    int id;
    missingId: {
      id = R.id.action_title;
      ValtatixTextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }

      id = R.id.option_header;
      RelativeLayout optionHeader = ViewBindings.findChildViewById(rootView, id);
      if (optionHeader == null) {
        break missingId;
      }

      id = R.id.option_icon;
      ValtatixRoundCornerImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.option_icon2;
      ImageView optionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon2 == null) {
        break missingId;
      }

      // The lookup helper searches the root's descendants, so the root's own reference comes from
      // casting it; a root that is not a LinearLayout throws ClassCastException here, before
      // option_title and widget_rows_container are checked.
      LinearLayout optionRoot = (LinearLayout) rootView;

      id = R.id.option_title;
      ValtatixTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      id = R.id.widget_rows_container;
      LinearLayout widgetRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (widgetRowsContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the order action_title,
      // option_header, option_icon, option_icon2, option_title, widget_rows_container decides
      // which view is reported when several are missing.
      return new DialogOptionCallWidgetTheme2Binding((LinearLayout) rootView, actionTitle,
          optionHeader, optionIcon, optionIcon2, optionRoot, optionTitle, widgetRowsContainer);
    }
    // getResourceName turns the stored numeric id into its package-qualified entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
