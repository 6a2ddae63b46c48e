/*
 * Binds the contactcard_additional_field_edit layout: an edit field, a title text and a separator
 * view inside a RelativeLayout root. inflate produces the tree and passes its root to bind. bind
 * resolves each child by id in the order editValue, separator, title_text, and reuses the root as
 * editableitemRootview. It returns an immutable holder, or throws with the name of the first id it
 * could not find.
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
import se.valtatix.android.otg.shared.view.ValtatixEditText;
import se.valtatix.android.otg.shared.view.ValtatixTextView;

public final class ContactcardAdditionalFieldEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValtatixEditText editValue;

  @NonNull
  public final RelativeLayout editableitemRootview;

  /**
   * Typed as plain View, so any widget class under the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ValtatixTextView titleText;

  /**
   * Private; only bind creates instances, after confirming each child exists.
   */
  private ContactcardAdditionalFieldEditBinding(@NonNull RelativeLayout rootView,
      @NonNull ValtatixEditText editValue, @NonNull RelativeLayout editableitemRootview,
      @NonNull View separator, @NonNull ValtatixTextView titleText) {
    this.rootView = rootView;
    this.editValue = editValue;
    this.editableitemRootview = editableitemRootview;
    this.separator = separator;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactcardAdditionalFieldEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactcardAdditionalFieldEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attach is false, and bind requires that root;
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.contactcard_additional_field_edit, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactcardAdditionalFieldEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.editValue;
      ValtatixEditText editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      // This cast sits between lookups and leaves id at the editValue id. A root that is not a
      // RelativeLayout throws ClassCastException here, not the missing-view exception.
      RelativeLayout editableitemRootview = (RelativeLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // R.id constants are shared across the app, so this resolves to the same integer as the
      // title_text lookup in the read-only additional field binding.
      id = R.id.title_text;
      ValtatixTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ContactcardAdditionalFieldEditBinding((RelativeLayout) rootView, editValue,
          editableitemRootview, separator, titleText);
    }
    // For example, if editValue and separator exist but title_text does not, the thrown message
    // names title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
