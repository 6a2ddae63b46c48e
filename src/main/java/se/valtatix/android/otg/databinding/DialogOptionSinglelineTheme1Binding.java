/*
 * Gives typed access to the views of the dialog_option_singleline_theme1 layout. Either inflate
 * overload builds the tree and hands its root to bind. bind looks up the icon and the title child
 * by id and builds the instance around them. It raises an exception naming the first id that is
 * absent. The RelativeLayout root serves both as getRoot's result and as the optionRoot field.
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

public final class DialogOptionSinglelineTheme1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final RelativeLayout optionRoot;

  @NonNull
  public final ValtatixTextView optionTitle;

  private DialogOptionSinglelineTheme1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView optionIcon, @NonNull RelativeLayout optionRoot,
      @NonNull ValtatixTextView optionTitle) {
    this.rootView = rootView;
    this.optionIcon = optionIcon;
    this.optionRoot = optionRoot;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionSinglelineTheme1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionSinglelineTheme1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on to the inflater. The root is added to parent afterwards
    // instead, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_option_singleline_theme1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionSinglelineTheme1Binding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      // The root is reused as optionRoot through a cast, so a layout whose top element is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout optionRoot = (RelativeLayout) rootView;

      id = R.id.option_title;
      ValtatixTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      return new DialogOptionSinglelineTheme1Binding((RelativeLayout) rootView, optionIcon,
          optionRoot, optionTitle);
    }
    // getResourceName turns the stored numeric id into its resource name, giving a readable
    // message for whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
