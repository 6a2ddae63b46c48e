/*
 * Gives typed access to the views of the dialog_option_singleline_theme2 layout: two icons, a
 * title, and the RelativeLayout root. The inflate overloads build the tree from the layout
 * resource and hand the root to bind. bind checks each required child in a fixed order and builds
 * an instance only when all of them are present. Otherwise it throws with the name of the first
 * missing id.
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

public final class DialogOptionSinglelineTheme2Binding implements ViewBinding {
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

  private DialogOptionSinglelineTheme2Binding(@NonNull RelativeLayout rootView,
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
  public static DialogOptionSinglelineTheme2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result has no layout params and must be attached by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionSinglelineTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's own root instead of parent. That keeps
    // the cast in bind valid, while addView below handles attachToParent.
    View root = inflater.inflate(R.layout.dialog_option_singleline_theme2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionSinglelineTheme2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      // The lookups run in the order of the constructor arguments. The first one to return null
      // decides which id the exception reports.
      id = R.id.option_icon2;
      ImageView optionIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon2 == null) {
        break missingId;
      }

      // The root doubles as optionRoot, so getRoot() and optionRoot are the same object. The cast
      // fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout optionRoot = (RelativeLayout) rootView;

      id = R.id.option_title;
      ValtatixTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      return new DialogOptionSinglelineTheme2Binding((RelativeLayout) rootView, optionIcon,
          optionIcon2, optionRoot, optionTitle);
    }
    // If option_icon2 is the first view not found, id equals R.id.option_icon2 and the exception
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
