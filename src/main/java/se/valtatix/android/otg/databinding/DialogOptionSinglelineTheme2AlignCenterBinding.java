/*
 * Gives typed access to the views of the dialog_option_singleline_theme2_align_center layout. This
 * version carries a second icon, optionIcon2, next to the first icon and the title. The inflate
 * overloads build the tree from the layout and pass its root to bind. bind finds option_icon,
 * option_icon2 and option_title in that order and stops at the first one that is absent. The
 * RelativeLayout root is stored twice, as rootView for getRoot and as the public optionRoot.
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

public final class DialogOptionSinglelineTheme2AlignCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final ImageView optionIcon2;

  @NonNull
  public final RelativeLayout optionRoot;

  @NonNull
  public final ValtatixTextView optionTitle;

  private DialogOptionSinglelineTheme2AlignCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView optionIcon, @NonNull ImageView optionIcon2,
      @NonNull RelativeLayout optionRoot, @NonNull ValtatixTextView optionTitle) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionIcon2 = optionIcon2;
    this.optionRoot = optionRoot;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionSinglelineTheme2AlignCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionSinglelineTheme2AlignCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and false for attaching. The explicit
    // addView then does the attaching, which assumes parent is non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_option_singleline_theme2_align_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionSinglelineTheme2AlignCenterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      // This check runs only once option_icon is found. If both icons are absent, the exception
      // names option_icon and not option_icon2.
      id = R.id.option_icon2;
      ImageView optionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon2 == null) {
        break missingId;
      }

      // optionRoot needs no lookup because it is the root itself, cast to RelativeLayout. Any
      // other root type throws ClassCastException before the title is looked up.
      RelativeLayout optionRoot = (RelativeLayout) rootView;

      id = R.id.option_title;
      ValtatixTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      return new DialogOptionSinglelineTheme2AlignCenterBinding((RelativeLayout) rootView, optionIcon,
          optionIcon2, optionRoot, optionTitle);
    }
    // id holds the last id assigned before the break, which is the view that was missing. The
    // resource name of that id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
