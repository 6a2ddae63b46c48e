/*
 * Gives typed access to the views of the dialog_options_header_description layout. Its
 * CoordinatorLayout root holds a dialogContent container and a header container with a
 * description, an icon and a title. The inflate overloads build the tree and pass its root to
 * bind. bind looks up the five children one after another and stops at the first that is missing.
 * The exception it then throws names that id. A successful bind yields an instance whose final
 * fields point into that one tree.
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

public final class DialogOptionsHeaderDescriptionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ValtatixTextView headerDescription;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final ValtatixTextView headerTitle;

  private DialogOptionsHeaderDescriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout dialogContent, @NonNull LinearLayout headerContainer,
      @NonNull ValtatixTextView headerDescription, @NonNull ImageView headerIcon,
      @NonNull ValtatixTextView headerTitle) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.headerContainer = headerContainer;
    this.headerDescription = headerDescription;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionsHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionsHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root for bind to cast.
    // addView then attaches it when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_options_header_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionsHeaderDescriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookup order matches the constructor parameters: dialog_content, header_container,
      // header_description, header_icon, header_title.
      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // findChildViewById returns whatever view has this id. If that view is not a
      // ValtatixTextView, the assignment fails with ClassCastException rather than taking the
      // missing-view path.
      id = R.id.header_description;
      ValtatixTextView headerDescription = ViewBindings.findChildViewById(rootView, id);
      if (headerDescription == null) {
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

      // All five children were found, so only the root cast to CoordinatorLayout can still fail,
      // with ClassCastException.
      return new DialogOptionsHeaderDescriptionBinding((CoordinatorLayout) rootView, dialogContent,
          headerContainer, headerDescription, headerIcon, headerTitle);
    }
    // For example, when header_container and header_description are both absent, the break happens
    // at header_container and only that name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
