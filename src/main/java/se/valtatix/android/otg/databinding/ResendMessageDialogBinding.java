/*
 * Binds the resend_message_dialog layout to three ValtatixTitleValueView fields under a
 * LinearLayout root. The inflate overloads build the layout and hand its root to bind, which finds
 * headerandicon, remove and trysendagain in that order. bind throws a NullPointerException naming
 * the first id it cannot find, and it can also be called directly on a view inflated elsewhere.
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
import se.valtatix.android.otg.shared.view.ValtatixTitleValueView;

public final class ResendMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixTitleValueView headerandicon;

  @NonNull
  public final ValtatixTitleValueView remove;

  @NonNull
  public final ValtatixTitleValueView trysendagain;

  private ResendMessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixTitleValueView headerandicon, @NonNull ValtatixTitleValueView remove,
      @NonNull ValtatixTitleValueView trysendagain) {
    this.rootView = rootView;
    this.headerandicon = headerandicon;
    this.remove = remove;
    this.trysendagain = trysendagain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResendMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResendMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately by addView, so
    // bind receives the layout root and not the parent. A null parent with attachToParent set to
    // true fails at addView.
    View root = inflater.inflate(R.layout.resend_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResendMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerandicon;
      ValtatixTitleValueView headerandicon = ViewBindings.findChildViewById(rootView, id);
      if (headerandicon == null) {
        break missingId;
      }

      id = R.id.remove;
      ValtatixTitleValueView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.trysendagain;
      ValtatixTitleValueView trysendagain = ViewBindings.findChildViewById(rootView, id);
      if (trysendagain == null) {
        break missingId;
      }

      return new ResendMessageDialogBinding((LinearLayout) rootView, headerandicon, remove,
          trysendagain);
    }
    // getResourceName turns the int id into its full resource name, in the form
    // package:type/entry, so the error message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
