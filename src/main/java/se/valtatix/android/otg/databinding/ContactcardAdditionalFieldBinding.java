/*
 * Binds the contactcard_additional_field layout, a title text and a value text under a
 * RelativeLayout root. inflate creates the tree and hands the root to bind. bind casts the root,
 * finds both text views by id and returns a holder whose fields are all non-null, or throws naming
 * the first absent id.
 */
package se.valtatix.android.otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.valtatix.android.otg.R;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ContactcardAdditionalFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, not a child: bind assigns it without a lookup, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout editableitemRootview;

  @NonNull
  public final ValtatixTextView titleText;

  @NonNull
  public final ValtatixTextView valueText;

  private ContactcardAdditionalFieldBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout editableitemRootview, @NonNull ValtatixTextView titleText,
      @NonNull ValtatixTextView valueText) {
    this.rootView = rootView;
    this.editableitemRootview = editableitemRootview;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactcardAdditionalFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardAdditionalFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the layout root, not parent, comes back for bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.contactcard_additional_field, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardAdditionalFieldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Runs before id is given any value, so a root of the wrong type throws ClassCastException
      // here and cannot be reported as a missing id.
      RelativeLayout editableitemRootview = (RelativeLayout) rootView;

      id = R.id.title_text;
      ValtatixTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      ValtatixTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ContactcardAdditionalFieldBinding((RelativeLayout) rootView,
          editableitemRootview, titleText, valueText);
    }
    // Reached only through a break, with id holding the absent view. For example, if title_text
    // was found but value_text was not, the message names value_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
