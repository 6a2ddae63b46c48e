/*
 * Binds the contactcard_contact_options layout, whose LinearLayout root holds a call button, a
 * circular message button, a content container and a bottom placeholder view. Either inflate
 * overload builds the tree and defers to bind. bind checks four child ids in order and then reuses
 * the root as the rootview field. A missing child stops bind with a NullPointerException naming
 * that id, so a returned binding never holds a null view.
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
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnCall;
import se.valtatix.android.otg.shared.view.btn.ValtatixBtnCircular;

public final class ContactcardContactOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot. The public rootview field refers to this same object despite the
   * differing case.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValtatixBtnCall callLayout;

  @NonNull
  public final LinearLayout contentcontainer;

  @NonNull
  public final ValtatixBtnCircular messageLayout;

  /**
   * Plain View, so the layout may use any class for this id.
   */
  @NonNull
  public final View placeholderMarginbottom;

  /**
   * Filled with the root rather than by lookup. rootView and rootview differ only in letter case,
   * so an edit must keep the private one and the public one apart.
   */
  @NonNull
  public final LinearLayout rootview;

  private ContactcardContactOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ValtatixBtnCall callLayout, @NonNull LinearLayout contentcontainer,
      @NonNull ValtatixBtnCircular messageLayout, @NonNull View placeholderMarginbottom,
      @NonNull LinearLayout rootview) {
    this.rootView = rootView;
    this.callLayout = callLayout;
    this.contentcontainer = contentcontainer;
    this.messageLayout = messageLayout;
    this.placeholderMarginbottom = placeholderMarginbottom;
    this.rootview = rootview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactcardContactOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardContactOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root, which bind casts to
    // LinearLayout. parent only supplies its layout params.
    View root = inflater.inflate(R.layout.contactcard_contact_options, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardContactOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.call_layout;
      ValtatixBtnCall callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.contentcontainer;
      LinearLayout contentcontainer = ViewBindings.findChildViewById(rootView, id);
      if (contentcontainer == null) {
        break missingId;
      }

      id = R.id.message_layout;
      ValtatixBtnCircular messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.placeholder_marginbottom;
      View placeholderMarginbottom = ViewBindings.findChildViewById(rootView, id);
      if (placeholderMarginbottom == null) {
        break missingId;
      }

      // Cast only after all four lookups succeed. A root of the wrong type therefore surfaces as
      // ClassCastException only when every child was found, and never as the missing-id message.
      LinearLayout rootview = (LinearLayout) rootView;

      return new ContactcardContactOptionsBinding((LinearLayout) rootView, callLayout,
          contentcontainer, messageLayout, placeholderMarginbottom, rootview);
    }
    // Reports the first absent child in lookup order. For example, with call_layout and
    // contentcontainer present but message_layout absent, the name ends in id/message_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
