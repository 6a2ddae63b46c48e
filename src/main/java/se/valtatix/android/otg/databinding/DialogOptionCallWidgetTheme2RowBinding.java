/*
 * Gives typed access to one row of the theme2 call-widget dialog: a RelativeLayout root with a
 * round-corner icon, a plain ImageView, a title and an action title. Each inflate call yields an
 * independent row tree, and bind resolves ids only beneath that row's root. The lookups run in a
 * fixed order and stop at the first missing view, which is reported with its resource name.
 * rowOptionRoot is the root itself, not a looked-up child.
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
import se.valtatix.android.otg.shared.view.ValtatixRoundCornerImageView;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class DialogOptionCallWidgetTheme2RowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same id name as the dialog body's optionIcon2; because bind searches only under this
   * row's root, each row resolves its own view.
   */
  @NonNull
  public final ImageView optionIcon2;

  @NonNull
  public final ValtatixTextView rowActionTitle;

  @NonNull
  public final ValtatixRoundCornerImageView rowOptionIcon;

  /**
   * Same instance as rootView and getRoot(), filled by casting the root.
   */
  @NonNull
  public final RelativeLayout rowOptionRoot;

  @NonNull
  public final ValtatixTextView rowOptionTitle;

  private DialogOptionCallWidgetTheme2RowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView optionIcon2, @NonNull ValtatixTextView rowActionTitle,
      @NonNull ValtatixRoundCornerImageView rowOptionIcon,
      @NonNull RelativeLayout rowOptionRoot, @NonNull ValtatixTextView rowOptionTitle) {
    this.rootView = rootView;
    this.optionIcon2 = optionIcon2;
    this.rowActionTitle = rowActionTitle;
    this.rowOptionIcon = rowOptionIcon;
    this.rowOptionRoot = rowOptionRoot;
    this.rowOptionTitle = rowOptionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionCallWidgetTheme2RowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionCallWidgetTheme2RowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the parent's layout parameters apply without attaching;
    // attachment happens explicitly when requested.
    View root = inflater.inflate(R.layout.dialog_option_call_widget_theme2_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionCallWidgetTheme2RowBinding bind(@NonNull View rootView) {
    // Carries the id of the current check out of the labeled block; if row_option_icon is absent,
    // id still equals R.id.row_option_icon when the break leaves the block.
    int id;
    missingId: {
      id = R.id.option_icon2;
      ImageView optionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon2 == null) {
        break missingId;
      }

      id = R.id.row_action_title;
      ValtatixTextView rowActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowActionTitle == null) {
        break missingId;
      }

      id = R.id.row_option_icon;
      ValtatixRoundCornerImageView rowOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowOptionIcon == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException before row_option_title is checked.
      RelativeLayout rowOptionRoot = (RelativeLayout) rootView;

      id = R.id.row_option_title;
      ValtatixTextView rowOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowOptionTitle == null) {
        break missingId;
      }

      // Reached only when option_icon2, row_action_title, row_option_icon and row_option_title
      // were all found.
      return new DialogOptionCallWidgetTheme2RowBinding((RelativeLayout) rootView, optionIcon2,
          rowActionTitle, rowOptionIcon, rowOptionRoot, rowOptionTitle);
    }
    // Converts the stored id into its package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
