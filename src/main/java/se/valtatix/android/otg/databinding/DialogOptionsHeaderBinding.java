/*
 * Gives typed access to the views of the dialog_options_header layout: a CoordinatorLayout root
 * holding the dialogContent container, a header icon and a header title. inflate builds the tree
 * from the layout and passes its root to bind. bind looks up the three children by id in a fixed
 * order and builds the instance once all are found. Otherwise it reports the first absent id in a
 * NullPointerException.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class DialogOptionsHeaderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final ValtatixTextView headerTitle;

  private DialogOptionsHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout dialogContent, @NonNull ImageView headerIcon,
      @NonNull ValtatixTextView headerTitle) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a detached root without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only for layout params. attachToParent is applied through
    // addView afterwards, so a true flag with a null parent is not supported.
    View root = inflater.inflate(R.layout.dialog_options_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionsHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The checks run dialog_content, header_icon, header_title. If several are missing, only the
      // first of these is named.
      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_title;
      ValtatixTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root is not looked up by id but cast straight to CoordinatorLayout. A different root
      // class throws ClassCastException here, after all three children were found.
      return new DialogOptionsHeaderBinding((CoordinatorLayout) rootView, dialogContent, headerIcon,
          headerTitle);
    }
    // id holds the value of the failing lookup, for example R.id.header_icon when the content
    // container exists but the icon does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
