/*
 * Binds the views of the dialog_bottomsection_abort layout, which is inflated straight into a
 * caller's parent instead of being built as a standalone tree. The only inflate method therefore
 * requires a parent, adds the layout's views to it, and binds the parent itself. The binding's
 * root is that parent, and its single field is the cancel text view found inside it.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class DialogBottomsectionAbortBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ValtatixTextView callDialogCancel;

  private DialogBottomsectionAbortBinding(@NonNull View rootView,
      @NonNull ValtatixTextView callDialogCancel) {
    this.rootView = rootView;
    this.callDialogCancel = callDialogCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsectionAbortBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message parent
    // before inflate is reached, because this layout has nowhere to go without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the content to parent, so parent, not the inflated content,
    // is passed to bind and becomes the root.
    inflater.inflate(R.layout.dialog_bottomsection_abort, parent);
    return bind(parent);
  }

  @NonNull
  public static DialogBottomsectionAbortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.call_dialog_cancel;
      ValtatixTextView callDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (callDialogCancel == null) {
        break missingId;
      }

      // There is no cast: the root is kept as a plain View, so any parent type works as long as
      // the cancel view is found below it.
      return new DialogBottomsectionAbortBinding(rootView, callDialogCancel);
    }
    // Only the cancel view can be missing, so id here is always R.id.call_dialog_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
