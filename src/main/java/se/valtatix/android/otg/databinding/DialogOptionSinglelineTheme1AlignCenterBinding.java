/*
 * Gives typed access to the views of the dialog_option_singleline_theme1_align_center layout. The
 * inflate overloads build the view tree from that layout and pass its root to bind. bind finds the
 * icon and title under that root and wraps them, with the root, in a new instance. Its fields are
 * final and set in the private constructor, so each instance stays tied to the one tree it was
 * built from. The root returned by getRoot is also exposed as optionRoot, so both names refer to
 * the same RelativeLayout.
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

public final class DialogOptionSinglelineTheme1AlignCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final RelativeLayout optionRoot;

  @NonNull
  public final ValtatixTextView optionTitle;

  private DialogOptionSinglelineTheme1AlignCenterBinding(@NonNull RelativeLayout rootView,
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
  public static DialogOptionSinglelineTheme1AlignCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionSinglelineTheme1AlignCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it, and
    // attaching is done by hand below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_option_singleline_theme1_align_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionSinglelineTheme1AlignCenterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.option_icon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      // optionRoot is the root view itself, so it is cast rather than looked up among the
      // children. A root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout optionRoot = (RelativeLayout) rootView;

      id = R.id.option_title;
      ValtatixTextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      return new DialogOptionSinglelineTheme1AlignCenterBinding((RelativeLayout) rootView, optionIcon,
          optionRoot, optionTitle);
    }
    // If option_icon is found but option_title is not, id still holds R.id.option_title, so the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
